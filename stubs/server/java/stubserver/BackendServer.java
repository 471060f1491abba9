/*
 * The backend stand-in (see README): a small HTTP server on this machine that answers the app's
 * web service (form POSTs at /Service.asmx/<operation> and SOAP 1.1 at /Service.asmx) and serves
 * the images, QR codes, web pages and files its answers point at.
 * Run alone: java stubserver.BackendServer [port]   (default 8086)
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendServer {

	static final String XMLNS = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://api.example/\"";

	public final Backend backend = new Backend();
	private HttpServer http;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8086);
		new BackendServer().start(port);
		System.out.println("backend stand-in listening on http://127.0.0.1:" + port);
	}

	/** starts the server for tests on the app's default port, unless one already listens there */
	public static void ensureStarted() throws IOException {
		try {
			new BackendServer().start(8086);
		} catch (BindException e) {
			// started already, by an earlier test
		}
	}

	public BackendServer start(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/Service.asmx/")) {
				String op = path.substring("/Service.asmx/".length());
				Reply r = backend.handle(op, form(new String(body, StandardCharsets.UTF_8)), base);
				send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Result " + XMLNS + ">"
						+ r.head() + r.body + "</Result>").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/Service.asmx")) {
				soap(ex, new String(body, StandardCharsets.UTF_8), base);
			} else if (path.startsWith("/img/")) {
				byte[] img = backend.images.get(path);
				send(ex, 200, "image/png", img != null ? img : png(placeholder(path)));
			} else if (path.startsWith("/qr/")) {
				Backend.Store s = backend.store(path.replaceAll("\\D", ""));
				if (s == null) {
					send(ex, 404, "text/plain", "no such store".getBytes());
				} else {
					send(ex, 200, "image/png", png(qr(base + "/web/shop.html?id=" + s.id)));
				}
			} else if (path.startsWith("/files/") || path.startsWith("/download/")) {
				send(ex, 200, "application/zip", zip(path.substring(path.lastIndexOf('/') + 1)));
			} else if (path.startsWith("/web/")) {
				send(ex, 200, "text/html; charset=utf-8", page(path, ex.getRequestURI().getQuery(), base).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	/** a form body: a field without "=" is a null value */
	static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			p.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static final Pattern ELEMENT = Pattern.compile("<(?:\\w+:)?(\\w+)[^>]*?(/>|>([^<]*)</(?:\\w+:)?\\1>)");

	/** a SOAP call: the operation is the body's first element, its fields the leaves inside it */
	private void soap(HttpExchange ex, String xml, String base) throws IOException {
		Matcher op = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)").matcher(xml);
		if (!op.find()) {
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no operation</faultstring></soap:Fault>"));
			return;
		}
		Map<String, String> p = new HashMap<>();
		Matcher m = ELEMENT.matcher(xml.substring(op.end()));
		while (m.find()) {
			if (m.group(3) != null) {
				p.put(m.group(1), m.group(3).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			} else if (m.group(2).equals("/>")) {
				p.put(m.group(1), null);
			}
		}
		String name = op.group(1);
		Reply r = backend.handle(name, p, base);
		String error = "<ErrorMsg>" + r.head() + "</ErrorMsg>";
		String result = name.equals("EditStoreInfo") ? error + r.body : name.equals("AddUser") ? r.body + error : r.head() + r.body;
		send(ex, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"http://apid.store.example/\"><" + name + "Result>"
				+ result + "</" + name + "Result></" + name + "Response>"));
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	/** one solid colour per address */
	private static BufferedImage placeholder(String path) {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
		for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
		return img;
	}

	private static BufferedImage qr(String text) {
		try {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			return img;
		} catch (com.google.zxing.WriterException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** a zip holding one page, named after the file */
	private static byte[] zip(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write(("<html><head><title>" + name + "</title></head><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}

	/** a small page: the goods or shop it names, else the page's name */
	private String page(String path, String query, String base) {
		Map<String, String> q = form(query == null ? "" : query);
		String title = path.substring(5).replace(".html", ""), text = title, img = base + "/img/page/" + title + ".png";
		synchronized (backend) {
			Backend.Goods g = path.equals("/web/goods.html") ? backend.goods(String.valueOf(q.get("id"))) : null;
			Backend.Store s = path.equals("/web/shop.html") ? backend.store(String.valueOf(q.get("id"))) : null;
			if (g != null) {
				title = g.name;
				text = g.brief;
				img = g.images.isEmpty() ? img : base + g.images.get(0).url;
			} else if (s != null) {
				title = s.name;
				text = s.notice;
				img = base + s.logo;
			}
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + Reply.escape(title) + "</title><meta name=\"description\" content=\""
				+ Reply.escape(String.valueOf(text)).replace("\"", "&quot;") + "\"></head><body><h1>" + Reply.escape(title)
				+ "</h1><img src=\"" + img + "\"><p>" + Reply.escape(String.valueOf(text)) + "</p></body></html>";
	}
}
