package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's back-end server (not available): answers the app's native calls
 * (https://volunteer.example/services/&lt;name&gt;.action, see util/Constant) from an in-memory store
 * (see {@link Store}), on 127.0.0.1 port 80 (http) and 443 (https, keystore from the system property
 * stub.keystore, default stubs/target/stub.jks). Each reply has the JSON shape the app's parser for
 * that call reads. Every group of actions registers its handlers in {@link #ACTIONS} (see {@link Native}).
 */
public class StubServer {
	/** One call: computes the reply (a JSON-able object, or a String sent as it is) from the store and the request. */
	public interface Action {
		Object answer(Req r) throws Exception;
	}

	/** A refused call: answered with the error reply {"result":{"code":0,"desc":desc}} (the open API's: ret, msg). */
	public static class Fail extends RuntimeException {
		public final int ret;

		public Fail(String desc) {
			this(1, desc);
		}

		public Fail(int ret, String desc) {
			super(desc);
			this.ret = ret;
		}
	}

	/** The request: query-string, form and multipart parameters (files apart). */
	public static class Req {
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();
		public final Map<String, String> fileNames = new HashMap<>();

		public String get(String name) {
			return params.get(name);
		}

		/** The parameter, or a Fail when it is missing or empty. */
		public String need(String name) {
			String v = params.get(name);
			if (v == null || v.isEmpty())
				throw new Fail("缺少参数 " + name);
			return v;
		}
	}

	/** services/&lt;name&gt;.action by name; any other path by its path without the leading "/". */
	public static final Map<String, Action> ACTIONS = new HashMap<>();
	public static final Store store = new Store();
	private static boolean started;
	private static PrivateKey key;

	static {
		Native.register();
		Activities.register();
		Records.register();
		Home.register();
		Discovery.register();
		Me.register();
		Account.register();
		Messages.register();
		Profile.register();
		Publish.register();
		Scene.register();
		Orgs.register();
		Evals.register();
		Manage.register(); // after Publish: it takes pub-activity's alterations (actId)
		OpenSdk.register();
		OpenApp.register();
	}

	public static synchronized void ensureStarted() {
		if (started)
			return;
		try {
			String ks = System.getProperty("stub.keystore", "stubs/target/stub.jks");
			if (!new File(ks).exists() && new File("../" + ks).exists())
				ks = "../" + ks;
			char[] pass = "changeit".toCharArray();
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			try (InputStream in = new FileInputStream(ks)) {
				keyStore.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			for (HttpServer s : new HttpServer[] { http, https }) {
				s.createContext("/", StubServer::handle);
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				s.start();
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	public static void main(String[] args) throws Exception {
		ensureStarted();
		System.out.println("stand-in server on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.startsWith("/services/") && path.endsWith(".action")
					? path.substring(10, path.length() - 7) : path.substring(1);
			Action action = ACTIONS.get(name);
			if (action == null) {
				JSONObject file = store.find("files", "key", name); // an upload, served back as the storage service does
				file = file != null ? file : store.find("files", "hash", name);
				if (file != null)
					send(ex, 200, Base64.getDecoder().decode(file.getString("data")), "image/jpeg");
				else
					reply(ex, 404, "no such call: " + path, "text/plain");
				return;
			}
			Req r = new Req();
			parse(ex.getRequestURI().getRawQuery(), r);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data"))
				multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
			else if (body.length > 0 && body[0] == '{') // a JSON body (the open API), sent with the default form type
				JSON.parseObject(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> r.params.put(k, String.valueOf(v)));
			else if (type.startsWith("application/x-www-form-urlencoded"))
				parse(new String(body, StandardCharsets.UTF_8), r);
			Object out;
			try {
				if (r.get("token") != null && ex.getRequestURI().getPath().startsWith("/services/"))
					checkInfo(r.get("token"), r.get("clientID"));
				synchronized (store) {
					out = action.answer(r);
				}
			} catch (Fail f) {
				out = error(f.getMessage());
			}
			reply(ex, 200, out instanceof String ? (String) out : JSON.toJSONString(out),
					out instanceof String ? "text/html" : "application/json");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, String.valueOf(e), "text/plain");
			} catch (Exception ignored) {
			}
		}
	}

	/** The error reply that the app's parsers read: result.code other than 1, with a desc. */
	public static JSONObject error(String desc) {
		return result(0, desc);
	}

	public static JSONObject ok(String desc) {
		return result(1, desc);
	}

	private static JSONObject result(int code, String desc) {
		JSONObject res = new JSONObject();
		res.put("code", code);
		res.put("desc", desc);
		JSONObject out = new JSONObject();
		out.put("result", res);
		return out;
	}

	/**
	 * Checks Util.getInfo()'s token: Base64 of the RSA encryption (asset rsa_public_key.pem) of
	 * "clientID|time|random"; it must decrypt with the private key and name the clientID sent.
	 */
	public static void checkInfo(String info, String clientID) {
		String[] parts;
		try {
			parts = decrypt(info).split("\\|");
		} catch (Exception e) {
			throw new Fail("token无效");
		}
		if (parts.length != 3 || !parts[0].equals(clientID))
			throw new Fail("token无效");
	}

	/** Base64 of text RSA-encrypted with the public key (PKCS#1 v1.5 or none, 128-byte blocks), decrypted with the private key. */
	static String decrypt(String base64) throws Exception {
		byte[] data = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
		Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
		c.init(Cipher.DECRYPT_MODE, privateKey());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i += 128) {
			byte[] b = c.doFinal(data, i, Math.min(128, data.length - i));
			int from = 0;
			if (b.length > 1 && b[0] == 0 && b[1] == 2) { // PKCS#1 v1.5 padding
				from = 2;
				while (from < b.length && b[from] != 0)
					from++;
				from++;
			} else {
				while (from < b.length && b[from] == 0)
					from++;
			}
			sb.append(new String(Arrays.copyOfRange(b, from, b.length), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/** Base64 of the text RSA-encrypted with the private key, as the open API sends what the app decrypts with its public key. */
	static String encrypt(String text) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.ENCRYPT_MODE, privateKey());
		return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static synchronized PrivateKey privateKey() throws Exception {
		if (key == null) {
			String pem = new String(StubServer.class.getResourceAsStream("/rsa_private_key.pem").readAllBytes(),
					StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
			key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
		}
		return key;
	}

	private static void parse(String query, Req r) throws Exception {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void multipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attr(headers, "name"), file = attr(headers, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (file != null) {
				r.files.put(name, bytes);
				r.fileNames.put(name, file);
			} else if (name != null) {
				r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String headers, String attr) {
		int i = headers.indexOf(" " + attr + "=\"");
		if (i < 0)
			i = headers.indexOf(";" + attr + "=\"");
		if (i < 0)
			return null;
		int from = i + attr.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static void reply(HttpExchange ex, int status, String text, String type) throws Exception {
		send(ex, status, text.getBytes(StandardCharsets.UTF_8), type + ";charset=UTF-8");
	}

	private static void send(HttpExchange ex, int status, byte[] out, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
