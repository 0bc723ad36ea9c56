/*
 * Maps a Volley error to a user-facing message by checking its type. The order is server or auth
 * failure, parse, connection or network, then timeout. Anything else, including null or a
 * non-Volley object, gets the generic fallback message.
 */
package com.altarix.mobile.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 说明：请求失败，获取失败信息
 */
public class VolleyErrorHelper {

    public static String getMessage(Object error) {
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return handleServerError(error);
        } else if (error instanceof ParseError) {
            return "解析错误";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "请检查网络连接！";
        } else if (error instanceof TimeoutError) {
            return "请求超时！";
        }
        return "请求错误！";
    }

    /**
     * Statuses 401, 404 and 422 return the response body as text decoded with the platform
     * charset, trimmed: a body of "  bad token\n" gives "bad token". Other statuses give a fixed
     * server message, and a missing response gives the generic one. The cast holds because only
     * getMessage calls this method, with a ServerError or AuthFailureError.
     */
    private static String handleServerError(Object err) {
        VolleyError error = (VolleyError) err;
        String result = "";
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    String errorVal = new String(response.data);
                    result = errorVal.trim();
                    break;
                default:
                    result = "服务器错误！";
                    break;
            }
        } else {
            result = "请求错误！";
        }
        return result;
    }


}
