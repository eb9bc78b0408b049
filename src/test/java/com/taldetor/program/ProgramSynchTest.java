/*
 * Checks that synchronising a program to a VIP room's hall server copies missing resource files,
 * records a synch row with its devices and JSON, and posts the encrypted JSON to the pushProgram
 * endpoint. It also checks that pushProgram alone records the same kind of row. Each test makes a
 * fresh program, so synchInfo can insist on exactly one synch record for it.
 */
package com.taldetor.program;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IProgramService;
import com.taldetor.program.service.impl.DeviceServiceImpl;
import com.taldetor.program.service.impl.ProgramServiceImpl;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.DESUtils;

public class ProgramSynchTest {
	IProgramService service = new ProgramServiceImpl();
	String prefix = "s" + System.nanoTime();

	/**
	 * Fails unless the program has exactly one synch record, then returns that record.
	 */
	Map synchInfo(Object programId) throws Exception {
		List<Map> list = service.getProgramSynchInfoById(ProgramServiceTest.param("programId", programId), new Config());
		assertEquals(1, list.size());
		return list.get(0);
	}

	@Test
	public void synchUploadsMissingFilesRecordsAndPushes() throws Exception {
		Config config = Hosts.config();
		Map ids = TestData.fullProgram(prefix);
		for (String name : new String[] { "a.jpg", "b.png", "c.mp4" }) {
			Hosts.file(prefix + name);
		}
		// An empty c.mp4 already in the synch folder makes that file count as present. Of 3
		// resources, 2 are synced, 0 fail and 1 is skipped, matching the counts in the expected
		// message.
		Files.write(Hosts.synchFolder.resolve(prefix + "c.mp4"), new byte[0]);
		// Passing an IP gives the room a hall device, which synchProgram needs; the next test
		// covers the room without one.
		Map params = TestData.room(prefix, "127.0.0.1");
		params.put("programId", ids.get("programId"));
		params.put("deviceIds", "d1,d2");
		Map result = service.synchProgram(params, config);
		assertEquals("1", result.get("result"));
		assertEquals("节目单资源总数：3,同步成功：2,同步失败：0,忽略服务器已存在的文件:1", result.get("message"));
		// The test expects the copied b.png to hold its own file name as UTF-8 bytes.
		assertEquals(prefix + "b.png", new String(Files.readAllBytes(Hosts.synchFolder.resolve(prefix + "b.png")), "UTF-8"));
		Map synch = synchInfo(ids.get("programId"));
		assertEquals(String.valueOf(params.get("viproomId")), synch.get("viproomId"));
		assertEquals(3, synch.get("resourceCount"));
		assertEquals(2, ((List) synch.get("deviceList")).size());
		String json = (String) synch.get("programJson");
		// The stored JSON embeds the synch record's own id, so the record exists before the JSON
		// is finished.
		assertTrue(json.contains("\"synchId\":\"" + synch.get("id") + "\""));
		Map<String, String> post = Hosts.lastPost();
		assertEquals("/zkkjweb/socket/pushProgram.do", post.get("path"));
		assertEquals("d1,d2", post.get("deviceIds"));
		assertEquals(config.getPath(), post.get("realPath"));
		// The posted programJson must equal the stored JSON DES-encrypted with the fixed key.
		assertEquals(DESUtils.encryptDES(json, "hallkey1"), post.get("programJson"));
		// The test expects no session left open once synchProgram returns.
		assertEquals(0, Hosts.openSessions());
	}

	@Test
	public void synchToRoomWithoutHallServerAnswers0() throws Exception {
		Map params = TestData.room(prefix, null);
		params.put("programId", TestData.fullProgram(prefix).get("programId"));
		Map result = service.synchProgram(params, Hosts.config());
		// Without a hall device, the call answers result 0 with a message rather than throwing.
		assertEquals("0", result.get("result"));
		assertEquals("未查询到厅服务器的设备信息", result.get("message"));
	}

	@Test
	public void pushRecordsSynchForConfiguredServerAndAnswersJson() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		Map params = ProgramServiceTest.param("programId", ids.get("programId"));
		params.put("deviceIds", "d1");
		Map result = service.pushProgram(params, new Config());
		assertEquals("1", result.get("result"));
		assertEquals("d1", result.get("deviceIds"));
		Map synch = synchInfo(ids.get("programId"));
		// pushProgram records the row with viproomId 0 and pushType 3, and returns the same JSON
		// it stored.
		assertEquals("0", synch.get("viproomId"));
		assertEquals("3", synch.get("pushType"));
		assertEquals(result.get("programJson"), synch.get("programJson"));
	}

	@Test
	public void synchInfoListsDevicesWithTheirDownloadErrors() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		Map params = ProgramServiceTest.param("programId", ids.get("programId"));
		params.put("deviceIds", "d1,d2");
		service.pushProgram(params, new Config());
		Map error = new HashMap();
		error.put("synchId", synchInfo(ids.get("programId")).get("id"));
		error.put("uuid", "d2");
		error.put("fileName", prefix + "a.jpg");
		// Attaches a download error for device d2 to this program's synch record.
		new DeviceServiceImpl().addProgramSynchDeviceDownloadErrorInfo(error);
		List<Map> devices = (List<Map>) synchInfo(ids.get("programId")).get("deviceList");
		// deviceList follows the deviceIds order, and each device carries only its own errors, so
		// d1's list stays empty.
		assertEquals("d1", devices.get(0).get("uuid"));
		assertTrue(((List) devices.get(0).get("errorList")).isEmpty());
		assertEquals(prefix + "a.jpg", ((Map) ((List) devices.get(1).get("errorList")).get(0)).get("fileName"));
	}
}
