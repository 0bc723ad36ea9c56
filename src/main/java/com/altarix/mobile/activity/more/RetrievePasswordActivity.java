/*
 * Screen for resetting the trading password of the phone number passed in the "phoneNumber" extra,
 * using an SMS code. The verification-code button starts a 60-second TimeCount, which keeps that
 * button unclickable while it runs, and asks the provider to send a code. The confirm button
 * checks the three fields and submits the reset. The provider answers through handleActionSuccess
 * or handleActionError, which tell the two requests apart by their action-name strings.
 */
package com.altarix.mobile.activity.more;

import android.os.Bundle;
import android.os.CountDownTimer;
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

public class RetrievePasswordActivity extends BasicActivity  implements View.OnClickListener {
	
	private EditText et_paswd1,et_paswd2;
	private TextView tv_phone;
	private String phoneNumber,newPass1;
	private RequestActivityPorvider porvider;
	 /**
	  * REQUESTFINDPASSWORD and RPASS_ACTION are handed to the provider with each request and
	  * compared in the result callbacks, so changing either string changes which branch handles
	  * the reply.
	  */
	 final String REQUESTFINDPASSWORD = "findpassword_action";
	private EditText et_captcha;
	private String RPASS_ACTION = "r_pass.action";
	private Button but_captcha,but_notarize,title_iv_left,title_iv_right;
	private TimeCount time;
	private TextView  title_text_center;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.retrieve_password);
	}

	@Override
	public void initView() {		
		phoneNumber =  getIntent().getStringExtra("phoneNumber");
		title_iv_left = (Button)findViewById(R.id.title_iv_left);
		title_text_center = (TextView)findViewById(R.id.title_text_center);
		title_iv_right = (Button)findViewById(R.id.title_iv_right);
		title_text_center.setText("找回交易密码");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		et_captcha = (EditText)findViewById(R.id.et_captcha); 
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		// Needs at least seven characters to avoid overlap and four to avoid a substring
		// exception; for example "12345678901" is shown as "123****8901".
		String tempPhone = phoneNumber.substring(0, 3)+"****"+phoneNumber.substring(phoneNumber.length()-4, phoneNumber.length());
		tv_phone.setText(tempPhone);
		but_captcha = (Button)findViewById(R.id.but_captcha);
		but_notarize = (Button)findViewById(R.id.but_notarize);
		et_paswd1 = (EditText)findViewById(R.id.et_paswd1); 
		et_paswd1.setHint("请输入新交易密码");
		et_paswd2 = (EditText)findViewById(R.id.et_rpaswd2);  
		et_paswd2.setHint("请重复输入新交易密码");
		// 60000 ms total with a 1000 ms step gives about sixty ticks; the timer is only started
		// from the code button.
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		// Any tap is dropped while clickInterval(250) returns true.
		if(clickInterval(250)) return;
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.but_captcha:
			// The countdown starts before the request is sent, so the button stays locked for the
			// full minute even when sending the code fails.
			time.start();
	       	getCode(phoneNumber);
			break;
		case R.id.but_notarize:
			String captcha = et_captcha.getText().toString().trim();
			newPass1 = et_paswd1.getText().toString().trim();
			String password2 = et_paswd2.getText().toString().trim();
			// Rejects a field that is empty after trimming or still equals its hint text; a field
			// holding only spaces counts as empty.
			if(newPass1.equals("")|| newPass1.equals(null)|| newPass1.equals("请输入新交易密码")|| password2.equals("")||password2.equals("请重复输入新交易密码")||captcha.equals("")||captcha.equals("请输入手机验证码")|| captcha.equals(null)||password2.equals(null)){			
				showToast("请按提示信息正确填写！");
			}else if(newPass1.equals(password2)&& newPass1.length()>=6){
				setrPass(phoneNumber,"2",captcha,newPass1);
			}else if(newPass1.equals(password2)&& newPass1.length()<6){
				// Length is the only rule tested here; letters and digits are not checked.
				showToast("请输入6位以上由字母和数字组成的密码！");
			}else{
				showToast("两次输入的密码不一致！");
			}
			break;
		default:
			break;
		}

	}
	private void getCode(String phone) {		
		// Uses porvider, which initData creates, so this runs only after initData.
		porvider.requestCode(REQUESTFINDPASSWORD,phone,4);
	}
	private void setrPass( String phone,String type,String captcha,String newPass ){
		this.showProgress(33);
		porvider.setrPass(RPASS_ACTION,phone,type,newPass,captcha);
	}
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		if(actionName.equals(RPASS_ACTION)){
			// For both actions args[1] is shown as the message text.
			final String errorMsg = args[1].toString();
			showToast(errorMsg);
		}
		else if(actionName.equals(REQUESTFINDPASSWORD)){
			final String errorMsg = args[1].toString();
			showToast(errorMsg);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if(actionName.equals(RPASS_ACTION)){
			// Reads the second field again; it matched the first field when the request was sent.
			newPass1 = et_paswd2.getText().toString();
			showToast("设置成功，新交易密码为："+newPass1+"请牢记！");	
			finish();
		}else if(actionName.equals(RetrievePasswordActivity.this.REQUESTFINDPASSWORD)){			
			showToast("验证码已发送到："+phoneNumber+",请查收！");
		}
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and returns true, so the key goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Counts down on the code button and makes it clickable again when time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			but_captcha.setText("重新验证");
			but_captcha.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			but_captcha.setClickable(false);//防止重复点击
			// Integer division drops the fraction, so 59400 ms remaining displays as "59秒".
			but_captcha.setText(millisUntilFinished / 1000 + "秒");

		}
	}
	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);	
		but_notarize.setOnClickListener(this);
		but_captcha.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(RetrievePasswordActivity.this,
				RetrievePasswordActivity.this);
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
	protected void onDestroy() {
		// The countdown would keep running and touching this screen's button after it is gone.
		// time is null only when initView failed before creating it.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
