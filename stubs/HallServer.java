/*
 * Stand-in for the hall server (厅服务器): the program in each VIP room that commands its devices is not
 * part of these files and is not rebuilt. This one answers the four push endpoints that the services
 * call on 127.0.0.1:9092 with "ok" and prints each request's path and form fields.
 * Run: java stubs/HallServer.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class HallServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9092), 0);
		for (String name : new String[] { "pushProgram", "pushApk", "pushReboot", "pushSynchPlayTime" }) {
			server.createContext("/zkkjweb/socket/" + name + ".do", exchange -> {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				System.out.println(exchange.getRequestURI().getPath());
				for (String field : body.split("&")) {
					System.out.println("  " + URLDecoder.decode(field.replaceFirst("=", " = "), StandardCharsets.UTF_8));
				}
				byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			});
		}
		server.start();
		System.out.println("hall server stand-in on 127.0.0.1:9092");
	}
}
