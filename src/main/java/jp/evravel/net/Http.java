/*
 * Fetches URLs through HttpURLConnection and returns each whole body as a byte array. The GET
 * overload passes the opened connection straight to read; the POST overload first writes a
 * URL-encoded body; httpRequest wraps a GET body in an in-memory stream. read checks the status,
 * drains the body and disconnects in every case.
 */
package jp.evravel.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP access of the app: GET of a URL's body, and POST of a form of name/value pairs (UTF-8).
 * An answer other than 2xx throws an IOException.
 */
public class Http {

	public byte[] http2data(String url) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	public byte[] http2data(String url, List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// The separator goes before every pair but the first, so pairs a=1 and b=2 give
			// a=1&b=2.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			// A null value still sends the name with an empty value, as b=.
			if (pair.getValue() != null) {
				form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		byte[] body = form.toString().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// The length of the encoded bytes is sent up front, so the body streams without being
		// buffered by the connection.
		connection.setFixedLengthStreamingMode(body.length);
		try {
			OutputStream os = connection.getOutputStream();
			try {
				os.write(body);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			// read would disconnect, but it is never reached after a failed write, so the
			// connection is closed here before rethrowing.
			connection.disconnect();
			throw e;
		}
		return read(connection);
	}

	public InputStream httpRequest(String url) throws IOException {
		return new ByteArrayInputStream(http2data(url));
	}

	private byte[] read(HttpURLConnection connection) throws IOException {
		try {
			int code = connection.getResponseCode();
			// A 204 passes; a 404 or 500 throws with the code and the URL.
			if ((code < 200) || (code >= 300)) {
				throw new IOException("HTTP " + code + " " + connection.getURL());
			}
			InputStream is = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Reads 8 KB at a time until the stream reports its end with -1.
				byte[] buffer = new byte[8192];
				int n;
				while ((n = is.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				is.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
