// Stand-in for the app's server, which can't be had here. A small HTTP server on 127.0.0.1:600 (the
// port the app's URLs name; stubs/hosts points their host names here) that computes each reply from
// the request in the JSON shape the app parses. Its data (links, newest version, message, apps) is
// in stubs/server.properties. Orders and feedback live in memory; nothing pays an order here.
// A download of cut.png breaks off half-way, as over a dropped connection.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * One handler serves every request. It merges query and POST form parameters, picks a reply by the
 * last path segment, and wraps the result as a hand-built status yes/result or status no/message
 * JSON object. The data, order and feedback collections are static and shared by the pool's
 * handler threads. The order and feedback handlers are synchronized, and order numbers come from
 * the map's size, so the first order is DD000001. start() loads stubs/server.properties from the
 * working directory and binds only once; any later call returns at once. Other names are served as
 * .png files under stubs, or get a 404.
 */
public class StubServer {

	public static final int PORT = 600;
	static final List<String> AMOUNTS = Arrays.asList("1", "2", "5", "30", "50", "100");

	/** The data file's contents; a test may change them for its own case. */
	public static final Properties data = new Properties();
	/** Orders by number: zhanghao, amount, status, action. */
	public static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	/** Feedback received, each {content, email}. */
	public static final List<String[]> feedback = new ArrayList<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try (Reader in = new InputStreamReader(Files.newInputStream(new File("stubs/server.properties").toPath()), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", StubServer::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("server stand-in listening on 127.0.0.1:" + PORT);
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String body;
		switch (name) {
		case "haomayanzheng.php": body = checkNumber(p); break;
		case "tijiaodingdan.php": body = submitOrder(p); break;
		case "dingdanzhuangtai.php": body = orderStatus(p); break;
		case "fankuiyijian.php": body = feedback(p); break;
		case "wangting.php": body = links(); break;
		case "gengduo.php": body = data.getProperty("more.link"); break;
		case "update.php": body = update(p); break;
		case "message.php": body = data.getProperty("message.text"); break;
		case "tuijian.php": body = apps(); break;
		default:
			if (path.startsWith("/xyk/pay/") && orders.containsKey(name)) {
				body = "<html><body>订单 " + name + " 待支付 " + orders.get(name).get("amount") + "元</body></html>";
				break;
			}
			if (name.equals("cut.png")) {
				// an icon whose connection drops half-way through the download
				byte[] icon = Files.readAllBytes(new File("stubs", "appicon.png").toPath());
				ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
				ex.sendResponseHeaders(200, 0);
				ex.getResponseBody().write(icon, 0, icon.length / 2);
				ex.getResponseBody().flush();
				throw new IOException("connection dropped");
			}
			File file = new File("stubs", name);
			if (name.endsWith(".png") && file.isFile()) {
				send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		send(ex, 200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static String checkNumber(Map<String, String> p) {
		String number = p.get("mobilenum");
		String amount = p.get("amount");
		if (!validNumber(number)) {
			return no("手机号码不正确");
		}
		if (!AMOUNTS.contains(amount)) {
			return no("不支持的充值金额");
		}
		return yes("\"" + esc("号码" + number + " 充值" + amount + "元") + "\"");
	}

	private static synchronized String submitOrder(Map<String, String> p) {
		String number = p.get("chargeNo");
		String amount = p.get("amount");
		String action = p.get("action");
		if (!validNumber(number) || !AMOUNTS.contains(amount)) {
			return no("订单信息不正确");
		}
		if (!"2".equals(action) && !"4".equals(action)) {
			return no("不支持的支付方式");
		}
		String orderNo = String.format("DD%06d", orders.size() + 1);
		Map<String, String> order = new LinkedHashMap<>();
		order.put("zhanghao", number);
		order.put("amount", amount);
		order.put("status", "0");
		order.put("action", action);
		orders.put(orderNo, order);
		String result = "2".equals(action)
				? "orderid=" + orderNo + "&amount=" + amount + "&product=" + p.get("productname")
				: "http://server.example:" + PORT + "/xyk/pay/" + orderNo;
		return "{\"status\":\"yes\",\"message\":\"" + orderNo + "\",\"result\":\"" + esc(result) + "\"}";
	}

	private static synchronized String orderStatus(Map<String, String> p) {
		Map<String, String> order = orders.get(p.get("orderid"));
		return order == null ? no("订单不存在") : yes(object(order));
	}

	private static synchronized String feedback(Map<String, String> p) {
		String content = p.get("content");
		String email = p.get("email");
		if (content == null || content.isEmpty() || email == null || email.isEmpty()) {
			return no("反馈信息不完整");
		}
		feedback.add(new String[] { content, email });
		return yes("\"反馈已收到\"");
	}

	private static String links() {
		Map<String, String> links = new LinkedHashMap<>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("wangting.")) {
				links.put(key.substring("wangting.".length()), data.getProperty(key));
			}
		}
		return yes(object(links));
	}

	private static String update(Map<String, String> p) {
		int newest = Integer.parseInt(data.getProperty("version.code"));
		int current;
		try {
			current = Integer.parseInt(p.get("versioncode"));
		} catch (NumberFormatException e) {
			return no("版本号不正确");
		}
		if (newest <= current) {
			return no("已是最新版本");
		}
		String code = data.getProperty("message.code");
		Map<String, String> result = new LinkedHashMap<>();
		result.put("link", data.getProperty("version.link"));
		result.put("about", data.getProperty("version.about"));
		result.put("messagecode", code);
		result.put("message", code.equals(p.get("messagecode")) ? "" : data.getProperty("message.text"));
		return yes(object(result));
	}

	private static String apps() {
		StringBuilder sb = new StringBuilder("[");
		int count = Integer.parseInt(data.getProperty("apps", "0"));
		for (int i = 1; i <= count; i++) {
			Map<String, String> app = new LinkedHashMap<>();
			for (String key : new String[] { "appname", "appicon", "applink", "appabout" }) {
				app.put(key, data.getProperty("app." + i + "." + key, ""));
			}
			sb.append(i > 1 ? "," : "").append(object(app));
		}
		return yes(sb.append("]").toString());
	}

	private static boolean validNumber(String number) {
		return number != null && number.matches("1\\d{10}");
	}

	private static String yes(String resultJson) {
		return "{\"status\":\"yes\",\"result\":" + resultJson + "}";
	}

	private static String no(String message) {
		return "{\"status\":\"no\",\"message\":\"" + esc(message) + "\"}";
	}

	private static String object(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append('"').append(esc(e.getKey())).append("\":\"").append(esc(e.getValue())).append('"');
		}
		return sb.append('}').toString();
	}

	private static String esc(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<>();
		if (query == null) {
			return p;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
