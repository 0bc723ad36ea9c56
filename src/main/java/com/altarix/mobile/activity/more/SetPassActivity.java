/*
 * Changes the login password from three fields: the old password, the new one and a repeat of the
 * new one. initView binds the views and attaches all click listeners, which is why initListener is
 * empty. onClick validates the input and correctedPassword sends it through the provider created
 * in initData. The outcome arrives in handleActionSuccess, which leads to the login screen, or in
 * handleActionError, which shows the server message.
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
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

/**
 * Modify login password.
 */
public class SetPassActivity extends BasicActivity implements View.OnClickListener {
	private Button title_iv_left, title_iv_right, setting_password;
	private TextView title_text_center;
	private EditText password1, password2, password3;
	private RequestActivityPorvider porvider;
	/**
	 * Action name that tags this screen's provider request.
	 */
	final String REQUESTSETPASSWORD_ACTION = "requestsetpassword_action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_c_passw_v1);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("修改登录密码");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		// The right button is hidden but still given a listener; onClick has no case for its id,
		// so a click on it falls through to default.
		title_iv_right.setOnClickListener(this);
		title_iv_left.setOnClickListener(this);
		password1 = (EditText) findViewById(R.id.et_password1);
		password2 = (EditText) findViewById(R.id.et_password2);
		password3 = (EditText) findViewById(R.id.et_password3);
		setting_password = (Button) findViewById(R.id.setting_password);
		setting_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Quick repeated clicks are dropped before any validation or request.
		if(clickInterval(250)) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.setting_password:
			String oldpassword = password1.getText().toString().trim();
			String newPassword = password2.getText().toString().trim();
			// This local String shadows the password2 EditText field for the rest of this case.
			String password2 = password3.getText().toString().trim();
			// Rejects a field that is empty after trimming or that still equals its hint text.
			if (!newPassword.equals("") && !newPassword.equals(null)
					&& !newPassword.equals("请输入新登录密码")
					&& !password2.equals("")
					&& !password2.equals("重复输入新登录密码")
					&& !oldpassword.equals("")
					&& !oldpassword.equals("输入原登录密码")
					&& !oldpassword.equals(null) && !password2.equals(null)) {
				// Both entries must match and be at least 6 characters long. For example, "abc12"
				// typed twice (length 5) gives the length toast, and "abcdef" with "abcdeg" gives
				// the mismatch toast.
				if (newPassword.equals(password2)
						&& newPassword.length() >= 6) {
					correctedPassword(oldpassword, newPassword);

				} else if (newPassword.equals(password2)
						&& newPassword.length() < 6) {
					showToast("请输入6位以上由字母和数字组成的密码！");
				} else {
					showToast("两次输入的密码不一致！");
				}
			} else {
				showToast("请按提示信息填写密码！");
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void initListener() {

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

	private void correctedPassword(String oldPassword, String newPassword) {
		// The progress indicator is shown before the provider call, whose outcome arrives later
		// through handleActionSuccess or handleActionError.
		showProgress(33);
		porvider.requestCorrectedPassword(REQUESTSETPASSWORD_ACTION, oldPassword, newPassword, "1");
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
	public void initData() {

		this.porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {

		super.handleActionError(actionName, args);
		// Handles every action name alike and reads args[1] as the message, so the callback must
		// supply at least two args.
		String errorMsg = args[1].toString();
		this.showToast(errorMsg);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {

		super.handleActionSuccess(actionName, args);
		// Every success callback shows the toast and opens UserLoginActivity. This activity is not
		// finished, so it stays on the back stack.
		this.showToast("设置登陆密码成功，请重新登陆！");
		startActivity(new Intent(SetPassActivity.this, UserLoginActivity.class));
	}

}
