/*
 * Shows a web page named in the launching intent, with a title bar, a progress bar and sharing.
 * BasicActivity runs initView once onCreate sets the layout. initView reads title, desc and
 * contentUrl from the intent and configures the WebView. It then puts the session id into a cookie
 * and a request header and loads the URL. Links with the altarix scheme close the page and open
 * the login screen, while other links load in the same WebView. Back steps through web history
 * before leaving, and share sends the same title, desc and URL.
 */
package com.altarix.mobile.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.domain.SIMCardInfo;
import com.altarix.mobile.umeng.UmengShare;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class WebViewActivity extends BasicActivity implements
		View.OnClickListener {

	private WebView webView;
	private TextView title_text_center;
	private String title,icon,desc,contentUrl;
	private Bitmap bitmap;
	private SIMCardInfo siminfo;
	private ProgressBar progressBar = null;
	public WebViewActivity() {
		super();
		this.icon = "";
	}
	private final String TAG = "FAQActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Setting the content triggers initView, initListener and initData through BasicActivity,
		// so all view setup happens inside this call.
		setContentView(R.layout.web_view);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(8) public void initView() {
		title = getIntent().getStringExtra("title");
		desc = getIntent().getStringExtra("desc");
		contentUrl = getIntent().getStringExtra("contentUrl");

		title_text_center = ((TextView) findViewById(R.id.title_text_center));
		title_text_center.setText(Util.replaceBlank(title));
		findViewById(R.id.title_iv_left).setVisibility(View.VISIBLE);
		findViewById(R.id.title_iv_left).setOnClickListener(this);
		try {
			webView = ((WebView) findViewById(R.id.webview));
			progressBar = ((ProgressBar) findViewById(R.id.progressBar));
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true); // 支持js
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(true);
			webSettings.setAppCacheMaxSize(8*1024*1024);//设置缓冲大小为8M
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
			// These default clients are replaced below by the customised WebViewClient and
			// WebChromeClient, because the last call of each setter wins.
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient());
			webView.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are handed to whichever app handles ACTION_VIEW for the URL
					// instead of being saved by the WebView.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Uri uri = Uri.parse(url);
					LogUtils.debug(TAG, uri.getScheme() + "--" + uri.getHost());
					// finish only schedules teardown, so the com.duopocket.login broadcast and the
					// login screen start still run. Returning true stops the WebView from loading
					// this URL.
					if (uri.getScheme().equals("altarix")) {//设置拦截标志
						finish();
						sendBroadcast(new Intent("com.duopocket.login"));
						startActivity(new Intent(WebViewActivity.this, UserLoginActivity.class));
						return true;
					}else{
						// Any other URL is loaded in this same WebView instead of an external app.
						view.loadUrl(url);
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
			});
			webView.setWebChromeClient(new WebChromeClient(){  
				@Override
				public void onProgressChanged(WebView view, int newProgress) { 
					try {
						view.getProgress();
						// At 100 the bar hides; any other value shows it at that percentage, e.g.
						// 40 fills it to 40.
						if (newProgress == 100) {   
							progressBar.setVisibility(View.GONE);
						}else{
							progressBar.setVisibility(View.VISIBLE);   
							progressBar.setProgress(newProgress);
						}
					} catch (Exception e) {
					}
					super.onProgressChanged(view, newProgress);     
				}       
			});  
			CookieSyncManager.createInstance(this);  
			CookieSyncManager.getInstance().sync();  
			CookieManager cookieManager = CookieManager.getInstance();  
			// The cookie for contentUrl holds the current MSystem.sessionId, and the sync after
			// setting it flushes the cookie so the first request can carry it.
			cookieManager.setCookie(contentUrl, "sessionId="+ MSystem.sessionId); 
			CookieSyncManager.getInstance().sync(); 
			try {
				// The session id also goes as a header on this first load only; links followed
				// later carry just the cookie.
				Map<String, String> headers_post = new HashMap<String, String>();
				headers_post.put("Content-Type", "application/x-www-form-urlencoded");
				headers_post.put("sessionId", MSystem.sessionId);
				headers_post.put("charset", "UTF-8");
				webView.loadUrl(contentUrl,headers_post);
			} catch (Exception e) {
				// Falls back to a plain load without headers if the load with headers throws.
				webView.loadUrl(contentUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListener() {
		// The share button is wired to share() but hidden, so only its visibility keeps sharing
		// unavailable.
		findViewById(R.id.title_iv_image2).setOnClickListener(this);
		findViewById(R.id.title_iv_image2).setVisibility(View.GONE);
		((Button) findViewById(R.id.title_iv_image2)).setBackgroundResource(R.drawable.btn_share);
	}

	@Override
	public void initData() {
	}
	@Override
	protected void onDestroy() {
		// Guarded because webView stays null if initView failed before assigning it.
		try {
			webView.clearHistory();
			webView.destroy();
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	// 弹出分享面板
	private void share() {
		UmengShare.getinstance(WebViewActivity.this).shareAllPlatform(title, desc, contentUrl, bitmap, this, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true, so the key is consumed whether it steps back in history or
		// finishes; other keys get the default handling.
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 击返回键后,webview如果能返回,则返回,直到不能返回后，退出本地HTML5
			if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
				webView.goBack();
			} else {
				// The bitmap is recycled before the activity finishes, and the field is cleared
				// only if recycle does not throw.
				if(bitmap!=null&&!bitmap.isRecycled()){
					try {
						bitmap.recycle();
						bitmap = null;
					}catch(Exception e){
					}
				}
				finish();
			}
		}else{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			WebViewActivity.this.finish();
			break;
		case R.id.title_iv_image2:
			share();
			break;
		default:
			break;
		}
	}
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
