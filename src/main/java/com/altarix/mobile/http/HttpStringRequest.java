/*
 * Keeps one Volley request queue for the whole app and sends string requests through it. The first
 * getinstance call builds the queue from the application context, and later calls reuse it.
 * request builds a StringRequest whose headers, content type and body come from the caller. It
 * then queues the request under a tag, and Volley delivers the UTF-8 reply text to the listener.
 */
package com.altarix.mobile.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * 字符串请求：one Volley queue for the whole app.
 */
public class HttpStringRequest {

	private static HttpStringRequest instance;
	private RequestQueue requestQueue;

	private HttpStringRequest(Context context) {
		// The application context is used so the queue, which lives as long as the process, never
		// holds on to the Activity that first asked for it.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Only the first call's context is used; later calls return the same instance and ignore their
	 * argument.
	 */
	public static synchronized HttpStringRequest getinstance(Context context) {
		if (instance == null) {
			instance = new HttpStringRequest(context);
		}
		return instance;
	}

	/**
	 * ImageLoaderUtils builds its image loader on this queue, so images and string requests share
	 * one set of network threads.
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * Queues a request under tag. postHeader goes out as the headers; a POST carries postParam's
	 * JSON text as its body. The reply body is read as UTF-8.
	 */
	public void request(String tag, int method, String url, final JSONObject postParam, final Map<String, String> postHeader,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(method, url, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() {
				return postHeader;
			}

			@Override
			public String getBodyContentType() {
				// The content type comes from the same map as the headers, under the key
				// "Content-Type".
				return postHeader.get("Content-Type");
			}

			@Override
			public byte[] getBody() {
				// Volley asks for the body only for methods that carry one, such as POST.
				return postParam.toString().getBytes(StandardCharsets.UTF_8);
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// The bytes are always decoded as UTF-8, whatever charset the reply declares; the
				// parsed cache headers let Volley's cache keep the entry.
				return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// The tag lets every request queued under it be cancelled together with
		// RequestQueue.cancelAll(tag).
		stringRequest.setTag(tag);
		requestQueue.add(stringRequest);
	}
}
