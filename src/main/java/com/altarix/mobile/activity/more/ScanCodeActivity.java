/*
 * Shows one of two images picked by the "type" extra: "1" shows im_1 and hides im_2, "2" does the
 * opposite. The view setup in initView registers the layout tap, initListener registers the back
 * button, and initData reads the extra.
 */
package com.altarix.mobile.activity.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Contact screen. Tapping the main layout or the title's back button closes it, as does the
 * back key.
 */
public class ScanCodeActivity extends BasicActivity implements View.OnClickListener {

	private RelativeLayout rlayout;
    private Button title_iv_left,title_iv_right;
    private TextView  title_text_center;
    private ImageView im_1,im_2;
    private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scancoed);
	}

	@Override
	public void initView() {
		title_iv_left = (Button)findViewById(R.id.title_iv_left);
		title_text_center = (TextView)findViewById(R.id.title_text_center);
		title_iv_right = (Button)findViewById(R.id.title_iv_right);
		rlayout = (RelativeLayout)findViewById(R.id.rlayout);
		// The whole layout acts as a close target; the title back button gets its listener in
		// initListener instead.
		rlayout.setOnClickListener(this);
		title_text_center.setText("联系我们");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.rlayout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initListener() {		
		title_iv_left.setOnClickListener(this);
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void initData() {
		// The "type" extra must be present, since equals is called on it directly.
		type = getIntent().getStringExtra("type");
		im_1 = (ImageView)findViewById(R.id.im_1);
		im_2 = (ImageView)findViewById(R.id.im_2);
		// Any value other than "1" or "2" leaves both images at their layout visibility.
		if(type.equals("1")){
			im_1.setVisibility(View.VISIBLE);
			im_2.setVisibility(View.GONE);
		}else if(type.equals("2")){
			im_2.setVisibility(View.VISIBLE);
			im_1.setVisibility(View.GONE);

		}
	}
}
