/*
 * Shows an exchange-success screen whose value comes from the server. initData creates the request
 * provider and calls getGign("3"), which shows progress and sends a request tagged SIGN_ACTION3.
 * The answer comes back through the callbacks. On success, the first argument is cast to DrawDime
 * and its getS_m() value is shown in tv_mygb1. On error, the second argument is shown as a toast.
 * The left title button, the main button and the back key all just finish the activity.
 */
package com.altarix.mobile.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.DrawDime;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

public class ExchangeWinActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * These tags are passed with each request so the callbacks receive the name of the action that
	 * answered.
	 */
	final String SIGN_ACTION = "sign_action";
	final String SIGN_ACTION3 = "sign_action3";
	private RequestActivityPorvider porvider;
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private TextView tv_mygb1;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangewin);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("兑换成功");
		title_iv_left.setVisibility(View.VISIBLE);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		tv_mygb1 = (TextView) findViewById(R.id.tv_mygb1);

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

	/**
	 * porvider must already be set by initData. acstion must not be null, since equals is called
	 * on it. "3" selects SIGN_ACTION3 and any other value selects SIGN_ACTION. The value itself is
	 * also sent as the second argument.
	 */
	private void getGign(String acstion) {
		showProgress(1);
		if (acstion.equals("3"))
			porvider.requestGetGign(SIGN_ACTION3, acstion);
		else
			porvider.requestGetGign(SIGN_ACTION, acstion);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// The error args must hold at least two elements, a code at index 0 and a message at index
		// 1. Fewer elements would throw ArrayIndexOutOfBoundsException.
		String errorCode = args[0].toString();
		String errorMsg = args[1].toString();
		showToast(errorMsg);

	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// The cast is applied whatever actionName is, so every success delivered here must carry a
		// DrawDime first.
		DrawDime dd = (DrawDime) args[0];
		// Appending "" turns the value into a String, so it is shown as text. A bare int passed to
		// setText would be read as a string resource id.
		tv_mygb1.setText(dd.getS_m() + "");

	}

	@Override
	public void onClick(View v) {
		if (clickInterval(250)) {
			return;
		}

		switch (v.getId()) {

		case R.id.title_iv_left:
			finish();
			break;
		case R.id.button:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		getGign("3");
	}

}
