/*
 * Stand-in, in stubs/, for the two ticker servers that can't be reached here (the proxy at
 * z.btc123.com and www.okcoin.com; stubs/hosts points both at 127.0.0.1). It serves, on
 * 127.0.0.1 port 80, the JSON that the user puts in a folder: <type>.json for the proxy's
 * ?type=<type>, OKCoinLTC.json for OKCoin's own ticker, gzipped when the client asks for it. A
 * market with no file gets a 404.
 */
package ticker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class TickerServer implements HttpHandler {
	private final File folder;

	private TickerServer(File folder) {
		this.folder = folder;
	}

	public static HttpServer start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new TickerServer(folder));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String market = null;
		if (path.equals("/api/ticker.do")) {
			market = "OKCoinLTC";
		} else if (path.equals("/lib/jsonProxyTickerInfo.php") && query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("type=")) {
					market = pair.substring(5);
				}
			}
		}
		File file = new File(folder, market + ".json");
		byte[] body = market != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (body.length > 0 && accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(zipped);
			gzip.write(body);
			gzip.close();
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
