package standin.cargocn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.h2.util.json.JSONArray;
import org.h2.util.json.JSONObject;
import org.h2.util.json.JSONString;
import org.h2.util.json.JSONStringSource;
import org.h2.util.json.JSONValue;
import org.h2.util.json.JSONValueTarget;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the plant's cargocn forward server (XGToCargocnServer, at the plant
 * http://192.168.3.3:8060), which can't be had. It takes the waybill uploads of
 * xin.glue.cargocnHttpClient.WayBillClient: a POST of the form fields "data" (the waybill JSON,
 * RSA-encrypted with the server's public key, Base64) and "sign" (SHA256withRSA signature of
 * "data" with the client's private key). It checks the signature with the client's public key,
 * decrypts with the server's private key, checks the waybill's required fields and answers with
 * the result code as plain text: "0" when taken, else 1000 (signature), 1001 (no waybill), 1002
 * (shipper id), 1005 (order no), 1006 (carrier), 1009 (items) or 1010 (car no). Taken waybills are
 * kept (received()) and printed.
 *
 * Keys: standin/cargocn/cargocn_server_pri.p8 and cargocn_client_pub.key on the classpath, the
 * counterparts of the client's cargocn_server_pub.key and cargocn_client_pri.p8.
 *
 * Run: java -cp stubs/target/classes:h2.jar standin.cargocn.CargocnForwardServer [port] (default
 * 8060).
 */
public class CargocnForwardServer {

	public static final String PATH = "/XGToCargocnServer/server/ForwardCargocn-SendRZ";

	private final HttpServer server;

	private final PublicKey clientKey;

	private final PrivateKey serverKey;

	private final List<String> received = new ArrayList<String>();

	private CargocnForwardServer(int port) throws Exception {
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		clientKey = rsa.generatePublic(new X509EncodedKeySpec(pem("cargocn_client_pub.key")));
		serverKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(pem("cargocn_server_pri.p8")));
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	/**
	 * Starts a server on the port (0: a free one).
	 */
	public static CargocnForwardServer start(int port) throws Exception {
		return new CargocnForwardServer(port);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	/**
	 * @return the JSON text of the waybills taken so far
	 */
	public synchronized List<String> received() {
		return new ArrayList<String>(received);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			answer = check(form.get("data"), form.get("sign"));
		} catch (Exception e) {
			answer = "1001";
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String check(String data, String sign) throws Exception {
		if (data == null || data.length() == 0) {
			return "1001";
		}
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(clientKey);
		verifier.update(data.getBytes("UTF-8"));
		if (sign == null || !verifier.verify(Base64.getMimeDecoder().decode(sign))) {
			return "1000";
		}
		String json = new String(decrypt(Base64.getMimeDecoder().decode(data)), "UTF-8");
		JSONValue bill = JSONStringSource.parse(json, new JSONValueTarget());
		if (!(bill instanceof JSONObject)) {
			return "1001";
		}
		JSONObject b = (JSONObject) bill;
		if (b.getFirst("shipperCompanyId") == null) {
			return "1002";
		}
		if (blank(b, "orderNo")) {
			return "1005";
		}
		if (blank(b, "logisticsCompanyName")) {
			return "1006";
		}
		JSONValue items = b.getFirst("wayBillItems");
		if (!(items instanceof JSONArray) || ((JSONArray) items).length() == 0) {
			return "1009";
		}
		if (blank(b, "carNo")) {
			return "1010";
		}
		synchronized (this) {
			received.add(json);
		}
		System.out.println("cargocn stand-in: waybill taken " + json);
		return "0";
	}

	private byte[] decrypt(byte[] data) throws Exception {
		int size = (((RSAKey) serverKey).getModulus().bitLength() + 7) / 8;
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, serverKey);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += size) {
			out.write(cipher.doFinal(data, off, Math.min(size, data.length - off)));
		}
		return out.toByteArray();
	}

	private static boolean blank(JSONObject bill, String name) {
		JSONValue v = bill.getFirst(name);
		return !(v instanceof JSONString) || ((JSONString) v).getString().trim().length() == 0;
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] pem(String name) throws IOException {
		InputStream in = CargocnForwardServer.class.getResourceAsStream(name);
		try {
			String text = new String(in.readAllBytes(), "US-ASCII");
			return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
		} finally {
			in.close();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8060;
		CargocnForwardServer s = start(port);
		System.out.println("cargocn forward stand-in listening on " + s.getUrl());
	}
}
