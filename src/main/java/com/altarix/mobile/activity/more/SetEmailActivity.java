/*
 * Lets the user bind an email address, either one passed in by the caller or one typed here.
 * initView picks the mode from the "email" Intent extra and records it in hasEmail, which onClick
 * and handleActionSuccess both read to decide whether tv_1 or et_1 holds the address. A click
 * validates the address and sends it through the provider under BIND_MAIL_ACTION. The provider
 * result comes back through handleActionSuccess or handleActionError. initData must have created
 * the provider before the first click reaches setAuth.
 */
package com.altarix.mobile.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * Config email.
 * 
 */
public class SetEmailActivity extends BasicActivity implements
		View.OnClickListener {
	private final String TAG = "SecuritySettingsActivity";
	private final String BIND_MAIL_ACTION = "bind_mail_action";
	private String AUTH = "auth.action";
	private TextView title_text_center;
	private Button title_iv_left;
	private Button identification;
	private EditText et_1;
	private TextView tv_1;
	private RequestActivityPorvider porvider;
	
	/**
	 * Overwritten in initView by the "email" extra, so it can become null there. After a
	 * successful bind it is reset to the address read back from the visible view.
	 */
	private String email = "";
	/**
	 * "1" means the address came from the Intent and is shown read-only in tv_1; "0" means the
	 * user types it into et_1.
	 */
	private String hasEmail = "0";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_email_v1);
	}


	@Override
	public void onClick(View v) {
		// When clickInterval(250) reports true, the whole click is ignored, including the bind
		// request.
		if (clickInterval(250)) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.bt_identification:
			// In read-only mode the preset address is sent as shown, without the Util.isEmail
			// check.
			if (hasEmail.equals("1")) {
				setAuth(tv_1.getText().toString().trim());
			} else {
				// A typed address is trimmed before validation. If Util.isEmail rejects it, only a
				// toast is shown and no request is sent.
				if (Util.isEmail(et_1.getText().toString().trim())) {
					setAuth(et_1.getText().toString().trim());
				} else {
					showToast("您输入的邮箱格式不正确!");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter shadows the email field, so the field is not updated here.
	 */
	private void setAuth(String email) {
		porvider.requestEmail(BIND_MAIL_ACTION, email);
	}


	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("验证邮箱");
		title_iv_left.setVisibility(View.VISIBLE);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		this.email = getIntent().getStringExtra("email");
		LogUtils.debug(TAG, "邮箱设置接收EMAIL:" + email);
		identification = (Button) findViewById(R.id.bt_identification);
		et_1 = (EditText) findViewById(R.id.et_1);
		// Null, empty and the literal text "null" all count as no address. For example, an extra
		// of "null" opens the editable field instead of showing "null".
		if (email == null || "".equals(email) || email.equals("null")) {
			et_1.setVisibility(View.VISIBLE);
			tv_1.setVisibility(View.GONE);
		} else {
			hasEmail = "1";
			tv_1.setVisibility(View.VISIBLE);
			et_1.setVisibility(View.GONE);
			tv_1.setText(email);
		}
	}


	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		identification.setOnClickListener(this);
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
	}

	@Override
	public void initData() {
		this.porvider = new RequestActivityPorvider(this, this);
	}
	
	
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Only the bind result is handled here; other action names go only to the superclass.
		if(actionName.equals( this.BIND_MAIL_ACTION )){
			if (hasEmail.equals("1")) {
				// Re-reads whichever view hasEmail says is active, rather than keeping the value
				// that was sent.
				email = tv_1.getText().toString();
			} else {
				email = et_1.getText().toString();
			}
			// Publishes the bound address under the "email" extra with action
			// com.altarix.set_email, for any receiver registered for that action.
			Intent in = new Intent();
			in.putExtra("email", email);
			in.setAction("com.altarix.set_email");
			sendBroadcast(in);
			ScreenManager.getScreenManager().popAllActivityExceptOne(
					SetEmailActivity.class, SetCertNameActivity.class,
					SecuritySettingsActivity.class);
		}
	}

	
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		
		if(actionName.equals(this.BIND_MAIL_ACTION)){
			// Treats the second argument as the message text, so an error callback for this action
			// with fewer than two args throws ArrayIndexOutOfBoundsException.
			String errorMsg = args[1].toString();
			this.showToast(errorMsg);
		}
	}
	
	
}
