/*
 * Security settings screen that shows four account states and sends the user to the screen for
 * each missing one. Every onResume asks the provider for SafetyInfo, so the labels refresh after
 * returning from a sub-screen. handleActionSuccess stores that info and writes the label texts.
 * onClick then decides by comparing those same label texts, so the status strings must stay the
 * same in both places. The lock toggle mirrors the "lock_key" preference: turning it on opens
 * LockSetupActivity, and onActivityResult applies its outcome.
 */
package com.altarix.mobile.activity.more;

import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.myaccount.ChangeBankCardActivity;
import com.altarix.mobile.domain.SafetyInfo;
import com.altarix.mobile.gestures.LockSetupActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全设置
 */
public class SecuritySettingsActivity extends BasicActivity  implements
		View.OnClickListener, View.OnTouchListener, GestureOverlayView.OnGestureListener{
	private Button title_iv_left,title_iv_right;
	private LinearLayout securit,layout_3;
	private LinearLayout layout_hand,layout_1,layout_2;
	private SafetyInfo safetyinfo;
	private TextView tv_name,tv_phone,tv_email,tv_bankcard;
	private ToggleButton tog_1;
	private TextView  title_text_center;
    private String TAG="SecuritySettingsActivity";
	private RequestActivityPorvider porvider;
     final String SECURITY_SETTING_ACTION = "security_setting_action";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_security_v11);	
	}

	@Override
	public void initView() {
		layout_hand = (LinearLayout) findViewById(R.id.layout_hand);
		layout_hand.setOnClickListener(this);
		
		layout_1 = (LinearLayout) findViewById(R.id.layout_1);
		layout_1.setOnClickListener(this);
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
		
		layout_2 = (LinearLayout) findViewById(R.id.layout_2);
		layout_2.setOnClickListener(this);
		
		layout_3 = (LinearLayout) findViewById(R.id.layout_3);
		layout_3.setOnClickListener(this);
		
		securit = (LinearLayout) findViewById(R.id.securit);
		securit.setOnClickListener(this);
		
		findViewById(R.id.xiugaidlmm).setOnClickListener(this);
		
		tog_1 = (ToggleButton) findViewById(R.id.tog_1);
		title_iv_left = (Button)findViewById(R.id.title_iv_left);
		title_text_center = (TextView)findViewById(R.id.title_text_center);
		title_iv_right = (Button)findViewById(R.id.title_iv_right);
		title_text_center.setText("安全设置");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		title_iv_left.setOnClickListener(this);
		// A non-empty saved "lock_key" means a lock pattern is set, so the toggle starts checked.
		if(!SystemPreferences.getinstance().getString("lock_key").equals("")){
			tog_1.setChecked(true);
		}else{
			tog_1.setChecked(false);
		}
	}

	@Override
	public void initListener() {
		
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Result 1 confirms the lock; result 2 unchecks and clears the key. Any other result
            // code leaves the toggle and the preference as they are.
            if (resultCode == 1) {//设置成功
            		tog_1.setChecked(true);
            }else if(resultCode == 2){//取消设置
            	    tog_1.setChecked(false);
            		SystemPreferences.getinstance().save("lock_key", "");
            }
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
	public void initData() {
		porvider = new RequestActivityPorvider(SecuritySettingsActivity.this,SecuritySettingsActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Requesting here rather than once in initData is what refreshes the labels each time this
		// screen comes back to the front.
		getSafetyInfo();
		// The listener is replaced on every resume. By the time onClick runs, ToggleButton has
		// already flipped its state, so isChecked gives the new state.
		tog_1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(tog_1.isChecked()){
					tog_1.setChecked(true);
					Intent intent = new Intent(SecuritySettingsActivity.this,LockSetupActivity.class);
			    	// Request code 1; the outcome arrives in onActivityResult by resultCode.
			    	startActivityForResult(intent, 1);
			    }else{
			    	tog_1.setChecked(false);
			    	SystemPreferences.getinstance().save("lock_key", "");
			    }
			}				
		});
	}
	/**
	 * 获取安全认证信息
	 */
	private void getSafetyInfo() {
		porvider.requestSafetyInfo(SECURITY_SETTING_ACTION);
	}

	@Override
	public void onClick(View v) {
		if(clickInterval(250)) return;
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.layout_1://银行卡设置
			// safetyinfo is assigned only in handleActionSuccess: until the info request has
			// succeeded, the rows that read it or the labels it sets do nothing.
			if(safetyinfo == null) break;
			// A bank card can be bound only when real-name status is verified and the phone is
			// verified; if the name is verified but the phone is not, the tap does nothing.
			if(tv_bankcard.getText().toString().equals("未设置")){
				if(tv_name.getText().toString().equals("未认证")){
					showToast("请进行实名认证后再进行绑定银行卡!");
				}else {
					if(tv_phone.getText().toString().equals("已认证")){
					Intent intent = new Intent(SecuritySettingsActivity.this,ChangeBankCardActivity.class);
					startActivity(intent);
					}
				}
			}else{
				showToast("您已绑定银行卡!");
			}
			break;
		case R.id.layout_2:
			// Shows a toast only for a verified phone; otherwise the tap does nothing.
			if(tv_phone.getText().toString().equals("已认证")){
				showToast("您的手机已认证!");
			}
			break;
		case R.id.layout_3:            
			if(safetyinfo == null) break;
			if(tv_email.getText().toString().equals("未绑定")){
				Intent intent = new Intent(SecuritySettingsActivity.this,SetEmailActivity.class);
				// The email from SafetyInfo is passed along even when it is empty or null.
				intent.putExtra("email", safetyinfo.getMemberEmail());
				LogUtils.debug(TAG, "===email:"+safetyinfo.getMemberEmail());
				startActivity(intent);
			}else{
				showToast("您的邮箱已绑定为:"+safetyinfo.getMemberEmail());
			}
			break;
		case R.id.securit:
			if(safetyinfo == null) break;
			if(tv_name.getText().toString().equals("未认证")){
				Intent intent = new Intent(SecuritySettingsActivity.this,SetCertNameActivity.class);
				startActivity(intent);
			}else{
				showToast("您已实名认证!");
			}
			break;
		case R.id.xiugaidlmm://修改登录密码
			// Opening the login-password screen needs no SafetyInfo, so this row works before the
			// request returns.
			Intent intentl = new Intent(this, SetPassActivity.class);
			startActivity(intentl);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events to the view's normal handling.
		return false;
	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
		
	}

	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {
		
	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		
	}

	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
		
	}
	
	@Override
	public void handleActionError(String actionName, Object... args) {
		// Errors are left to the base class. safetyinfo keeps its last value, which is null before
		// the first success.
		super.handleActionError(actionName, args);
		args[0].toString();
		args[1].toString();
	}
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// actionName is not checked, because this screen sends only the safety-info request;
		// args[0] must be a SafetyInfo.
		safetyinfo = (SafetyInfo)  args[0];
		safetyinfo.getMemberIsAuthFlg();
		// For each flag only the value 1 counts as done and is shown in black2; any other value
		// shows the not-done text in deepred2.
		if(safetyinfo.getMemberIsAuthFlg()==1){
			tv_name.setText("已认证");
			tv_name.setTextColor(getResources().getColor(R.color.black2));
		} else {
			tv_name.setText("未认证");
			tv_name.setTextColor(getResources().getColor(R.color.deepred2));
		}
		if(safetyinfo.getMemberIsAccountFlg()==1){
			tv_bankcard.setText("已设置");
			tv_bankcard.setTextColor(getResources().getColor(R.color.black2));
		} else {
			tv_bankcard.setText("未设置");
			tv_bankcard.setTextColor(getResources().getColor(R.color.deepred2));
		}
      safetyinfo.getMemberIsMailFlg();
       // All three must hold: a non-empty email, a non-null email and getMemberIsMail() equal to
       // 1. "".equals(null) is false, so a null email passes the first test and fails the second.
       if(!"".equals(safetyinfo.getMemberEmail()) && safetyinfo.getMemberEmail()!= null && safetyinfo.getMemberIsMail()==1){
			tv_email.setText("已绑定");
			tv_email.setTextColor(getResources().getColor(R.color.black2));
		} else {
			tv_email.setText("未绑定");
			tv_email.setTextColor(getResources().getColor(R.color.deepred2));
		}
       safetyinfo.getMemberMobileFlg();
    	if(safetyinfo.getMemberMobileFlg()==1){
			tv_phone.setText("已认证");
			tv_phone.setTextColor(getResources().getColor(R.color.black2));
		} else {
			tv_phone.setText("未认证");
			tv_phone.setTextColor(getResources().getColor(R.color.deepred2));
		}

	}
}
