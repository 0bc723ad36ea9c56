/*
 * Takes a top-up amount. Once the text parses to a nonzero number, it opens the bank choice screen
 * with type "recharge" and the amount as typed, then closes itself; otherwise a toast asks for a
 * valid amount and the screen stays.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值.
 * 
 */
public class TopUpActivity extends BasicActivity implements
		View.OnClickListener {
	private final String TAG = "TopUpActivity";
	private TextView title_text_center;
	private Button title_iv_left;
	private Button btn_next;
	private EditText ed_topupamount;
	/**
	 * Changes only on a successful parse, so it stays 0 until a nonzero number parses.
	 */
	private double topupamount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topup);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("充值");
		title_iv_left.setVisibility(View.VISIBLE);
		btn_next = (Button) findViewById(R.id.btn_next);
		ed_topupamount = (EditText) findViewById(R.id.ed_topupamount);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:// 返回键
			finish();
			break;
		case R.id.btn_next:
			String s = ed_topupamount.getText().toString().trim();
			LogUtils.debug(TAG, s);
			// Text such as "abc", or an empty field, throws and is only logged, so the check below
			// sees the earlier value, 0.
			try {
				topupamount = Double.parseDouble(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ed_topupamount.getText().toString().trim() != null
					&& topupamount != 0) {
				Intent fIntent = new Intent(this, ChooseBankingActivity.class);
				fIntent.putExtra("type", "recharge");
				// Carries the trimmed text, not the parsed double, so "05" goes on as "05".
				fIntent.putExtra("moenyIn", ed_topupamount.getText().toString()
						.trim());
				startActivity(fIntent);
				// Finishing here means back from the bank screen skips this one.
				finish();
			} else {
				showToast("请输入正确充值金额!");
			}

			break;
		default:
			break;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Back finishes the screen and consumes the key; other keys go to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}
}
