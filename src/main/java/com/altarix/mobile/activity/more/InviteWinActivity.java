/*
 * Shows a static invite-success screen. The title-bar back button and the hardware back key both
 * close it, while onResume and onPause only report to Umeng analytics.
 */
package com.altarix.mobile.activity.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.umeng.analytics.MobclickAgent;

public class InviteWinActivity extends BasicActivity implements View.OnClickListener{
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;

	private TextView ojgText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.invitewin);
	}

	@Override
	public void initView() {
		
		title_iv_left=(Button)findViewById(R.id.title_iv_left);
		title_text_center=(TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("邀请成功");
		title_iv_left.setVisibility(View.VISIBLE);
		ojgText = (TextView) findViewById(R.id.tv_ojg);
		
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
		// 防多次点击
		if (clickInterval(250)) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;
		// Finishing and returning true consumes the back key; every other key is passed on to the
		// base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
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

	/**
	 * This screen sends no requests, so unlike the other screens it creates no
	 * RequestActivityPorvider here.
	 */
	@Override
	public void initData() {
	}

}
