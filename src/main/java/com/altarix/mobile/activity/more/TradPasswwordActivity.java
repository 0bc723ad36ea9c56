/*
 * Sets a new trading password from two matching entries. initView binds the fields and click
 * listeners, and initData creates the provider and stores the "phone" and "et_captcha" extras.
 * onClick validates the entries and setTradersPassword sends the request. A successful result
 * shows a toast and closes the screen; an error shows the server message.
 */
package com.altarix.mobile.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

/**
 * Setup trading password.
 */
public class TradPasswwordActivity extends BasicActivity implements View.OnClickListener {
	private EditText et_paswd1;
	private EditText et_paswd2;
	private Button button;
	private RequestActivityPorvider porvider;
	private String phone;
	private String captcha;
	private TextView title_text_center;
	private String RPASS_ACTION = "r_pass.action";
	final String REQUESTSETPASSWORD_ACTION = "requestsetpassword_action";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; calling it afterwards makes the
		// platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trading_password);
	}

	@Override
	public void initView() {
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("交易密码设置");
		et_paswd1 = (EditText) findViewById(R.id.et_paswd);
		et_paswd2 = (EditText) findViewById(R.id.et_rpaswd);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);

		findViewById(R.id.title_iv_left).setVisibility(View.VISIBLE);
		findViewById(R.id.title_iv_left).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // You must add to statistical button
										// processing time
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // You must add to statistical button
										// processing time
	}

	@Override
	public void onClick(View v) {
		// Unlike the other settings screens, there is no clickInterval check here, so repeated
		// taps can each send a request.
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.button:
			String password1 = et_paswd1.getText().toString().trim();
			String password2 = et_paswd2.getText().toString().trim();
			// Rejects an entry that is empty after trimming or still equal to its hint text.
			if (password1.equals("") || password1.equals(null)
					|| password1.equals("请输入交易密码") || password2.equals("")
					|| password2.equals("重复输入交易密码")
					|| password2.equals(null)) {
				showToast("请按提示信息填写密码！");
			} else {
				// Same rule as the login password: the two entries must match and be at least 6
				// characters long. For example, "12345" typed twice gives the length toast.
				if (password1.equals(password2) && password1.length() >= 6) {
					setTradersPassword(password1);
				} else if (password1.equals(password2)
						&& password1.length() < 6) {
					showToast("请输入6位以上由字母和数字组成的密码！");
				} else {
					showToast("两次输入的密码不一致！");
				}
			}
			break;
		default:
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

	}

	@Override
	public void initData() {
		// 初始化页面对应的PROVIDER
		this.porvider = new RequestActivityPorvider(this, this);

		// getStringExtra returns null for an absent extra, so phone and captcha may stay null.
		Intent intent = getIntent();
		this.phone = intent.getStringExtra("phone");
		this.captcha = intent.getStringExtra("et_captcha");
	}

	private void setTradersPassword(String password) {
		showProgress(33);
		porvider.requestSetPassword(REQUESTSETPASSWORD_ACTION, password, "2");
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// Both args are read before the action-name check, so any error callback, whatever its
		// action, needs at least two args.
		String errorCord = args[0].toString();
		String errorMsg = args[1].toString();
		if (actionName.equals(this.REQUESTSETPASSWORD_ACTION))
			this.showToast(errorMsg);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Finishing returns to the screen that started this one. When that is TradingSetActivity,
		// its onResume re-requests the status, so the rows reflect the new password.
		if (actionName.equals(this.REQUESTSETPASSWORD_ACTION)) {
			this.showToast("交易密码设置成功");
			finish();
		}
	}
}
