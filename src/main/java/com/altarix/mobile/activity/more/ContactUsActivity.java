/*
 * Shows contact details fetched from the server and opens ScanCodeActivity from two tappable rows.
 * onResume requests tell_me.action through the provider made in initData. The reply lands in
 * handleActionSuccess, which fills six text views from the ContactUs object, or in
 * handleActionError. Every click first passes the base-class clickInterval(250) check. The error
 * view only becomes a click target once a matching error arrives.
 */
package com.altarix.mobile.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.ContactUs;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class ContactUsActivity extends BasicActivity implements View.OnClickListener{
	private Button title_iv_left;
	private TextView title_text_center;
	
	private RequestActivityPorvider porvider;
	/**
	 * Unlike ABOUT_ME this is an instance field, but it is used the same way: as the request key
	 * and as the actionName both callbacks compare against.
	 */
	private String TELL_ME="tell_me.action";
	
	private TextView weiXinPublicAccount_tv;
	private TextView sinaWeibo_tv;
	private TextView officialQQGroup_tv;
	private TextView altarixOfficialWebsite_tv;
	private TextView hotline_tv;
	private TextView serviceTime_tv;
	private LinearLayout one_LinearLayout;
	private LinearLayout two_layout;
	private static final String TAG = "ContactUsActivity";
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.contact_us);
	}

	@Override
	public void initView() {
		title_iv_left=(Button)findViewById(R.id.title_iv_left);
		title_text_center=(TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("联系我们");
		title_iv_left.setVisibility(View.VISIBLE);
		
		weiXinPublicAccount_tv=(TextView)findViewById(R.id.weiXinPublicAccount_tv);
		one_LinearLayout=(LinearLayout)findViewById(R.id.one_LinearLayout);
		// one_LinearLayout is both a click target that opens ScanCodeActivity and the content
		// container that the two callbacks show or hide.
		one_LinearLayout.setOnClickListener(this);
		
		two_layout=(LinearLayout)findViewById(R.id.two_layout);
		two_layout.setOnClickListener(this);
		
		sinaWeibo_tv=(TextView)findViewById(R.id.sinaWeibo_tv);
		officialQQGroup_tv=(TextView)findViewById(R.id.officialQQGroup_tv);
		altarixOfficialWebsite_tv=(TextView)findViewById(R.id.altarixOfficialWebsite_tv);
		hotline_tv=(TextView)findViewById(R.id.hotline_tv);
		serviceTime_tv=(TextView)findViewById(R.id.serviceTime_tv);
		
	}

	@Override
	public void onClick(View v) {
		//防多次点击
		// A true result drops the click; every branch below runs only when it is false.
		if (clickInterval(250)) {
		} else {
		switch (v.getId()) {
		
		case R.id.one_LinearLayout:
			Intent intent=new Intent(this, ScanCodeActivity.class);
			// The "type" extra is the string "1" or "2" rather than an int, so ScanCodeActivity
			// must read it as a String to tell the two rows apart.
			intent.putExtra("type", "1");
			startActivity(intent);
			
			break;
		case R.id.two_layout:
			Intent twoIntent=new Intent(this, ScanCodeActivity.class);
			twoIntent.putExtra("type", "2");
			startActivity(twoIntent);
			// Besides opening the scan screen, this row also issues another tell_me request.
			getTellMe();
			break;
			
		case R.id.title_iv_left:
			finish();
			break;
			
		case R.id.loding_error:
			getTellMe();
			break;
			
		default:
			break;
		}
		}
		
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requests on every resume, so the details reload each time the screen returns, including
		// after ScanCodeActivity closes.
		getTellMe();
		MobclickAgent.onResume(this);
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	private void getTellMe(){
		// porvider is only set in initData, so initData has to run before the first onResume calls
		// this.
		porvider.requestTellMe(TELL_ME);
	}
	
	
	
	
	
	
	/**
	 * 请求成功之后回调
	 */
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if(actionName.equals(TELL_ME)){
			//请求成功后，将网络加载出错或者没数据时的页面消失，将内容容器显示
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			findViewById(R.id.one_LinearLayout).setVisibility(View.VISIBLE);
		
			// args[0] is cast to ContactUs without a type check, and all six fields are copied
			// straight into their text views.
			ContactUs contactus=(ContactUs)args[0];
			
			LogUtils.debug(TAG, "-------------------------");
			weiXinPublicAccount_tv.setText(contactus.getWeiXinPublicAccount());
			sinaWeibo_tv.setText(contactus.getSinaWeibo());
			officialQQGroup_tv.setText(contactus.getOfficialQQGroup());
			altarixOfficialWebsite_tv.setText(contactus.getAltarixOfficialWebsite());
			hotline_tv.setText(contactus.getHotline());
			serviceTime_tv.setText(contactus.getServiceTime());
			LogUtils.debug(TAG, "-------------------------");
			
		}
		
	}
	

	/**
	 * 请求失败之后回调
	 */
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		String errorMsg=(String)args[1];
		showToast(errorMsg);
		// Only this exact message text shows the retry view; any other error shows the toast and
		// leaves the current views as they were.
		if (errorMsg.equals("您的网络不给力呀~")) {
			
			findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
			findViewById(R.id.one_LinearLayout).setVisibility(View.GONE);
			findViewById(R.id.loding_error).setOnClickListener(this);
		}
	}

}
