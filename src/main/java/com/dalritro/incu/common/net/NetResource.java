/*
 * Percent-encodes the URL first, then reads the whole body. A non-200 status, a timeout or any
 * exception gives null, and the connection is disconnected in finally whatever the outcome.
 */
package com.dalritro.incu.common.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络资源读取：以GET方式请求url，按UTF-8返回全部内容，失败时返回null
 */
public class NetResource {

	/**
	 * Other ASCII kept besides letters and digits; '%' is included, so already-encoded sequences
	 * pass through unchanged.
	 */
	private static final String SAFE_CHARS = "-_.~!*'();:@&=+$,/?#[]%";

	public String getNetResouce(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			// 10 s to connect and 20 s per read, after which the exception path returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// 对url中不能直接携带的字符（中文、空格等）进行百分号编码，其余保持不变
	private String encodeUrl(String url) throws Exception {
		StringBuilder result = new StringBuilder();
		for (char c : url.toCharArray()) {
			if (c < 128 && (Character.isLetterOrDigit(c) || SAFE_CHARS.indexOf(c) >= 0)) {
				result.append(c);
			} else {
				for (byte b : String.valueOf(c).getBytes("UTF-8")) {
					// Each UTF-8 byte becomes %XX in upper-case hex: a space becomes %20, and a
					// Chinese character becomes three such triples.
					result.append(String.format("%%%02X", b & 0xff));
				}
			}
		}
		return result.toString();
	}
}
