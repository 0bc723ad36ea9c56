/*
 * Uploads one local file to a server over a plain HttpURLConnection and wraps the reply text in an
 * MResult.
 */
package com.altarix.mobile.util;

import com.altarix.mobile.domain.MResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传. Blocks, so it must run off the main thread.
 */
public class HttpUtil {

	/**
	 * POSTs the local file as multipart/form-data (part "file") to url, with sessionId as a header.
	 * The only caller passes empty params. Returns the parsed reply, or null when the upload fails.
	 */
	public static MResult uploadFile(String url, String params, String sessionId, String localPath) {
		// The boundary only has to differ from the file's bytes; a timestamp such as
		// "----1700000000000" is used as it stands.
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			File file = new File(localPath);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("sessionId", sessionId);
			conn.setRequestProperty("charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			// The request body is written by hand in multipart form: an opening boundary line, the
			// part headers, a blank line, the raw file bytes, then a closing boundary ending in
			// "--".
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file);
			// The same 4 KB buffer is reused for the upload loop and then for reading the reply.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();

			// getInputStream throws for an HTTP error status, so a 4xx or 5xx reply lands in the
			// catch and yields null.
			InputStream response = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((len = response.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			response.close();
			return new MResult(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// disconnect runs on success and on failure alike, releasing the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
