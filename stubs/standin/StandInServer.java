// Stand-in for the two servers the code talks to: the channel SDK's server (sdk-server.example,
// api.sdk.example, hj0.sdkhost.example) and the stats server (the GATACountry hosts). One HTTP
// and one HTTPS server on free loopback ports; start() points the JVM's http proxy at the first
// and its https proxy at a CONNECT tunnel to the second, so the code's fixed http:// and https://
// hosts reach it unchanged. The HTTPS key is made once a run, and only this JVM trusts it. Each
// answer is computed from the request.
package standin;

import com.soltaza.wrapper.util.HJGameUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
	private static final String DOWNLOAD_PATH = "/download/update.apk";

	/** The app's key, which every channel request must be signed with. */
	private final String appKey;
	private static SSLContext tls;
	private HttpServer server;
	private HttpsServer secureServer;
	private ServerSocket tunnel;
	private boolean ignoreRange = false;
	private boolean paid = false;
	private int orderCount = 0;
	private final Set<String> orders = Collections.synchronizedSet(new HashSet<String>());
	private int newestVersion = -1;
	private String notice;
	private byte[] updatePackage;

	/** The values the stats server holds, by ConfigBean's keys. */
	public final Map<String, Object> config = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
	/** Every event uploaded, in order. */
	public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** The number of events in each upload, in order. */
	public final List<Integer> batches = Collections.synchronizedList(new ArrayList<Integer>());
	/** Every login token verify.php was sent. */
	public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
	/** The hosts detectIpList answers. */
	public final List<String> pingHosts = Collections.synchronizedList(new ArrayList<String>());
	/** The paths asked over plain HTTP, in order. */
	public final List<String> plain = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer(String appKey) {
		this.appKey = appKey;
		config.put("block_data_type", new JSONArray());
		config.put("upload_interval", 1);
		config.put("upload_all_interval", 60);
		config.put("net_ping_interval", 3);
		config.put("net_ping_timeout", 2);
		config.put("msg_expire", 720);
		config.put("post_limit", 20);
		config.put("auto_update", false);
	}

	/**
	 * Starts on free loopback ports, sets http.proxyHost and http.proxyPort to the HTTP server,
	 * https.proxyHost and https.proxyPort to the tunnel, and makes HTTPS trust the stand-in's key.
	 */
	public StandInServer start() throws IOException {
		HttpHandler handler = exchange -> {
			try {
				handle(exchange);
			} catch (IOException e) {
				exchange.close();
			} catch (Exception e) {
				e.printStackTrace();
				answer(exchange, 500, "");
			}
		};
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", handler);
		server.start();
		secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		secureServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
		secureServer.createContext("/", handler);
		secureServer.start();
		// From here on every HttpsURLConnection in this JVM trusts only the key made in tls(), and
		// stop() leaves that in place, so other HTTPS hosts fail the handshake.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptTunnels);
		accept.setDaemon(true);
		accept.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
		secureServer.stop(0);
		close(tunnel);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** A key pair and self-signed certificate for the https hosts, made by the JDK's keytool. */
	private static synchronized SSLContext tls() throws IOException {
		if (tls == null) {
			File store = File.createTempFile("standin", ".p12");
			store.delete();
			store.deleteOnExit();
			char[] password = "standin".toCharArray();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
					"-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2", "-dname", "CN=standin",
					"-ext", "SAN=dns:*.statsvc.example,dns:hj0.sdkhost.example,dns:api.sdk.example,dns:sdk-server.example",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password)).redirectErrorStream(true).start();
			String output = new String(readAll(keytool.getInputStream()), "UTF-8");
			try (InputStream in = new FileInputStream(store)) {
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool: " + output);
				}
				KeyStore keys = KeyStore.getInstance("PKCS12");
				keys.load(in, password);
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagers.init(keys, password);
				TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagers.init(keys);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
				tls = context;
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return tls;
	}

	private void acceptTunnels() {
		while (true) {
			try {
				Socket client = tunnel.accept();
				new Thread(() -> openTunnel(client)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Answers a CONNECT, then passes bytes both ways between the caller and the HTTPS server. */
	private void openTunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			// The CONNECT target is read but never used: every tunnel goes to this class's own
			// HTTPS server, whatever host the caller named.
			while (!head.toString().endsWith("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					throw new IOException("CONNECT cut off");
				}
				head.append((char) c);
			}
			Socket secure = new Socket(InetAddress.getLoopbackAddress(), secureServer.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
			new Thread(() -> pipe(secure, client)).start();
			pipe(client, secure);
		} catch (IOException e) {
			close(client);
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			// one side closed
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Billing: unpaid unless a test sets it to paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** Downloads answer the whole package with 200 whatever Range asks, as some servers do. */
	public void setIgnoreRange(boolean ignoreRange) {
		this.ignoreRange = ignoreRange;
	}

	/** The newest version, its notice (or null) and its package. */
	public void setUpdate(int version, String notice, byte[] updatePackage) {
		this.newestVersion = version;
		this.notice = notice;
		this.updatePackage = updatePackage;
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		if (!(exchange instanceof HttpsExchange)) {
			plain.add(path);
		}
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		params.putAll(form(new String(readAll(exchange.getRequestBody()), "UTF-8")));
		if (host.endsWith("statsvc.example")) {
			stats(exchange, path, params);
		} else if (host.equals("sdk-server.example") || host.equals("api.sdk.example") || host.equals("hj0.sdkhost.example")) {
			channel(exchange, path, params);
		} else {
			answer(exchange, 404, "");
		}
	}

	private void stats(HttpExchange exchange, String path, Map<String, String> params) throws IOException, JSONException {
		if (path.equals("/apimob/config")) {
			if (exchange.getRequestMethod().equals("PUT")) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (!entry.getKey().equals("appId") && !entry.getKey().equals("password")) {
						config.put(entry.getKey(), new JSONArray("[" + entry.getValue() + "]").get(0));
					}
				}
			}
			answer(exchange, 200, new JSONObject(config).toString());
		} else if (path.equals("/apimob/upload")) {
			JSONArray content = new JSONArray(params.get("content"));
			for (int i = 0; i < content.length(); i++) {
				events.add(content.getJSONObject(i));
			}
			batches.add(content.length());
			answer(exchange, 200, "{\"code\":0}");
		} else if (path.equals("/apimob/detectIpList")) {
			answer(exchange, 200, new JSONObject().put("code", 0).put("data", new JSONArray(pingHosts)).toString());
		} else {
			answer(exchange, 404, "");
		}
	}

	private void channel(HttpExchange exchange, String path, Map<String, String> params) throws IOException, JSONException {
		if (path.equals(DOWNLOAD_PATH)) {
			download(exchange);
			return;
		}
		Map<String, String> signed = new HashMap<String, String>(params);
		String sign = signed.remove("HJSign");
		// Every channel request but the download must carry an HJSign equal to getHJSign over its
		// other parameters and the app key; a wrong or missing sign still answers 200, with code
		// 1.
		if (sign == null || !sign.equals(HJGameUtil.getHJSign(signed, appKey))) {
			answer(exchange, 200, failure("bad sign"));
			return;
		}
		JSONObject data = new JSONObject();
		switch (path) {
		case "/orderid.php":
			if (!paid) {
				answer(exchange, 200, failure("pay channel closed"));
				return;
			}
			String orderId;
			synchronized (this) {
				orderId = "HJ" + System.currentTimeMillis() + "_" + (++orderCount);
			}
			orders.add(orderId);
			String orderTime = String.valueOf(System.currentTimeMillis() / 1000);
			data.put("orderId", orderId).put("orderTime", orderTime);
			data.put("orderSign", HJGameUtil.getHJSign(Collections.singletonMap(orderId, orderTime), appKey));
			break;
		case "/pay_test.php":
			if (!orders.contains(params.get("HJOrderId"))) {
				answer(exchange, 200, failure("unknown order"));
				return;
			}
			data.put("result", "success");
			break;
		case "/check_update.php":
			// A missing or non-numeric HJVersionCode throws here and the caller gets 500. With
			// newest version 5, a client at 4 is told Y and one at 5 is told N; closable and
			// isForceUpdate are fixed, so no update is ever forced.
			boolean needUpdate = updatePackage != null && newestVersion > Integer.parseInt(params.get("HJVersionCode"));
			data.put("needUpdate", needUpdate ? "Y" : "N");
			data.put("hasNotice", needUpdate && notice != null ? "Y" : "N");
			data.put("notice", notice == null ? "" : notice);
			data.put("closable", "Y").put("isForceUpdate", "N");
			String scheme = exchange instanceof HttpsExchange ? "https://" : "http://";
			data.put("updateURL", scheme + exchange.getRequestHeaders().getFirst("Host") + DOWNLOAD_PATH);
			break;
		// Activation is fixed: never active, and every code refused.
		case "/check_active.php":
			data.put("isActived", "N");
			break;
		case "/active.php":
			answer(exchange, 200, failure("invalid activation code"));
			return;
		case "/sbk.php":
			// HJUid comes back behind a fixed prefix, whatever else was sent.
			data.put("retUid", "37wan_" + params.get("HJUid"));
			break;
		case "/verify.php":
			String token = params.get("HJToken");
			// Every token is recorded, empty ones too, and any non-empty token passes.
			tokens.add(token);
			if (token == null || token.length() == 0) {
				answer(exchange, 200, failure("no token"));
				return;
			}
			break;
		default:
			answer(exchange, 404, "");
			return;
		}
		answer(exchange, 200, new JSONObject().put("code", 0).put("msg", "success").put("data", data).toString());
	}

	/** Serves the update package, HEAD and "bytes=N-" ranges included. */
	private void download(HttpExchange exchange) throws IOException {
		if (updatePackage == null) {
			answer(exchange, 404, "");
			return;
		}
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(updatePackage.length));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		// Only the start of the range is read, so bytes=40-99 on a 100-byte package still gets 60
		// bytes with 206, and a start past the end, as bytes=150-, is clamped to give 206 with no
		// body.
		if (range != null && range.startsWith("bytes=") && !ignoreRange) {
			from = Math.min(updatePackage.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
		}
		int length = updatePackage.length - from;
		exchange.sendResponseHeaders(from > 0 ? 206 : 200, length == 0 ? -1 : length);
		OutputStream out = exchange.getResponseBody();
		out.write(updatePackage, from, length);
		out.close();
	}

	private static String failure(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg).toString();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) > 0) {
			bytes.write(buf, 0, len);
		}
		return bytes.toByteArray();
	}
}
