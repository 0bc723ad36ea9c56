/*
 * Shows the screen after a goods exchange succeeds. initData puts the "name" string extra from the
 * launching intent into the tv_mygb1 text view, and the main button opens ShoppingMallActivity.
 * The title-bar left button and the back key both close the screen. onResume and onPause report
 * the screen to Umeng analytics.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.umeng.analytics.MobclickAgent;

public class ExchangeGoodsWinActivity extends BasicActivity implements
		View.OnClickListener {
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private TextView mygb1;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangegoodswin);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("兑换成功");
		title_iv_left.setVisibility(View.VISIBLE);

		mygb1 = (TextView) findViewById(R.id.tv_mygb1);

		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);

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
		// A click is dropped when clickInterval(250) returns true, so nothing below runs for it.
		if (clickInterval(250)) {
			return;
		}

		switch (v.getId()) {

		case R.id.title_iv_left:
			finish();
			break;
		case R.id.button:
			// This activity is not finished here, so it stays on the back stack under the mall
			// screen.
			Intent intent =new Intent(this,ShoppingMallActivity.class);
			startActivity(intent);
			
			
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true after finish consumes the back key, so the superclass handler never sees
		// it; all other keys fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent =getIntent();
		// getStringExtra returns null when no "name" extra was sent, and TextView then shows empty
		// text.
		String name =intent.getStringExtra("name");
		mygb1.setText(name);
	}

}
