/*
 * Real-name verification form that sends the entered name, URL-encoded as UTF-8, with the trimmed
 * ID card number to the provider under the AUTH action. A success opens a fresh security settings
 * screen and closes this form. A failure shows the message from args[1].
 */
package com.altarix.mobile.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设置实名认证
 */
public class SetCertNameActivity extends BasicActivity  implements View.OnClickListener {

	private final static String TAG = "SetCertNameActivity";
	private RequestActivityPorvider porvider;
	private Button identification,title_iv_left;
	private TextView inputName;
	private TextView idCard;
	private TextView  title_text_center;
	private String idcard,name;
	private String type;
	private String AUTH = "auth.action";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_real_name_v1);
	}
	@Override
	public void onClick(View v) {
		// Taps on the two text fields also arrive here and fall into the default case.
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.bt_identification:
			String s = inputName.getText().toString().trim();
			
			try {
				// For example "A B" becomes "A+B". Blank input encodes to "", so the empty check
				// below still rejects it.
				name = URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported by Java, so this catch is not reached in practice.
				e.printStackTrace();
			}
				String idcard = idCard.getText().toString().trim();
				if(name.equals("")||idcard.equals("")){
					showToast("请输入正确信息!");
				}else{
					setAuth(name,idcard);
				}
			break;
		default:
			break;
		}
	}
	
	private void setAuth(String name, String idcard) {
		// Uses porvider, which initData creates.
		porvider.requestAuth(AUTH,name,idcard);
	}
	
	@Override
	public void initView() {
		title_iv_left = (Button)findViewById(R.id.title_iv_left);
		title_text_center = (TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("实名认证");
		title_iv_left.setVisibility(View.VISIBLE);
		type = getIntent().getStringExtra("type");
		idCard = (TextView) findViewById(R.id.et_idCard);
		inputName = (TextView) findViewById(R.id.et_inputName);
		identification = (Button) findViewById(R.id.bt_identification);
	}
	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		idCard.setOnClickListener(this);
		inputName.setOnClickListener(this);
		identification.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
	public void initData() {
		porvider = new RequestActivityPorvider(SetCertNameActivity.this,SetCertNameActivity.this);
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// A new SecuritySettingsActivity is started so that its onResume fetches the updated auth
		// state. ScreenManager then finishes the listed class, this form.
		if (actionName.equals(AUTH)) {
			Intent intent = new Intent(SetCertNameActivity.this,SecuritySettingsActivity.class);
			startActivity(intent);
			ScreenManager.getScreenManager().popAllActivityExceptOne(SetCertNameActivity.class);
		}
	}
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		if (actionName.equals(AUTH)) {
			final String errorMsg = args[1].toString();
			showToast(errorMsg);
		}
	}
}
