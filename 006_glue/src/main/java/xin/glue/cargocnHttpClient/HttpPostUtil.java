package xin.glue.cargocnHttpClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the encrypted waybill and its signature to the forward server as the form fields "data"
 * and "sign" (UTF-8) and returns the text of the answer: the result code, "0" when the waybill
 * was taken.
 */
public class HttpPostUtil {

	private final String url;

	public HttpPostUtil(String url) {
		this.url = url;
	}

	public String post(String data, String sign) throws Exception {
		// Each field is URL-encoded so that Base64's '+', '/' and '=' survive the form body.
		byte[] body = ("data=" + URLEncoder.encode(data, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// A 10 s connect timeout and a 30 s read timeout.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// Any status other than 200 throws, and the answer body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				// trim removes any whitespace or line end around the result code.
				return new String(in.readAllBytes(), "UTF-8").trim();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
