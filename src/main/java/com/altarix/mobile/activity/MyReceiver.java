/*
 * Receives JPush broadcasts and branches on the action, after first logging all extras through
 * printBundle. It logs registration ids and custom messages. When a notification arrives, it
 * rebroadcasts an in-app signal and reads that notification's JSON extras. When a notification is
 * tapped, it launches WelcomeActivity in a new task, carrying the alert, title and card number.
 * Helpers keep a dash-separated list of notification ids in SystemPreferences and report whether
 * another package's task is on top.
 */
package com.altarix.mobile.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.altarix.mobile.util.SystemPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// printBundle and every branch read this bundle directly, so the intent must carry extras.
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//推下来的是自定义消息
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			 processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Intent receiverIntent = new Intent();
			// Sent before the extras are parsed, so listeners for com.duopocket.pushListener hear
			// of every arriving notification, even one whose JSON is malformed.
			receiverIntent.setAction("com.duopocket.pushListener");
			context.sendBroadcast(receiverIntent);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			try {
				// Defaults to an empty JSON object, so a missing extra yields a JSONObject with no
				// keys and every field stays empty.
				String pushString = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
				JSONObject json = new JSONObject(pushString); 
				String cardNo = "";
				if (json.has("cardNo")) {
					cardNo = json.getString("cardNo");
				}
				String pushType = "";
				if (json.has("pushType")) {
					pushType = json.getString("pushType");
				}
				String mobile = "";
				if (json.has("ownerMobile")) {
					mobile = json.getString("ownerMobile");
				}
				String shareMobile = "";
				if (json.has("shareMobile")) {
					shareMobile = json.getString("shareMobile");
				}
				String headUrl = "";
				if (json.has("headUrl")) {
					headUrl = json.getString("headUrl");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String cardNo = "";
			String pushType = "";
			try {
				// optString gives an empty string when cardNo is absent, which matches the
				// emptiness checks below.
				String pushString = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
				JSONObject json = new JSONObject(pushString); 
				cardNo = json.optString("cardNo");
				if (json.has("pushType")) {
					pushType = json.getString("pushType");
				}else{
					pushType = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				cardNo="";
			}
			Intent intentWelcom = new Intent(context, WelcomeActivity.class);//自定义打开的界面
			intentWelcom.putExtra("from", "welcom");
			// Alert and title are forwarded only when there is no pushType, and cardNo also has to
			// be non-empty. E.g. extras {"cardNo":"X"} pass alert, title and cardNo; extras
			// {"pushType":"Y"} pass only from.
			if (pushType.equals("")) {
				intentWelcom.putExtra("alert", alert);
				intentWelcom.putExtra("title", title);
			} 
			if (!cardNo.equals("") && pushType.equals("")) {
				intentWelcom.putExtra("cardNo", cardNo);
			} 
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			intentWelcom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentWelcom);
		} else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())){
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 自定义消息处理
	private void processCustomMessage(Context context, Bundle bundle) {
		
	}
	/**
	 * Appends the id to the stored dash-joined list. Once the list holds more than 50 entries, it
	 * restarts with just this id. Any exception is swallowed and leaves the stored value as it
	 * was.
	 */
	private void getCache(int notifactionId){
		try {
			String cache = SystemPreferences.getinstance().getString(SystemPreferences.NOTIFACTIONID);
			int length = cache.split("-").length;
			Log.d(TAG, "[MyReceiver] length ==========="+length);
			if(length>50){
				SystemPreferences.getinstance().save(SystemPreferences.NOTIFACTIONID,notifactionId+"");
			}else if(length == 0){
				SystemPreferences.getinstance().save(SystemPreferences.NOTIFACTIONID,notifactionId+"");
			}else{
				SystemPreferences.getinstance().save(SystemPreferences.NOTIFACTIONID,cache+"-"+notifactionId);
			}
			cache = SystemPreferences.getinstance().getString(SystemPreferences.NOTIFACTIONID);
			Log.d(TAG, "[MyReceiver] length =======cache===="+cache);
		} catch (Exception e) {
		}
	}
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt; getString would
			// not return its value.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	/**
	 * 判断应用是否处于后台
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task, and an empty list is treated as
        // foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Background means the top activity of that task belongs to a different package.
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i(TAG, "后台");
                return true;
            }
        }
        Log.i(TAG, "前台");
        return false;
    }
}
