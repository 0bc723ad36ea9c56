package com.altarix.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.altarix.server.Backend.Member;
import com.altarix.server.Backend.Refusal;
import com.altarix.server.Backend.Req;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's own backend (AppConfig.mInterface = "https://host/appServices/" +
 * "path.action"), which cannot be had. It serves the JSON paths of RequestActivityPorvider in the
 * envelope MResult reads, the HTML pages WebViewActivity opens, the portrait upload and the images
 * it hands out, from an in-memory state (Backend) seeded by seed.json. SMS and bank codes are made
 * fresh per request and printed on the console; tests read them with lastCode(). It speaks TLS only,
 * with the self-signed certificate for 127.0.0.1 in stub.p12, which the tests' JVM trusts (pom.xml).
 */
public final class StubServer {

	private static final String ROOT = "/appServices/";
	private static final String SALT = "APP_TOKEN_SALT";

	private final HttpsServer http;
	private final Backend b = new Backend();
	private final Gson gson = new Gson(); // its HTML escaping writes '=' as \u003d, so no body holds "data="
	private final byte[] placeholder;

	private StubServer(int port) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("placeholder.png")) {
			placeholder = in.readAllBytes();
		}
		http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		try (InputStream in = StubServer.class.getResourceAsStream("stub.p12")) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, "altarix-stub".toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "altarix-stub".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			http.setHttpsConfigurator(new HttpsConfigurator(tls));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1 at the port given (0 = a free one). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The SMS or bank code last made for a phone number, a paymentNo or an e-mail address (null if none). */
	public String lastCode(String phoneOrPaymentNo) {
		synchronized (b) {
			return b.lastCode(phoneOrPaymentNo);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("StubServer listening on port " + s.port());
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith(ROOT)) {
				send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String name = path.substring(ROOT.length());
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "https://" + (host != null ? host : "127.0.0.1:" + port()) + ROOT;
			String raw = ex.getRequestURI().getRawQuery();
			Map<String, String> q = query(raw);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
				// the app's POST body is its postParam as JSON text (HttpStringRequest)
				JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(kv -> q.putIfAbsent(kv.getKey(), kv.getValue().getAsString()));
			}
			synchronized (b) {
				if (name.startsWith("image/qr_")) { // qr_<code>.png: that invite link as a QR code
					send(ex, 200, "image/png", qr(Backend.inviteUrl(base, name.substring(9, name.length() - 4))));
					return;
				}
				if (name.startsWith("image/")) { // an uploaded portrait, else the placeholder
					byte[] img = b.images.get(name.substring(6));
					send(ex, 200, img != null && name.endsWith(".jpg") ? "image/jpeg" : "image/png", img != null ? img : placeholder);
					return;
				}
				name = name.endsWith(".action") ? name.substring(0, name.length() - 7) : name;
				Member m = b.session(ex.getRequestHeaders().getFirst("sessionId"));
				Req r = new Req(q, m, base);
				String html = page(name, r, raw);
				if (html != null) {
					send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
					return;
				}
				boolean upload = name.equals("member/upload_portrait");
				Backend.Endpoint e = b.open.containsKey(name) ? b.open.get(name) : b.member.get(name);
				if (e == null && !upload) {
					send(ex, 404, "text/plain;charset=UTF-8", ("no such path " + name).getBytes(StandardCharsets.UTF_8));
					return;
				}
				Object data;
				try {
					if (m == null && (upload || b.member.containsKey(name))) {
						throw new Refusal("94", "身份已过期,需要重新登录!");
					}
					if (upload) {
						data = upload(ex, m, base);
					} else {
						String t = q.get("t"), token = q.get("token");
						if (t == null || token == null || !token.equals(md5(t + SALT))) {
							throw new Refusal("TOKEN", "令牌校验失败（token 应为 MD5(t+APP_TOKEN_SALT) 的大写十六进制）");
						}
						data = e.call(r);
					}
				} catch (Refusal f) {
					json(ex, Backend.map("result", 0, "errorCode", f.code, "errorMsg", f.getMessage()));
					return;
				}
				json(ex, Backend.map("result", 1, "data", data));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			json(ex, Backend.map("result", 0, "errorCode", "SERVER", "errorMsg", "服务器错误: " + e));
		}
	}

	private void json(HttpExchange ex, Object body) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	/** A PNG of the text as a QR code, black on white, 180 pixels square. */
	private static byte[] qr(String text) throws IOException {
		try {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (WriterException e) {
			throw new IOException(e);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int e = kv.indexOf('=');
				if (!kv.isEmpty()) {
					q.putIfAbsent(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
				}
			}
		}
		return q;
	}

	/** Values arrive raw or URL-encoded (the app encodes only some); a stray '%' is kept as it is. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, d));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ portrait upload

	/** multipart/form-data with the image as a file part; the member's portrait then points here. */
	private Object upload(HttpExchange ex, Member m, String base) throws IOException {
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = ex.getRequestBody().readAllBytes();
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!ct.startsWith("multipart/form-data") || !bm.find()) {
			throw new Refusal("PARAM", "头像须以 multipart/form-data 上传");
		}
		byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (pos >= 0) {
			int start = pos + delim.length, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd);
			if (next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			if (head.contains("filename=")) {
				byte[] img = Arrays.copyOfRange(body, headEnd + 4, next);
				boolean png = img.length > 3 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G'; // else JPEG
				String name = "portrait_" + m.id + "_" + (++b.seq) + (png ? ".png" : ".jpg");
				b.images.put(name, img);
				m.portrait = name;
				return Backend.map("memberPortrait", base + "image/" + name);
			}
			pos = next + 2;
		}
		throw new Refusal("PARAM", "没有收到图片");
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
			for (int j = 0; j < p.length; j++) {
				if (a[i + j] != p[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ HTML pages

	private static String esc(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String para(String text) {
		return "<p>" + esc(text).replace("\n", "</p><p>") + "</p>";
	}

	/** The HTML page of a path, or null when the path is not a page. */
	private String page(String name, Req r, String raw) {
		Backend.Seed s = b.seed;
		switch (name) {
		case "member/contract":
			return html("注册协议", para(s.contract));
		case "loan/app_loan_declare": {
			String body = para(s.loanDeclare);
			String id = r.opt("id");
			for (Backend.Investment i : b.investments) {
				if (id != null && id.equals("" + i.id)) {
					Backend.Product p = b.product(i.productId);
					body += "<p>合同编号：" + b.contractNo(i) + "<br>项目：" + esc(p.name) + "（" + esc(p.code) + "）<br>出借人："
							+ esc(Backend.mask(b.byId(i.memberId).name)) + "<br>金额：" + Backend.money(i.amount) + "元<br>起息日："
							+ i.valueDate + "<br>到期日：" + b.due(i) + "</p>";
				}
			}
			return html("项目投资协议", body);
		}
		case "message/news": {
			String id = r.opt("id");
			if (id != null && id.matches("\\d+") && Integer.parseInt(id) < s.news.size()) {
				Map<String, String> n = s.news.get(Integer.parseInt(id));
				return html(n.get("title"), "<p>" + esc(n.get("time")) + "</p>" + para(n.get("content"))
						+ "<p><a href=\"news.action\">返回公告列表</a></p>");
			}
			StringBuilder l = new StringBuilder("<ul>");
			for (int i = 0; i < s.news.size(); i++) {
				l.append("<li><a href=\"news.action?id=").append(i).append("\">").append(esc(s.news.get(i).get("title")))
						.append("</a> ").append(esc(s.news.get(i).get("time"))).append("</li>");
			}
			return html("官方公告", l + "</ul>");
		}
		case "loan/project_detail": {
			String id = r.opt("id");
			Backend.Product p = b.product(id != null && id.matches("\\d+") ? Integer.parseInt(id) : -1);
			return html(p.name, para(p.desc) + "<p>保障方式：" + esc(p.safeguard) + "<br>还款方式：" + esc(p.repayment) + "</p>");
		}
		case "member/invite":
			return html("邀请好友", "<p>邀请码：<b>" + esc(r.opt("code")) + "</b></p><p>注册时填写邀请码，即成为好友。</p>"
					+ "<p><a href=\"contract.action\">注册协议</a></p>");
		case "member/verify_mail": {
			String mail = r.opt("mail");
			Member m = b.members.stream().filter(o -> mail != null && mail.equals(o.email)).findFirst().orElse(null);
			try {
				if (m == null) {
					throw new Refusal("NOT_FOUND", "邮箱未绑定");
				}
				b.checkCode(mail, 5, r.opt("code"));
				b.useCode(mail);
				m.mailVerified = true;
				b.notify(m, 5, "邮箱验证", "邮箱 " + mail + " 已通过验证。");
				return html("邮箱验证", "<p>邮箱 " + esc(mail) + " 已通过验证。</p>");
			} catch (Refusal e) {
				return html("邮箱验证", "<p>" + esc(e.getMessage()) + "</p>");
			}
		}
		case "member/prize_index":
			return prizePage(r, raw);
		default:
			return null;
		}
	}

	/** The lottery page; the app appends the bare sessionId after "?", and the page's own links keep it there. */
	private String prizePage(Req r, String raw) {
		String sid = raw == null ? "" : raw.split("&")[0];
		Member m = b.session(sid);
		if (m == null) {
			return html("钢镚抽奖", "<p>登录已过期。</p><p><a href=\"altarix://login\">请重新登录</a></p>");
		}
		StringBuilder body = new StringBuilder();
		String draw = r.opt("draw");
		if (draw != null) {
			try {
				Backend.Good g = b.good(Integer.parseInt(draw));
				int won = b.draw(m, g);
				body.append("<p><b>").append(esc(g.name)).append("：获得 ").append(won).append(" 钢镚</b></p>");
			} catch (Refusal | NumberFormatException e) {
				body.append("<p><b>").append(esc(e.getMessage())).append("</b></p>");
			}
		}
		body.append("<p>我的钢镚：").append(m.coins).append("</p><ul>");
		for (Backend.Good g : b.seed.goods) {
			if (g.type == 1) {
				body.append("<li>").append(esc(g.name)).append("（").append(g.price).append("钢镚/次，奖品 ")
						.append(esc(Arrays.toString(g.prizes))).append("） <a href=\"prize_index.action?").append(esc(sid))
						.append("&amp;draw=").append(g.id).append("\">抽奖</a></li>");
			}
		}
		return html("钢镚抽奖", body + "</ul>");
	}
}
