/*
 * Small working replacement, on loopback, for the upload endpoint
 * https://www.dreamsite.example/app/logDream.php that UploadLogs posts to. It takes the form POST
 * at /app/logDream.php, decodes its fields, keeps and prints each row and answers 200.
 * Run: java stubs/dreamsite/LogDreamServer.java [port]
 */
package dreamsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogDreamServer {

	public static final String PATH = "/app/logDream.php";

	private final HttpServer server;
	private final List<Map<String, String>> rows = new CopyOnWriteArrayList<Map<String, String>>();

	public LogDreamServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public String getUri() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public List<Map<String, String>> getRows() {
		return rows;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (String field : body.split("&")) {
			if (field.isEmpty()) {
				continue;
			}
			// A field sent with a null value comes without '='.
			int eq = field.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? field : field.substring(0, eq), StandardCharsets.UTF_8);
			row.put(name, eq < 0 ? null : URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
		}
		rows.add(row);
		System.out.println("logDream: " + row);
		byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws IOException {
		LogDreamServer logDreamServer = new LogDreamServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Listening on " + logDreamServer.getUri());
	}
}
