/*
 * Shows one shop item from the item intent extra and lets the user exchange it for a prize.
 * initData reads the ShoppingMall item, fills the title and image, parses the numeric goods id and
 * creates the provider. It uses tv_1, so initView must already have run. The exchange button sends
 * requestPrize with that id. Success opens ExchangeGoodsWinActivity with the item name, and any
 * error is shown as a toast.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.ShoppingMall;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/*
 * 兑换详情页
 */
public class ExchangeDetailsActivity extends BasicActivity implements
		View.OnClickListener {
	private TextView title_text_center;
	private Button title_iv_left;
	private TextView tv_1;
	private ImageView image_1;
	private RequestActivityPorvider porvider;
	private Button button;
	private ShoppingMall item;
	/**
	 * Set once from item.getGoodId() in initData and sent with every exchange request.
	 */
	private int itemId;
	final String EXCHANGE_PRIZE_ACTION = "exchange_prize_action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangedetails);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("兑换详情");
		tv_1 = (TextView) findViewById(R.id.tv_1);
		title_iv_left.setVisibility(View.VISIBLE);
		button = (Button) findViewById(R.id.button);
		// The exchange button gets its listener here, and the title button gets its own in
		// initListener.
		button.setOnClickListener(this);
	}

	private void getGoods(int id) {
		porvider.requestPrize(EXCHANGE_PRIZE_ACTION, id);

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
		// When clickInterval(250) reports true, the tap is ignored, which keeps quick repeated
		// taps from sending more than one exchange.
		if (clickInterval(250))
			return;
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.button:
			// Each accepted tap sends a new exchange request, and there is no progress dialog or
			// flag blocking a second one.
			getGoods(itemId);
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
		// A missing item extra gives null, and the next line then throws. getGoodId must hold a
		// numeric string, or parseInt throws.
		item = (ShoppingMall) getIntent().getSerializableExtra("item");
		tv_1.setText(item.getGoodName() + "兑换");
		image_1 = (ImageView) findViewById(R.id.image_1);
		ImageLoaderUtils.getinstance(this).getImage(image_1,
				item.getGoodInfoPic(), null, 5);
		itemId = Integer.parseInt(item.getGoodId());
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// args[0] is read into status but only the message in args[1] is shown.
		String status = args[0].toString();
		String errorMsg = args[1].toString();
		showToast(errorMsg);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		LogUtils.debug("handleActionSuccess", actionName
				+ "--------actionName-------");
		// 提交成功后跳转到领取成功页面
		Intent intent = new Intent(this, ExchangeGoodsWinActivity.class);
		intent.putExtra("name", item.getGoodName());
		startActivity(intent);
		return;

	}
}
