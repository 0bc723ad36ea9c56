/*
 * Shows a goods list split across two tabs, plus the user's coin balance. Both are loaded through
 * RequestActivityPorvider, whose replies come back to handleActionSuccess or handleActionError
 * keyed by action name. initView builds the views and an empty adapter, initListener wires the
 * tabs and buttons, and initData creates the provider and asks for the balance. onResume, onPause,
 * a tab becoming checked and pull-to-refresh all request goods for the checked tab, so the tabs
 * and provider must exist before onResume. The balance is kept in accCoin and passed on to
 * StoreHistoryActivity.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.ShoppingMallAdapter;
import com.altarix.mobile.domain.DrawDime;
import com.altarix.mobile.domain.ShoppingMall;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.view.RoundImageView;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends BasicActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		XListView.IXListViewListener {
	private static final String TAG = "ShoppingMallActivity";

	private Button title_iv_left;
	private TextView title_text_center;
	private RadioButton tab1, tab2;
	private XListView mlistviwe;
	private ShoppingMallAdapter smadapter;
	private List<ShoppingMall> data;
	private RequestActivityPorvider porvider;
	private Button btn_record;
	private RoundImageView hand_photo;
	private TextView accCoin_tv;
	/**
	 * Action names also serve as keys that tell the two kinds of reply apart in
	 * handleActionSuccess.
	 */
	private String MYCOIN = "my_coin.action";

	final String GOODS_ACTION = "goods_action";
	private DrawDime drawDimeData;
	private int accCoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoppingmall);
	}

	@Override
	public void initView() {
		hand_photo = (RoundImageView) findViewById(R.id.hand_photo);
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("钢镚商城");
		title_iv_left.setVisibility(View.VISIBLE);
		tab1 = (RadioButton) findViewById(R.id.tab1);
		tab2 = (RadioButton) findViewById(R.id.tab2);
		btn_record = (Button) findViewById(R.id.btn_record);
		btn_record.setOnClickListener(this);
		mlistviwe = (XListView) findViewById(R.id.mlistviwe);
		mlistviwe.setXListViewListener(this);
		smadapter = new ShoppingMallAdapter(this, new ArrayList<ShoppingMall>());
		mlistviwe.setAdapter(smadapter);
		accCoin_tv = (TextView) findViewById(R.id.accCoin_tv);
		// The head photo is loaded only when logged in, with its address read from preferences
		// under head_photo.
		if (MSystem.isLogin()) {
			ImageLoaderUtils.getinstance(this).getImage(hand_photo,
					SystemPreferences.getinstance().getString("head_photo"),
					null, 1);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Uses the same tab-to-type mapping as onResume, onCheckedChanged and onRefresh: tab1 asks
		// for type 2 and tab2 for type 1. With neither tab checked, nothing is requested.
		if (tab1.isChecked()) {
			getGoodsInfo(2);
		} else if (tab2.isChecked()) {
			getGoodsInfo(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (tab1.isChecked()) {
			getGoodsInfo(2);
		} else if (tab2.isChecked()) {
			getGoodsInfo(1);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when the inherited clickInterval(250) returns false.
		if(!clickInterval(250)){
		Intent intent;
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.btn_record:
			intent = new Intent(this, StoreHistoryActivity.class);
			// The balance is passed as a string, so 120 becomes "120", and StoreHistoryActivity
			// reads it back with getStringExtra.
			intent.putExtra("accCoin", accCoin + "");
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		tab1.setOnCheckedChangeListener(this);
		tab2.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		porvider.requestMyCoin(MYCOIN);
	}

	private void getGoodsInfo(int type) {
		porvider.requestGetGoodsInfo(GOODS_ACTION, type);
	}

	@Override
	public void onCheckedChanged(CompoundButton b, boolean isChecked) {
		// Calls with isChecked false are ignored, so only a button becoming checked sends a
		// request.
		if (isChecked) {
			switch (b.getId()) {

			case R.id.tab1:
				getGoodsInfo(2);
				break;
			case R.id.tab2:
				getGoodsInfo(1);
				break;
			}
		}

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// args[0] holds a code and args[1] a message, and only the message is shown.
		@SuppressWarnings("unused")
		String errorCode = args[0].toString();
		String errorMsg = args[1].toString();
		showToast(errorMsg);
		// Stopping the refresh here as well as on success keeps the pull-to-refresh header from
		// staying active after a failed request.
		mlistviwe.stopRefresh();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Any action other than MYCOIN is treated as the goods-list reply.
		if (actionName.equals(MYCOIN)) {
			drawDimeData = (DrawDime) args[0];
			accCoin = drawDimeData.getAccCoin();
			// The balance is also saved in preferences as a string under the key "0".
			SystemPreferences.getinstance().save("0", accCoin + "");
			accCoin_tv.setText(accCoin + "");
		} else {
			mlistviwe.stopRefresh();
			List<ShoppingMall> data = ((List<ShoppingMall>) args[0]);
			LogUtils.debug(TAG, "message:" + data.size() + "---" + data);
			smadapter.setData(data);
			mlistviwe.setAdapter(smadapter);
		}

	}

	@Override
	public void onRefresh() {
		// stopRefresh for this request runs when its reply or error arrives.
		if (tab1.isChecked()) {
			getGoodsInfo(2);
		} else if (tab2.isChecked()) {
			getGoodsInfo(1);
		}
	}

}
