/*
 * Lets the user change the trading password. The user enters the old password once and the new one
 * twice, and a tap on the button checks the three fields. If they pass, the change is sent through
 * the request provider under REQUESTSETPASSWORD_ACTION. The result comes back through
 * handleActionSuccess, which shows a toast and closes the screen, or through handleActionError,
 * which shows the server message. correctedPassword relies on porvider, which only initData
 * creates.
 */
package com.altarix.mobile.activity.more;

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
 * 修改交易密码
 */
public class ModifyPasswwordActivity extends BasicActivity implements
		View.OnClickListener {
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private EditText password1, password2, password3;
	private Button button;
	// 请求提供者
	private RequestActivityPorvider porvider;
	/**
	 * Tag passed along with the request; both result callbacks here ignore the actionName they
	 * receive back.
	 */
	final String REQUESTSETPASSWORD_ACTION = "requestsetpassword_action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_password);
	}

	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("修改交易密码");
		// 显示返回键
		title_iv_left.setVisibility(View.VISIBLE);
		// 隐藏右侧按钮
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);

		password1 = (EditText) findViewById(R.id.et_password1);
		password2 = (EditText) findViewById(R.id.et_password2);
		password3 = (EditText) findViewById(R.id.et_password3);

		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
	}

	// 调用接口
	private void correctedPassword(String oldPassword, String newPassword) {
		// Shows progress before the asynchronous call; the trailing "2" is passed to the provider
		// as is.
		showProgress(33);
		porvider.requestCorrectedPassword(REQUESTSETPASSWORD_ACTION, oldPassword, newPassword, "2");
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
	
	@Override
	public void onClick(View v) {
		// 快速点击控制
		if (clickInterval(250)) {
			return;
		}

		switch (v.getId()) {
		// 返回键
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.button:
			// All three values are trimmed, so a field holding only spaces counts as empty below.
			String oldpassword = password1.getText().toString().trim();
			String newPassword = password2.getText().toString().trim();
			// This local password2 holds the third field (the repeated new password) and hides the
			// field of the same name inside this case.
			String password2 = password3.getText().toString().trim();

			// A field counts as unfilled when it is empty or its text equals its hint string.
			if (newPassword.equals("") || newPassword.equals(null)
					|| newPassword.equals("输入新交易密码")
					|| password2.equals("")
					|| password2.equals("重复输入新交易密码")
					|| oldpassword.equals("")
					|| oldpassword.equals("输入原交易密码")
					|| oldpassword.equals(null)
					|| password2.equals(null)) {
				showToast("请按提示信息填写密码！");
			} else {
				// With "abc123" entered twice, the length is 6 and the request is sent. With
				// "abc12" twice, the too-short toast appears. Any mismatch gets the mismatch toast
				// whatever the length. Only the length is checked.
				if (newPassword.equals(password2)
						&& newPassword.length() >= 6) {
					correctedPassword(oldpassword, newPassword);
				} else {
					if (newPassword.equals(password2)
							&& newPassword.length() < 6) {
						showToast("请输入6位以上由字母和数字组成的密码！");
					} else {
						showToast("两次输入的密码不一致！");
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the event, so the base class never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListener() {
		// Only the back button is wired here; the submit button's listener is set in initView.
		title_iv_left.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// Expects at least two args and shows the second one as the message text; the first is
		// ignored.
		String errorMsg = args[1].toString();
		showToast(errorMsg);

	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		showToast("交易密码修改成功！");
		finish();
	}

}
