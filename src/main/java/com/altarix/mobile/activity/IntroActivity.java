/*
 * Full-screen first-run guide that pages through four drawables in a Gallery; initView finds the
 * Gallery and initData gives it an IntroAdapter built from the device size and the drawable ids.
 */
package com.altarix.mobile.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import com.altarix.mobile.R;
import com.altarix.mobile.adapter.IntroAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 首次启动引导页
 * Four full-screen pages side by side. The start button on the last page (IntroAdapter) opens
 * MainTabActivity and finishes this screen.
 */
@SuppressWarnings("deprecation")
public class IntroActivity extends BasicActivity {
	private Gallery bootPageGallery;
	private IntroAdapter introAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView adds content, which
		// Android enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro);
	}

	@Override
	public void initView() {
		bootPageGallery = (Gallery) findViewById(R.id.bootPageGallery);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		// IntroAdapter holds the bitmaps of welcom1..welcom4; one entry per page.
		int[] pages = { R.drawable.welcom1, R.drawable.welcom2,
				R.drawable.welcom3, R.drawable.welcom4 };
		// deviceWidth and deviceHeight are inherited from BasicActivity and passed straight to the
		// adapter.
		introAdapter = new IntroAdapter(this, deviceWidth, deviceHeight, null, pages);
		bootPageGallery.setAdapter(introAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics resume and pause calls for this screen are kept in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
