/*
 * Checks the APK service against the database and against the in-process SFTP server and listener
 * from Hosts. synchApk is expected to upload the file, record a synch row per device and post the
 * DES-encrypted JSON to the hall. pushApk is expected to record the same rows and return the plain
 * JSON in its result.
 */
package com.taldetor.program;

import static com.taldetor.program.ProgramServiceTest.param;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IApkService;
import com.taldetor.program.service.impl.ApkServiceImpl;
import com.taldetor.program.service.impl.DeviceServiceImpl;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.DESUtils;

public class ApkServiceTest {
	IApkService service = new ApkServiceImpl();
	String prefix = "a" + System.nanoTime();

	Map apk(Object viproomId) throws Exception {
		// Two devices named from the prefix, the id of a fresh APK resource and version code 12.
		Map params = param("viproomId", viproomId);
		params.put("deviceIds", prefix + "d1," + prefix + "d2");
		params.put("resourceId", TestData.resource(prefix + ".apk"));
		params.put("versionCode", "12");
		return params;
	}

	@Test
	public void synchUploadsRecordsAndPushes() throws Exception {
		Config config = Hosts.config();
		// The local file must exist under the config path before synchApk can upload it.
		Hosts.file(prefix + ".apk");
		Map result = service.synchApk(apk(TestData.room(prefix, "127.0.0.1").get("viproomId")), config);
		assertEquals("1", result.get("result"));
		assertTrue(Files.exists(Hosts.synchFolder.resolve(prefix + ".apk")));
		Map record = new DeviceServiceImpl().getApkSynchDeviceInfo(param("uuid", prefix + "d2"));
		assertEquals("files/" + prefix + ".apk", record.get("filePath"));
		String json = (String) record.get("pushJson");
		assertTrue(json.contains("\"synchId\":\"" + record.get("synchId") + "\""));
		Map<String, String> post = Hosts.lastPost();
		assertEquals("/zkkjweb/socket/pushApk.do", post.get("path"));
		assertEquals(prefix + "d1," + prefix + "d2", post.get("deviceIds"));
		// The posted apkJson must equal the stored pushJson encrypted with the apk key from
		// Hosts.config.
		assertEquals(DESUtils.encryptDES(json, "hallkey2"), post.get("apkJson"));
		// Zero open sessions shows that the upload closed its SFTP connection.
		assertEquals(0, Hosts.openSessions());
	}

	@Test
	public void synchOfUnknownResourceAnswers0() throws Exception {
		Map params = apk(TestData.room(prefix, "127.0.0.1").get("viproomId"));
		params.put("resourceId", "0");
		Map result = service.synchApk(params, Hosts.config());
		assertEquals("0", result.get("result"));
		assertEquals("为找到上传的apk资源", result.get("message"));
	}

	@Test
	public void pushRecordsSynchAndAnswersApkJson() throws Exception {
		Config config = new Config();
		// With no viproom and the plain Config, the JSON is expected back in the result.
		Map result = service.pushApk(apk(null), config);
		assertEquals("1", result.get("result"));
		assertEquals(prefix + "d1," + prefix + "d2", result.get("deviceIds"));
		String json = (String) result.get("apkJson");
		assertTrue(json.contains("\"packageName\":\"" + config.getPackageName() + "\""));
		assertTrue(json.contains("\"apkUrl\":\"" + config.getPath() + "files/" + prefix + ".apk\""));
		assertEquals(json, new DeviceServiceImpl().getApkSynchDeviceInfo(param("uuid", prefix + "d1")).get("pushJson"));
	}
}
