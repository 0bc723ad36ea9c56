/*
 * Resets a password using a phone number. The user first asks for a verification code, then
 * submits that code with the new password typed twice. Each step is checked locally, then sent
 * through the provider with its own action tag. The server answer comes back through
 * handleActionSuccess or handleActionError, which branch on that tag. A successful reset opens
 * UserLoginActivity with the phone number and closes this screen. The TimeCount inner timer is
 * created in initView, writes the countdown to button_code and is cancelled in onDestroy.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;

public class GettingCodeActivity extends BasicActivity implements
		View.OnClickListener {

	/**
	 * The callbacks compare actionName against these tags to tell which request answered.
	 */
	final String REQUESTCODE_ACTION = "requestcode_action";
	final String REQUESTFINDPASSWORD = "findpassword_action";
	private RequestActivityPorvider porvider;
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private EditText phone_edt;
	private EditText code_edt;
	private EditText password1_edt;
	private EditText password2_edt;
	private TextView button_code;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getting_code_v1);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any pending ticks, so onTick and onFinish never touch button_code after
		// the activity is destroyed.
		time.cancel();
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_iv_left.setOnClickListener(this);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("找回密码");
		title_iv_left.setVisibility(View.VISIBLE);
		phone_edt = (EditText) findViewById(R.id.phone_edt);
		code_edt = (EditText) findViewById(R.id.code_edt);
		password1_edt = (EditText) findViewById(R.id.password1_edt);
		password2_edt = (EditText) findViewById(R.id.passower2_edt);
		// 60000 ms in total with a tick every 1000 ms, so the code button stays locked for about a
		// minute.
		time = new TimeCount(60000, 1000);
		button_code = (TextView) findViewById(R.id.button_code);
	}

	@Override
	public void initListener() {
		findViewById(R.id.button_code).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);

	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);

	}

	private void getCode(String account) {
		showProgress(11);
		porvider.requestCode(REQUESTCODE_ACTION, account, 3);
	}

	private void findPassword(String account, String accountType,
			String password, String code) {
		showProgress(11);
		porvider.requestFindPassword(REQUESTFINDPASSWORD, account, "1",
				password, code);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		String errorCode = args[0].toString();
		String errorMsg = args[1].toString();
		// Only these two tags produce a toast; an error for any other action name shows nothing
		// here.
		if (actionName.equals(REQUESTCODE_ACTION)) {
			showToast(errorMsg);
		} else if (actionName.equals(REQUESTFINDPASSWORD)) {
			showToast(errorMsg);
		}

	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Only the reset result needs work here. The countdown for the code request already
		// started at click time.
		if (actionName.equals(REQUESTFINDPASSWORD)) {
			Intent intent = new Intent(GettingCodeActivity.this, UserLoginActivity.class);
            intent.putExtra("phone", phone_edt.getText().toString().trim());
			startActivity(intent);
			// Finishing after startActivity takes this screen off the back stack, so Back from the
			// login screen does not return to it.
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		if (clickInterval(250)) {
			return;
		}
		String phone;
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.button_code:
			phone = phone_edt.getText().toString().trim();
			if (Util.isPhone(phone)) {
				// The timer starts before the request is sent, so the button is locked even when
				// the request later fails; errors only show a toast.
				time.start();
				getCode(phone);
			} else {
				showToast("请输入正确的手机号!");
			}
			break;

		case R.id.submit_btn:
			phone = phone_edt.getText().toString().trim();
			String code = code_edt.getText().toString().trim();
			if (Util.isPhone(phone)) {
				String password1 = password1_edt.getText().toString().trim();
				String password2 = password2_edt.getText().toString().trim();
				// Both entries are trimmed, then must match and be at least 6 characters long.
				// Either failure shows the same toast. For example, "abc12" entered twice has
				// length 5 and is rejected.
				if (password1.equals(password2) && password1.length() >= 6) {
					findPassword(phone, "1", password1, code);
				} else {
					showToast("两次输入的密码不一致！");
				}
			} else {
				showToast("请输入正确的手机号!");
			}
			break;
		}
	}

	/**
	 * A non-static inner class, so it can reach the activity's button_code field.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			button_code.setText("重新验证");
			// Re-enables the button that each onTick call disabled.
			button_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			button_code.setClickable(false);
			// Integer division truncates. For example, 59500 ms left gives 59500 / 1000 = 59, so
			// the label shows 59 followed by the seconds unit.
			button_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
