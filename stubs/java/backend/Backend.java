/*
 * Stands in for the app's own web API server, on this machine only: http on one port for every call,
 * https on another for the booking call (its key, backend.p12 beside this file, has the self-signed
 * certificate the app ships as assets/golfsmash.cer, for 127.0.0.1 and localhost). It also answers what the
 * app asks of outside hosts: the public-IP lookup (/ip), the apk download (/download/...), the terms page
 * (/terms) and the images (/images/..., uploads or a plain placeholder). The calls are worked out by Api.
 * Standalone: java backend.Backend [httpPort [httpsPort]] (8080 and 8443 by default); in-process: new Backend(0).
 */
package backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class Backend {
	static final char[] PASS = "backend".toCharArray();

	final HttpServer http;
	final HttpsServer https;
	final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	});
	final Api api;

	public Backend(int port) throws Exception {
		this(port, 0);
	}

	public Backend(int port, int httpsPort) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = open("backend.p12")) {
			keys.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		try (InputStream in = open("seed.json")) {
			api = new Api(getUrl(), new JSONObject(new String(in.readAllBytes(), UTF_8)));
		}
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", this::handle);
			s.setExecutor(pool);
			s.start();
		}
	}

	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String getHttpsUrl() {
		return "https://127.0.0.1:" + https.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		pool.shutdownNow();
	}

	/** A file beside this class: from the source tree when run from the project folder, else from the class path. */
	static InputStream open(String name) throws IOException {
		File f = new File("stubs/java/backend", name);
		InputStream in = f.isFile() ? new FileInputStream(f) : Backend.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("backend: " + name + " not found");
		return in;
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			JSONObject q = new JSONObject();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), q);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/"))
				multipart(body, type, q, files);
			else
				form(new String(body, UTF_8), q);
			if (q.has("result")) {
				// the single form field: CodecUtil.encode of the request's JSON
				JSONObject r = new JSONObject(Api.dec(q.getString("result")));
				for (Iterator<String> k = r.keys(); k.hasNext();) {
					String key = k.next();
					q.put(key, r.get(key));
				}
			}
			String out = null;
			if (path.startsWith("/api/v1/"))
				out = api.call(path.substring(8), q, files);
			else if (path.startsWith("/images/")) {
				byte[] img = api.image(path.substring(8));
				String kind = img == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(img));
				send(ex, 200, kind == null ? "image/png" : kind, img == null ? placeholder(path.hashCode()) : img);
				return;
			} else if (path.equals("/ipify")) {
				// The public ipify service answers with the caller's public address; this server
				// listens only on loopback, so it answers with a loopback address, as plain text
				// or, for format=json, as an ip field.
				String ip = ex.getRemoteAddress().getAddress().getHostAddress();
				out = "json".equals(q.optString("format")) ? Api.o("ip", ip).toString() : ip;
			} else if (path.startsWith("/download/")) {
				// A real apk download is an Android package; this body is a zip holding one text
				// file and no manifest, so Android cannot install it.
				ByteArrayOutputStream apk = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(apk)) {
					zip.putNextEntry(new ZipEntry("placeholder.txt"));
					zip.write("A placeholder in place of the app's update.\n".getBytes(UTF_8));
				}
				send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
				return;
			} else {
				out = api.page(path);
				if (out != null) {
					send(ex, 200, "text/html; charset=utf-8", out.getBytes(UTF_8));
					return;
				}
			}
			if (out == null)
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			else
				send(ex, 200, out.startsWith("{") || out.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", out.getBytes(UTF_8));
			api.flushPushes();
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static void form(String s, JSONObject q) throws Exception {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	/** multipart/form-data: text parts go to q, file parts to files (their file name to q as NAME + "Name"). */
	static void multipart(byte[] body, String type, JSONObject q, Map<String, byte[]> files) throws Exception {
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0)
				continue;
			String head = part.substring(0, h), data = part.substring(h + 4);
			if (data.endsWith("\r\n"))
				data = data.substring(0, data.length() - 2);
			Matcher name = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find())
				continue;
			if (file.find()) {
				files.put(name.group(1), data.getBytes(ISO_8859_1));
				q.put(name.group(1) + "Name", file.group(1));
			} else
				q.put(name.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
		}
	}

	/** A plain one-colour picture in place of every image nobody uploaded. */
	static byte[] placeholder(int seed) throws IOException {
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[64 * 64];
		java.util.Arrays.fill(px, 0x607860 + (seed & 0x1f1f1f));
		im.setRGB(0, 0, 64, 64, px, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8443);
		System.out.println("backend: " + b.getUrl() + " (https " + b.getHttpsUrl() + ")");
	}
}
