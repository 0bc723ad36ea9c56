/*
 * Shows a "claimed successfully" page with the amount passed as the Gb intent extra. The bottom
 * button and the left title button both just finish the activity. The Gb value is written into the
 * view by initData, and nothing here calls the server.
 */
package com.altarix.mobile.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * 领取成功页
 */
public class DrawASuccessfuActivity extends BasicActivity implements
		View.OnClickListener {
	private TextView title_text_center;
	private Button title_iv_left;
	private Button button;
	private TextView mygb1;
	private Button title_iv_right;
	private TextView tv_mygb1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.draw_a_successfu);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("领取成功");
		title_iv_left.setVisibility(View.VISIBLE);
		// The bottom button gets its listener here in initView, while the title button gets its
		// listener in initListener.
		button = (Button)findViewById(R.id.button);
		button.setOnClickListener(this);
		// mygb1 and tv_mygb1 both look up R.id.tv_mygb1, and only tv_mygb1 is written.
		mygb1 = (TextView)findViewById(R.id.tv_mygb1);

		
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
		// When clickInterval(250) reports true, the tap is ignored.
		if (clickInterval(250)){
			return;
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;

		case R.id.button:
			finish();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		// A missing Gb extra gives null, which setText shows as empty text.
		String gb = getIntent().getStringExtra("Gb");
		tv_mygb1=(TextView)findViewById(R.id.tv_mygb1);
		tv_mygb1.setText(gb);
	}

}
