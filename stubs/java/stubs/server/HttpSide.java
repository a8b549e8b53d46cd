/*
 * Stand-in for the kindergarten backend's web side (the app's "/kidcareWeb" server on port 8080):
 * POST /kidcareWeb/Upload takes the multipart body the app's UploadTask writes (per file the parts
 * filetype, thumbnail and file) and answers {status, req_seq, urls:[{url, thumbnail_url}]} with
 * paths under /uploads; a picture sent with a thumbnail wish also gets a scaled "<name>_th" copy,
 * the naming the app's image adapters undo. GET serves the uploads (kept in memory) and the data
 * files (avatars, gate photos) under /files from stubs/data/files.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class HttpSide {
	private static final int THUMBNAIL_SIZE = 160;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final File filesDir;
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final AtomicInteger nextUpload = new AtomicInteger(1);

	HttpSide(File filesDir, int port) throws IOException {
		this.filesDir = filesDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/kidcareWeb/Upload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				upload(exchange);
			}
		});
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				get(exchange);
			}
		});
		server.setExecutor(pool);
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	private void upload(HttpExchange exchange) throws IOException {
		Matcher seq = Pattern.compile("(?:^|&)req_seq=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
		String reqSeq = seq.find() ? seq.group(1) : "0";
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
		JSONObject reply = new JSONObject();
		try {
			JSONArray urls = b.find() ? store(readAll(exchange.getRequestBody()), b.group(1)) : new JSONArray();
			reply.put("status", urls.length() > 0 ? 0 : 1);
			if (urls.length() == 0)
				reply.put("error_code", 1);
			reply.put("req_seq", reqSeq);
			reply.put("urls", urls);
		} catch (Exception e) {
			throw new IOException(e);
		}
		send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Splits the body at its boundary lines: each part runs up to the line break before the next
	 * "--boundary", and "--boundary--" closes the last one.
	 */
	private JSONArray store(byte[] body, String boundary) throws Exception {
		body = ("\r\n" + new String(body, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		JSONArray urls = new JSONArray();
		int fileType = 0, thumbnail = 0;
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 2 > body.length || body[start] == '-' && body[start + 1] == '-')
				break;
			int next = indexOf(body, delimiter, start);
			int end = next < 0 ? body.length : next;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0 || headersEnd > end)
				break;
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			String part = name.find() ? name.group(1) : "";
			if (part.equals("file")) {
				byte[] data = Arrays.copyOfRange(body, headersEnd + 4, end);
				Matcher ext = Pattern.compile("\\.([A-Za-z0-9]+)$").matcher(fileName.find() ? fileName.group(1) : "");
				String suffix = ext.find() ? ext.group(1).toLowerCase() : "bin";
				int id = nextUpload.getAndIncrement();
				String url = "/uploads/" + id + "." + suffix;
				String thumbnailUrl = url;
				uploads.put(url, data);
				if (fileType == 1 && thumbnail > 0) {
					thumbnailUrl = "/uploads/" + id + "_th." + suffix;
					uploads.put(thumbnailUrl, scaled(data, suffix));
				}
				urls.put(new JSONObject().put("url", url).put("thumbnail_url", thumbnailUrl));
			} else {
				String value = new String(body, headersEnd + 4, end - headersEnd - 4, StandardCharsets.UTF_8).trim();
				if (part.equals("filetype"))
					fileType = Integer.parseInt(value);
				else if (part.equals("thumbnail"))
					thumbnail = Integer.parseInt(value);
			}
			at = next;
		}
		return urls;
	}

	/** A picture scaled down to THUMBNAIL_SIZE on its longer side; the bytes as they are if that fails. */
	private static byte[] scaled(byte[] data, String suffix) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image != null) {
				double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
				BufferedImage small = new AffineTransformOp(AffineTransform.getScaleInstance(scale, scale),
						AffineTransformOp.TYPE_BILINEAR).filter(image, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (ImageIO.write(small, suffix.equals("jpeg") ? "jpg" : suffix, out))
					return out.toByteArray();
			}
		} catch (Exception e) {
			// not a picture ImageIO knows: keep it whole
		}
		return data;
	}

	private void get(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] data = uploads.get(path);
		if (data == null && path.startsWith("/files/")) {
			File file = new File(filesDir, path.substring("/files/".length())).getCanonicalFile();
			if (file.isFile() && file.getPath().startsWith(filesDir.getCanonicalPath() + File.separator))
				data = Files.readAllBytes(file.toPath());
		}
		if (data == null || !"GET".equals(exchange.getRequestMethod()))
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(exchange, 200, contentType(path), data);
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png"))
			return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg"))
			return "image/jpeg";
		if (p.endsWith(".gif"))
			return "image/gif";
		if (p.endsWith(".amr"))
			return "audio/amr";
		if (p.endsWith(".mp4"))
			return "video/mp4";
		return "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
