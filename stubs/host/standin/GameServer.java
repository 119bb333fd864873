/*
 * Stand-in for the game's servers (not the real service): a plain HTTP server on 127.0.0.1 port 80
 * that every host the app names resolves to (stubs/server/hosts, given to the JVM as
 * jdk.net.hosts.file). The request's path picks the answer file under the data folders
 * (/evravel/igo/menu -> data/evravel/igo/menu), whatever the host, method or query; a path that
 * is also a folder (Graph "me" and "me/friends") answers from that folder's file "index"; the first
 * folder holding the file wins, and an unknown path answers 404. The trial check always answers
 * "NO". Each request is logged on one line: method, host, path, query and form fields.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
	/** The default answers. */
	public static final File DATA = new File("stubs/server/data");

	private final HttpServer server;
	private final File[] dataDirs;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private GameServer(File[] dataDirs) throws IOException {
		this.dataDirs = dataDirs;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts the server answering from the given folders, searched in order. */
	public static GameServer start(File... dataDirs) throws IOException {
		return new GameServer(dataDirs.length == 0 ? new File[] {DATA} : dataDirs);
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests received so far, one logged line each. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			byte[] body = exchange.getRequestBody().readAllBytes();
			String line = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
					+ " " + URLDecoder.decode(path, StandardCharsets.UTF_8)
					+ (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8))
					+ form(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			requests.add(line);
			System.out.println("[server] " + line);

			byte[] answer = null;
			if (path.endsWith("/member/trialcheck")) {
				answer = "NO".getBytes(StandardCharsets.UTF_8);
			} else {
				for (File dir : dataDirs) {
					File file = new File(dir, URLDecoder.decode(path, StandardCharsets.UTF_8));
					if (file.isDirectory()) {
						file = new File(file, "index");
					}
					if (file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
						answer = Files.readAllBytes(file.toPath());
						break;
					}
				}
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", type(answer));
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream os = exchange.getResponseBody();
			os.write(answer);
			os.close();
		} finally {
			exchange.close();
		}
	}

	private static String type(byte[] answer) {
		if (answer.length > 3 && answer[0] == (byte) 0x89 && answer[1] == 'P') {
			return "image/png";
		}
		String head = new String(answer, 0, Math.min(answer.length, 200), StandardCharsets.UTF_8).trim();
		if (head.toLowerCase().contains("<html")) {
			return "text/html; charset=UTF-8";
		}
		if (head.startsWith("<")) {
			return "text/xml; charset=UTF-8";
		}
		if (head.startsWith("{") || head.startsWith("[")) {
			return "application/json; charset=UTF-8";
		}
		return "text/plain; charset=UTF-8";
	}

	/** The form fields of a POST body, urlencoded or multipart, for the log. */
	private static String form(String contentType, byte[] body) {
		if (contentType == null || body.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder(" form{");
		if (contentType.startsWith("application/x-www-form-urlencoded")) {
			String[] pairs = new String(body, StandardCharsets.UTF_8).split("&");
			for (int i = 0; i < pairs.length; i++) {
				sb.append(i == 0 ? "" : ", ").append(URLDecoder.decode(pairs[i], StandardCharsets.UTF_8));
			}
		} else if (contentType.startsWith("multipart/form-data")) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			Matcher m = Pattern.compile(
					"Content-Disposition: form-data; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n")
					.matcher(text);
			boolean first = true;
			while (m.find()) {
				sb.append(first ? "" : ", ").append(m.group(1)).append('=');
				first = false;
				int end = text.indexOf("\r\n--", m.end());
				if (m.group(2) != null) {
					sb.append("<file ").append(m.group(3)).append(", ").append(Math.max(end - m.end(), 0)).append(" bytes>");
				} else if (end >= 0) {
					sb.append(new String(text.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1),
							StandardCharsets.UTF_8));
				}
			}
		} else {
			return " body{" + body.length + " bytes}";
		}
		return sb.append('}').toString();
	}
}
