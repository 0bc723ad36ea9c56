/*
 * Runs the network calls for one named action through the shared HttpStringRequest and reports
 * their progress to an HttpActionHandle. request calls handleActionStart synchronously and then
 * queues the call under a tag derived from the context. When the response arrives, the body is
 * unwrapped into an MResult. A success passes its data to DataParse; two error codes send a
 * broadcast; anything else goes to handleActionError. Both listeners end with handleActionFinish.
 */
package com.altarix.mobile.http;

import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.altarix.mobile.domain.MResult;
import com.altarix.mobile.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：异步数据请求
 */
public class HttpRequestProvider {
    private String LOGTAG = HttpRequestProvider.class.getSimpleName();
    private HttpStringRequest httpStringRequest;
    private HttpActionHandle actionHandle;
    /**
     * Passed back in every callback, so one handler can tell several providers apart.
     */
    private String actionName;
    private String httpTag = "httpTag";
    private Context context;

    /**
     * Receives MResult.data on success. Anything it throws is caught in onResponse and reported as
     * error "100000".
     */
    public interface DataParse {
        void onParse(String data) throws JsonParseException, JsonSyntaxException, JsonIOException;
    }

    public HttpRequestProvider(Context context, HttpActionHandle actionHandle, String actionName) {
        this.actionHandle = actionHandle;
        this.actionName = actionName;
        httpStringRequest = HttpStringRequest.getinstance(context);
        // All providers built with the same context share this tag, so cancleAllRequest cancels
        // their requests together. Volley matches tags by identity, hence intern().
        this.httpTag = (context.getClass().getSimpleName() + "_" + context.hashCode()).intern();
        this.context = context;
    }

    /**
     * 取消所有请求
     */
    public void cancleAllRequest() {
        LogUtils.debug(LOGTAG, "----cancleRequest_tag----" + this.httpTag);
        RequestQueue requestQueue = httpStringRequest.getRequestQueue();
        requestQueue.cancelAll(this.httpTag);
    }

    /**
     * 发起请求
     */
    public void request(int method, Map<String, String> getParam, final JSONObject postParam, final Map<String, String> postHeader, String url, final DataParse dataParse) {
        actionHandle.handleActionStart(actionName, null);
        httpStringRequest.request(this.httpTag, method, url, postParam, postHeader, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                LogUtils.debug("request", "---result---" + result);
                try {
                    // Only a leading "data=" is dropped; the same text inside a value stays.
                    MResult Mresult = new MResult(result.startsWith("data=") ? result.substring(5) : result);
                    // Only isSuccess decides the branch. The data string is handed over without
                    // further checks.
                    if (Mresult != null && Mresult.isSuccess()) {
                        dataParse.onParse(Mresult.data);
                    } else if (Mresult != null) {
                        // For "707" and "94" only a broadcast is sent. The handler gets no error
                        // call and sees just start and finish.
                        if (Mresult.errorCode != null && Mresult.errorCode.equals("707")) {// 被踢下线广播
                            context.sendBroadcast(new Intent("com.duopocket.kill"));

                        } else if (Mresult.errorCode != null && Mresult.errorCode.equals("94")) {
                            context.sendBroadcast(new Intent("com.duopocket.login"));
                        } else {
                            actionHandle.handleActionError(actionName, Mresult.errorCode, Mresult.errorMsg);
                        }
                    } else {
                        actionHandle.handleActionError(actionName, "100000", "您的网络不给力呀~");
                    }
                } catch (Exception e) {
                    // The catch also covers MResult construction and DataParse failures, so a bad
                    // body gives this message instead of an exception escaping the listener.
                    actionHandle.handleActionError(actionName, "100000", "服务器繁忙，请稍后重试！");// 数据解析错误
                }
                // Runs after every branch, including the catch, so each delivered response ends
                // with exactly one finish call.
                actionHandle.handleActionFinish(actionName, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every transport failure is reported as code "20000" with one fixed message. The
                // VolleyError is not examined.
                actionHandle.handleActionError(actionName, "20000", "您的网络不给力呀~");
                actionHandle.handleActionFinish(actionName, null);// 服务器请求错误
            }
        });
    }

}
