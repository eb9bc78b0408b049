/*
 * Starts, once per JVM, the two endpoints a hall server offers: an Apache SSHD SFTP server rooted
 * at a temporary folder with a synch subfolder, and a JDK HttpServer that records each form post.
 * config() points the project's settings at these endpoints, and file() puts resource files where
 * uploads read them. Tests then inspect posted, lastPost and synchFolder afterwards.
 */
package com.taldetor.program;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import com.sun.net.httpserver.HttpServer;
import com.taldetor.program.util.Config;

/** The hall server's two sides for the synch tests: an in-process SFTP server and a listener on 127.0.0.1:9092. */
public class Hosts {
	static Path files, synchFolder;
	static SshServer sftp;
	/**
	 * Shared with the HTTP handler threads, hence the copy-on-write list.
	 */
	static List<Map<String, String>> posted = new CopyOnWriteArrayList<Map<String, String>>();

	static synchronized void start() throws Exception {
		// Later calls return at once, so tests can call start freely and all share one server
		// pair.
		if (sftp != null) {
			return;
		}
		files = Files.createTempDirectory("files");
		Path root = Files.createTempDirectory("hall");
		synchFolder = Files.createDirectory(root.resolve("synch"));
		final Config settings = new Config();
		sftp = SshServer.setUpDefaultServer();
		sftp.setHost("127.0.0.1");
		sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Accepts the account and password from config.properties, the same ones the code under
		// test reads from Config.
		sftp.setPasswordAuthenticator((user, password, session) -> user.equals(settings.getAccount()) && password.equals(settings.getPassword()));
		sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The SFTP root is the temp folder, so the remote path /synch is synchFolder.
		sftp.setFileSystemFactory(new VirtualFileSystemFactory(root));
		sftp.start();
		HttpServer hall = HttpServer.create(new InetSocketAddress("127.0.0.1", 9092), 0);
		hall.createContext("/", exchange -> {
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("path", exchange.getRequestURI().getPath());
			for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] pair = field.split("=", 2);
				// Each body field is URL-decoded into the map alongside the request path.
				fields.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
			}
			posted.add(fields);
			// Answers 200 with no body, since -1 means no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		hall.start();
	}

	/** The settings with the resource folder, the SFTP port and the push keys of these hosts. */
	static Config config() throws Exception {
		start();
		return new Config() {
			public String getPath() {
				// The trailing slash lets file paths such as files/NAME be appended directly.
				return files + "/";
			}

			public int getPort() {
				return sftp.getPort();
			}

			public String getSychPath() {
				return "/synch";
			}

			public String getProgramDesKey() {
				return "hallkey1";
			}

			public String getApkDesKey() {
				return "hallkey2";
			}
		};
	}

	/** Writes the local file of a resource whose path is files/NAME. */
	static void file(String name) throws Exception {
		Files.createDirectories(files.resolve("files"));
		Files.write(files.resolve("files").resolve(name), name.getBytes("UTF-8"));
	}

	/** The SFTP sessions still open, once those that the client closed have ended. */
	static int openSessions() throws Exception {
		// Sessions end asynchronously after the client disconnects, so this waits up to 50 × 100
		// ms.
		for (int i = 0; i < 50 && !sftp.getActiveSessions().isEmpty(); i++) {
			Thread.sleep(100);
		}
		return sftp.getActiveSessions().size();
	}

	static Map<String, String> lastPost() {
		// Throws if nothing has been posted yet.
		return posted.get(posted.size() - 1);
	}
}
