/*
 * Turns a server reply into fields that a caller can check, with three constructors for three
 * input shapes. These are a JSON object string, bytes holding one or more comma-joined JSON
 * objects, and bytes whose status key is named status. Each constructor copies only the keys that
 * are present, so absent keys leave the defaults. A parse error is printed and stops copying at
 * that point, keeping whatever was read before it. isSuccess counts result equal to 1 as success.
 */
package com.altarix.mobile.domain;

import com.altarix.mobile.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MResult {
	public int result = 0;

	public String info = "";
	public String data = "";
	public String singleData = "";
	/**
	 * Seven empty strings by default; none of the constructors fills them.
	 */
	public String[] singleDatas = { "", "", "", "", "", "", "" };
	public int dataSize = 0;

	public String errorCode = "";
	public String errorMsg = "";

	public double totalLoanProSale = 0.0;
	// 总返现
	public double totalCashbackAmount = 0.0;

	public MResult(int state) {
		this.result = state;
	}

	public MResult() {

	}

	public String time = "";
	public boolean page = true;
	public boolean consult = false;


	public MResult(String jsonStr) {
		LogUtils.debug("MResult", jsonStr);
		// Both a null reference and the literal text null take this branch, which sets result to 1
		// and a fixed message instead of parsing.
		if (jsonStr == null || jsonStr.equals("null")) {
			errorMsg = "\u4e0d\u8981\u8fde\u7eed\u70b9\u51fb\u64cd\u4f5c";
			result = 1;
		} else
			try {
				JSONObject item = new JSONObject(jsonStr);
				// 运行状态
				if (item.has("result")) {
					result = item.getInt("result");
				}
				if (item.has("data")) {
					data = item.getString("data");
				}
				if (item.has("errorCode")) {
					errorCode = item.getString("errorCode");
				}
				if (item.has("errorMsg")) {
					errorMsg = item.getString("errorMsg");
				}
				if (item.has("time")) {
					time = item.getString("time");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public MResult(byte[] datas) {
		try {
			// Decodes the bytes with the platform default charset.
			String jsonStr = new String(datas);
			// Wrapping the text in brackets lets one object, or several comma-joined objects,
			// parse as an array. For example, {"result":1},{"result":0} gives two items, the later
			// one wins, and result ends as 0.
			JSONArray json = new JSONArray("[" + jsonStr + "]");
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = json.getJSONObject(i);

				// 运行状态
				if (item.has("result")) {
					result = item.getInt("result");
				}
				if (item.has("data")) {
					data = item.getString("data");
				}
				if (item.has("errorCode")) {
					errorCode = item.getString("errorCode");
				}
				if (item.has("errorMsg")) {
					errorMsg = item.getString("errorMsg");
				}
				if (item.has("time")) {
					time = item.getString("time");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MResult(byte[] datas, String type) {
		try {
			String jsonStr = new String(datas);
			JSONObject item = new JSONObject(jsonStr);

			// 运行状态
			if (item.has("status")) {
				// In this form, the status key rather than result fills result, and info is read
				// as well.
				result = item.getInt("status");
			}
			if (item.has("info")) {
				info = item.getString("info");
			}
			if (item.has("data")) {
				data = item.getString("data");
			}
			if (item.has("errorCode")) {
				errorCode = item.getString("errorCode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isConsult() {
		return consult;
	}

	public void setConsult(boolean consult) {
		this.consult = consult;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String currentTime = "";

	public String getSingleData() {
		return singleData;
	}

	public void setSingleData(String singleData) {
		this.singleData = singleData;
	}

	/**
	 * The default result is 0, so a reply without a result key reads as failure.
	 */
	public boolean isSuccess() {
		return result == 1;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
