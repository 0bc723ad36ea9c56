/*
 * Displays an about page whose text and image come from the server. Each onResume reports to Umeng
 * analytics and requests the about_me.action data through the provider created in initData. The
 * result comes back through handleActionSuccess or handleActionError, matched on that action name.
 * Success hides the error view and shows the content container, while the one error message
 * matching the literal shown reverses that and turns the error view into a retry button.
 */
package com.altarix.mobile.activity.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.AboutUs;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BasicActivity implements View.OnClickListener{
	private Button title_iv_left;
	private TextView title_text_center;
	
	private RequestActivityPorvider porvider;
	
	private TextView adminArticle;
	private ImageView aboutMeImgUrl;
	
	/**
	 * Sent as the request key and compared against actionName in both callbacks, so the two uses
	 * must stay the same string.
	 */
	private static final String ABOUT_ME="about_me.action";
	
	
	
	/**
	 * 初始化activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.about_us_1);
	}

	
	@Override
	public void initView() {
		title_iv_left=(Button)findViewById(R.id.title_iv_left);
		title_text_center=(TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("关于我们");
		title_iv_left.setVisibility(View.VISIBLE);
		
		adminArticle=(TextView)findViewById(R.id.adminArticle_tv);
		aboutMeImgUrl=(ImageView)findViewById(R.id.aboutMeImgUrl_iv);
	}
	
	
	//umeng
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	
	//umeng
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		getTaboutMe();
	}
	
	/**
	 * 请求服务器获取关于我们信息
	 */
	private void getTaboutMe(){
		showProgress(1);
		// porvider is only assigned in initData, so initData has to have run before the first
		// onResume reaches this call.
		porvider.requestTaboutMe(ABOUT_ME);
	}
	
	
	
	/**
	 * 请求成功之后回调
	 */
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		
		if(actionName.equals(ABOUT_ME)){
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			findViewById(R.id.one_LinearLayout).setVisibility(View.VISIBLE);
			// The content is filled only for the ABOUT_ME action, and args[0] is cast to AboutUs
			// without a type check.
			AboutUs aboutus=(AboutUs)args[0];
			
			adminArticle.setText(aboutus.getArtContent());
			ImageLoaderUtils.getinstance(this).getImage(aboutMeImgUrl, aboutus.getAboutMeImgUrl(), null, 3);
			
		}
		
	}
	
	/**
	 * 请求失败之后回调
	 */
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// args[1] is cast to String and compared with equals, so this callback expects a non-null
		// message in the second slot.
		String errorMsg=(String)args[1];
		showToast(errorMsg);
		if (errorMsg.equals("您的网络不给力呀~")) {
			
			findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
			findViewById(R.id.one_LinearLayout).setVisibility(View.GONE);
			// The error view gets its click listener here rather than in initListener, so it only
			// becomes a retry target after this error arrives.
			findViewById(R.id.loding_error).setOnClickListener(this);
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
			
		case R.id.loding_error:
			getTaboutMe();
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Returning true after finish consumes the back key so the base class never handles
			// it.
			finish();
		}else{
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}


	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		
		
	}


	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		
	}


	
	
}
