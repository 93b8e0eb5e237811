/*
 * Stand-in for the version server behind Controller.VERSION_URL, which can't be had here.
 * It answers GET /version.php, whatever the host, with the version it was started with.
 *
 *   java stubs/update-server/UpdateServer.java PORT VERSION
 *
 * The program reaches it through Java's proxy settings:
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar pool-chemical.jar
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		byte[] version = args[1].getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/version.php", (HttpExchange exchange) -> {
			if (!exchange.getRequestMethod().equals("GET")) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, version.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(version);
			}
		});
		server.start();
		System.out.println("Version server answering " + args[1] + " on 127.0.0.1:" + args[0]);
	}
}
