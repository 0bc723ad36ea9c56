/*
 * First registration step. It collects a phone number and the agreement checkbox, asks the server
 * to send a verification code, and on success hands the number to UserRegisterActivity and closes
 * itself. initView and initListener bind the title buttons, the agreement link and the submit
 * button to onClick. initData creates the provider and colors part of the agreement text. Requests
 * carry REQUESTCODE_ACTION or VIEWSERVICE_ACTION, and replies come back through
 * handleActionSuccess and handleActionError matched on those strings.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户注册第一步
 *
 */
public class UserRegisterNextActivity extends BasicActivity implements OnClickListener{
	private TextView textView;//服务协议
	private RequestActivityPorvider porvider;
	private EditText phone_edt;//手机号码
	private Button title_iv_left,title_iv_right;//注册
	private TextView title_text_center;
	private CheckBox user_checkbox;
	
	final String VIEWSERVICE_ACTION="viewservice_action";//查看服务协议
	final String REQUESTCODE_ACTION="requestcode_action";//获取验证码
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_next);
	}
	
	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);      //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	public void initView() {
		title_iv_left=(Button) findViewById(R.id.title_iv_left);
		title_iv_right=(Button) findViewById(R.id.title_iv_right);
		title_text_center=(TextView) findViewById(R.id.title_text_center);
		user_checkbox = (CheckBox) findViewById(R.id.user_checkbox);
				
		title_iv_right.setText("注册");
		title_text_center.setText("用户注册");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		phone_edt=(EditText) findViewById(R.id.phone_edt);
		
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		title_iv_right.setOnClickListener(this);
		findViewById(R.id.viewservice_tv).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		porvider =new RequestActivityPorvider(this, this);
		textView=(TextView)findViewById(R.id.viewservice_tv);
		// The label text must be at least 12 characters long, or setSpan throws.
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString()); 
		ForegroundColorSpan red1Span = new ForegroundColorSpan(Color.RED); 
		// Colors characters 3 through 11 of the agreement label red. SPAN_EXCLUSIVE_EXCLUSIVE
		// keeps text inserted at either edge uncolored.
		builder.setSpan(red1Span, 3, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan red2Span = new ForegroundColorSpan(Color.RED); 
		// Replaces the plain label text with the styled builder.
		textView.setText(builder);
	}
	
	/**服务协议
	 * @param c_t 
	 */
	private void viewService(String c_t){
		showProgress(1);
		porvider.requestViewService(VIEWSERVICE_ACTION, c_t);
	}
	
	/**
	 * 获取验证码
	 * @param phone
	 */
	private void getCode(String phone){
		showProgress(11);
		// The reply returns through handleActionSuccess, which is what advances to the next
		// screen.
		porvider.requestCode(REQUESTCODE_ACTION, phone,1);
	}
	
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// At least two arguments are expected, code then message. Errors for both request actions
		// are toasted the same way.
		String errorCode=args[0].toString();
		String errorMsg=args[1].toString();
		if(actionName.equals(REQUESTCODE_ACTION)){
			showToast(errorMsg);
		}else if(actionName.equals(VIEWSERVICE_ACTION)){
			showToast(errorMsg);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if(actionName.equals(REQUESTCODE_ACTION)){
			Intent intent = new Intent(UserRegisterNextActivity.this,UserRegisterActivity.class);
			// The number is read from the field again when the reply arrives, so the next screen
			// gets whatever the field holds at that moment. UserRegisterActivity masks that value
			// and sends it with the registration.
			intent.putExtra("phone", phone_edt.getText().toString().trim());
			startActivity(intent);
			// Finishing keeps this step out of the back stack, so Back from the code screen does
			// not return here.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_iv_left:
			this.finish();
			break;
		case R.id.submit_btn:
			String phone=phone_edt.getText().toString().trim();
			// The number must pass Util.isPhone, and then the checkbox must be checked. Each
			// failure shows its own toast and breaks before any request is sent.
			if(!Util.isPhone(phone)){
				showToast("请输入正确的手机号!");
				break;
			}
			if(!user_checkbox.isChecked()){
				showToast("请同意码头益《隐私协议》和《服务条款》!");
				break;
			}
			getCode(phone);
			break;
		case R.id.viewservice_tv:
			Intent intent=new Intent(UserRegisterNextActivity.this, WebViewActivity.class);
			intent.putExtra("title", "码头益注册协议");
            intent.putExtra("desc", "码头益注册协议");
            // Opens the agreement page in WebViewActivity, with a URL built from the configured
            // interface base plus the contract path, rather than through requestViewService.
            intent.putExtra("contentUrl", (AppConfig.mInterface+"member/contract.action"));
            startActivity(intent);
			break;		
		default:
			break;
		}
	}

}
