/*
 * Second registration step. It shows the phone number from the "phone" extra in masked form, runs
 * a 60-second countdown on the code label, and submits user name, password, SMS code and
 * invitation code. initView builds the views and the TimeCount, initListener reads the phone, and
 * initData creates the provider and starts the countdown, so time must exist before initData runs.
 * Submitting goes through phoneRegistered under REQUESTUSER_ACTION: success opens MainTabActivity
 * and trims the screen stack, and failure toasts the server message. Asking for a new code uses
 * PHONE_CODE_ACTION with the same provider.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * 用户注册
 *
 */
public class UserRegisterActivity extends BasicActivity implements
		OnClickListener {
	private final String TAG = "UserRegisterActivity";
	private EditText yzm_etx, user_etx, pass_1_etx, pass_2_etx,et_invitationCode;
	private Button title_iv_left, title_iv_right;
	private TextView title_text_center, tv_code, phone_number;
	/**
	 * Set once in initListener from the intent extra, then used both for the masked display and
	 * for resending the code.
	 */
	private String registerPhone;// 注册的手机号码
	private RequestActivityPorvider porvider;// 网络请求类
	final String REQUESTUSER_ACTION = "requestuser_action";// 注册接口
	/**
	 * Shared by initData, the code-label click and onDestroy. Its callbacks change tv_code's text
	 * and whether it can be clicked.
	 */
	private TimeCount time;// 验证码的倒计时
	private static final String PHONE_CODE_ACTION = "phone_code_action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center = (TextView) findViewById(R.id.title_text_center);

		tv_code = ((TextView) findViewById(R.id.tv_code));
		tv_code.setText("获取验证码");
		tv_code.setOnClickListener(this);

		title_iv_right.setText("登录");
		title_text_center.setText("用户注册");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		title_iv_left.setOnClickListener(this);

		yzm_etx = (EditText) findViewById(R.id.yzm_etx);
		user_etx = (EditText) findViewById(R.id.user_etx);
		pass_1_etx = (EditText) findViewById(R.id.pass_1_etx);
		pass_2_etx = (EditText) findViewById(R.id.pass_2_etx);
		et_invitationCode = (EditText) findViewById(R.id.et_invitationCode);

		findViewById(R.id.submit_btn).setOnClickListener(this);
		// 60 seconds in total, with a tick every second.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	public void initListener() {
		phone_number = (TextView) findViewById(R.id.phone_number);
		registerPhone = getIntent().getStringExtra("phone");
		// Keeps the first three and last four characters, e.g. "13812345678" shows as
		// "138****5678". The extra must be non-null and at least four characters long, or this
		// line throws.
		String tempPhone = registerPhone.substring(0, 3) + "****"
				+ registerPhone.substring(registerPhone.length() - 4, registerPhone.length());
		phone_number.setText(tempPhone);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		// The countdown starts at once because the previous step opens this screen after its code
		// request succeeds. The label stays locked until a resend is allowed.
		time.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they do not update tv_code after the activity is gone.
		time.cancel();
	}

	/**
	 * 注册
	 * 
	 * @param user_name
	 *            用户名
	 * @param setPass
	 *            密码
	 * @param yzmType
	 *            验证码
	 */
	private void phoneRegistered(String user_name, String setPass,
			String yzmType) {
		showProgress(12);
		// Same extra as registerPhone, read again from the intent.
		String phone = getIntent().getStringExtra("phone");
		String username = null;
		try {
			// Encoded the same way as on the login screen. If encoding throws, username stays null
			// and is sent as null.
			username = URLEncoder.encode(user_name, "UTF-8");
		} catch (Exception e) {

		}
		String code = et_invitationCode.getText().toString().trim();
		// An empty field, or one still holding the hint text, is sent as "0". For example, a blank
		// field yields code "0", while "ab12" is sent unchanged; both branches then make the same
		// request.
		if(code.equals("请输入邀请码（选填）") || code.equals("")) {
			code = "0";
			porvider.requestphoneRegistrationInfo(REQUESTUSER_ACTION,
					username, setPass, phone, yzmType, code);
		}
		else {
			porvider.requestphoneRegistrationInfo(REQUESTUSER_ACTION,
					username, setPass, phone, yzmType, code);
		}
		
		LogUtils.debug("UserRegisterActivity", code);
		
	}

	/**
	 * 请求验证码
	 * 
	 * @param phone
	 *            手机号码
	 */
	private void getCode(String phone) {
		showProgress(11);
		porvider.requestCode(PHONE_CODE_ACTION, phone, 1);
	}

	/**
	 * 
	 * 计时器-更改验证码
	 * 
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code.setText("重获验证码");
			// Re-enables the label and sets the exact text that onClick checks before asking for a
			// new code.
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code.setClickable(false);
			// Integer division shows whole seconds, e.g. 59400 ms remaining reads "59秒". The label
			// stays unclickable for the whole countdown.
			tv_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			// 返回键
			this.finish();
			break;
		case R.id.title_iv_right:
			// 去登录
			startActivity(new Intent(UserRegisterActivity.this,
					UserLoginActivity.class));
			break;
		case R.id.submit_btn:
			// 注册
			String username = user_etx.getText().toString().trim();
			String yzmType = yzm_etx.getText().toString().trim();
			String setPass1 = pass_1_etx.getText().toString().trim();
			String setPass2 = pass_2_etx.getText().toString().trim();
			// Both entries must match and be at least six characters long. A short password such
			// as "12345" typed twice also gets the mismatch toast.
			if (setPass1.equals(setPass2) && setPass1.length() >= 6) {
				phoneRegistered(username, setPass1, yzmType);
			} else {
				showToast("两次输入的密码不一致！");
			}
			break;
		case R.id.tv_code:
			// 获取验证码
			time.start();
			String code = tv_code.getText().toString().trim();
			if (code.equals("重获验证码")) {
				getCode(registerPhone);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		String errorCode = args[0].toString();
		String errorMsg = args[1].toString();
		// Only registration failures are toasted here; errors for PHONE_CODE_ACTION are left to
		// the base class. At least two arguments are expected, code then message.
		if (actionName.equals(REQUESTUSER_ACTION)) {
			showToast(errorMsg);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(REQUESTUSER_ACTION)) {
			Intent intent = new Intent(UserRegisterActivity.this,
					MainTabActivity.class);
			startActivity(intent);
			// The three classes passed are this screen and the two other screens of the login and
			// registration flow.
			ScreenManager.getScreenManager().popAllActivityExceptOne(
					UserRegisterActivity.class, UserLoginActivity.class,
					UserRegisterNextActivity.class);// 退出该Activity
		}
	}

}
