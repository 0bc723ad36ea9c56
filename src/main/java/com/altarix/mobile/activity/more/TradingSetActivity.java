/*
 * Serves as the hub for the trading password. Each onResume asks the provider for the password
 * status, and a successful reply is stored as setInfo. Each of the three rows checks
 * getMemberIsPaypass() == 1 to decide between a toast and opening the set, modify or retrieve
 * screen. Until a status reply has arrived, only the back button responds. initData must run
 * before onResume, because onResume uses the provider.
 */
package com.altarix.mobile.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.SetInfo;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings of trading password.
 */
public class TradingSetActivity extends BasicActivity implements
		View.OnClickListener {
	private RequestActivityPorvider porvider;
	private LinearLayout view11, view12, view13;
	private SetInfo setInfo;
	private String TAG = "TradingSetActivity";
	private Button title_iv_left, title_iv_right;
	private TextView title_text_center;
	
	/**
	 * Action name under which the status request is made.
	 */
	private static final String TRADING_PASSWORD_STATUS = "trading_password_status";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.debug(TAG, "交易设置onClick---------------");
		setContentView(R.layout.trading_setting_v1);
	}

	@Override
	public void initView() {
		// The rows are looked up by id and wired to onClick directly.
		findViewById(R.id.view11).setOnClickListener(this);
		findViewById(R.id.view12).setOnClickListener(this);
		findViewById(R.id.view13).setOnClickListener(this);

		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("交易密码");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_left.setOnClickListener(this);
		// The right title button is hidden, and onClick has no case for it.
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
	}

	@Override
	public void initListener() {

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
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // button processing in statistics
										// duration
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // button processing in statistics
										// duration
		porvider.getTradingPasswordStatus(TRADING_PASSWORD_STATUS);
	}

	@Override
	public void onClick(View v) {
		if(clickInterval(250)) {
			return;
		} 
		// setInfo is assigned only in handleActionSuccess: until the status request has
		// succeeded, the three rows do nothing.
		if (setInfo == null && v.getId() != R.id.title_iv_left) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.view11:
			// Only the value 1 counts as "password set"; any other value is treated as not set.
			if (setInfo.getMemberIsPaypass() == 1) {
				showToast("您已设置交易密码！");
			} else {
				startActivity(new Intent(TradingSetActivity.this,
						TradPasswwordActivity.class));
			}
			break;
		case R.id.view12:

			// Modifying requires an existing trading password; otherwise only a toast is shown.
			if (setInfo.getMemberIsPaypass() == 1) {
				startActivity(new Intent(TradingSetActivity.this,
						ModifyPasswwordActivity.class));
			} else {
				showToast("您还未设置交易密码!");
			}

			break;
		case R.id.view13:
			if (setInfo.getMemberIsPaypass() == 1) {
				Intent intent = new Intent(TradingSetActivity.this,
						RetrievePasswordActivity.class);
				// Passes the member's mobile number from the status reply to the retrieve screen
				// under "phoneNumber".
				intent.putExtra("phoneNumber", setInfo.getCurrentUserMobile());
				startActivity(intent);
			} else {
				showToast("您还未设置交易密码!");
			}
			break;

		default:
			break;
		}
	}

	

	@Override
	public void initData() {
		this.porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void handleActionError(String actionName,
			Object... args) {
		super.handleActionError(actionName, args);
		// Every error callback, whatever its action name, must carry the message as its second
		// arg.
		String errorCord =args[0].toString();
		String errorMsg = args[1].toString();

		this.showToast(errorMsg);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		LogUtils.debug(TAG, "MoreInfo" + args[0]);
		// args[0] is cast to SetInfo regardless of action name. This holds because the status
		// request is the only request this class makes; any other payload would throw
		// ClassCastException.
		setInfo = (SetInfo) args[0];
		setInfo.getMemberIsPaypass();
	}

}
