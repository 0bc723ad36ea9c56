/*
 * Uploads a picture for the current session through one static call, addIcon, and passes the
 * server's result back unchanged.
 */
package com.altarix.mobile.service;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.domain.MResult;
import com.altarix.mobile.util.HttpUtil;
import com.altarix.mobile.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务层
 */
public class ServerService {
	private static final String TAG = "ServerService";

	/**
	 * 更新肖像
	 */

	public static MResult addIcon(String url) {
		MResult mResult = null;
		JSONObject jsonParams = new JSONObject();
		try {
			long timestamp = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			sb.append("token=" + Util.Md5((timestamp + "altarix_app"))
					.toUpperCase());
			sb.append("&t=" + timestamp);
			jsonParams.put("token",  Util.Md5((timestamp + "altarix_app"))
					.toUpperCase());
			jsonParams.put("t",  timestamp+"");
			// The upload goes to AppConfig.mInterface joined with AppConfig.uploadPic, carrying
			// the session id from MSystem and passing url through as the file argument.
			mResult = HttpUtil.uploadFile(AppConfig.mInterface
					+ AppConfig.uploadPic, "", MSystem.sessionId, url);
			if (mResult != null) {
				if (mResult.isSuccess()) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null comes back when a JSONException is thrown before the upload runs; otherwise it is
		// whatever uploadFile returned.
		return mResult;
	}

	
	
}
