/*
 * Stand-in for the app's public S3 bucket, not the real service: a small HTTP server of our own
 * on this machine. It serves GET /<itemPerObj>/<k>.json, the records numbered k*itemPerObj+1 to
 * (k+1)*itemPerObj of one records file (a JSON array ordered by i_n), for any itemPerObj, and 404
 * past the file's end. The file is read on every request, so records added to it show at once.
 */
package bucket;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BucketServer {
	private static final Pattern OBJECT = Pattern.compile("/(\\d+)/(\\d+)\\.json");

	private final HttpServer server;
	private final File recordsFile;
	/** The paths asked for, in order. */
	public final List<String> requests = new ArrayList<String>();

	/** Starts on the loopback address; port 0 takes a free one. */
	public BucketServer(int port, File recordsFile) throws IOException {
		this.recordsFile = recordsFile;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to hand to the app as sg.bucket.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		synchronized (requests) {
			requests.add(path);
		}
		Matcher m = OBJECT.matcher(path);
		int status = 404;
		JSONArray page = new JSONArray();
		if (m.matches() && Integer.parseInt(m.group(1)) > 0) {
			long itemPerObj = Long.parseLong(m.group(1));
			long first = Long.parseLong(m.group(2)) * itemPerObj + 1;
			try {
				JSONArray all = new JSONArray(new String(Files.readAllBytes(recordsFile.toPath()), StandardCharsets.UTF_8));
				for (int i = 0; i < all.length(); i++) {
					JSONObject record = all.getJSONObject(i);
					long n = Long.parseLong(record.getString("i_n"));
					if (n >= first && n < first + itemPerObj) {
						page.put(record);
					}
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			if (page.length() > 0) {
				status = 200;
			}
		}
		byte[] body = (status == 200 ? page.toString() : "not found").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}
