/*
 * Shows the recharge screen titled "充值" with a visible back button and a hidden right button.
 * initView registers this activity as the click listener for both title buttons and tv_bank, but
 * onClick acts only on the back button, which finishes the activity. Other clicks fall through
 * with no effect. The hardware back key also finishes the screen, and initListener and initData do
 * nothing.
 */
package com.altarix.mobile.activity.myaccount;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.umeng.analytics.MobclickAgent;

public class VoucherCenterActivity extends BasicActivity implements View.OnClickListener {

	private Button title_iv_left, title_iv_right;
	private TextView title_text_center,tv_bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_voucher_v1);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		
		title_text_center.setText("充值");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		title_iv_left.setOnClickListener(this);
		tv_bank=(TextView) findViewById(R.id.tv_bank);
		tv_bank.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		}

	}

	@Override
	public void initListener() {
	
	}

	@Override
	public void initData() {
		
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean key_back = false;
		// The back key is consumed after finishing. Every other key goes to the base class, and
		// its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {   
			finish();
			key_back = true;
		}else{
			key_back = super.onKeyDown(keyCode, event);
		}
		return key_back;
	}
}
