/*
 * Lists the user's coin history. The balance arrives from the caller as a string extra and is
 * shown as is, and each onResume or pull-to-refresh asks RequestActivityPorvider for the history,
 * whose reply fills a HistoryLogAdapter. The adapter is created in initView but attached to the
 * list only when a reply arrives. The provider is created in initData, which must run before
 * onResume. Tapping a row toggles its hint section.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.HistoryLogAdapter;
import com.altarix.mobile.domain.CoinRecord;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 钢镚历史记录
 */
public class StoreHistoryActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private static final String TAG = "StoreHistoryActivity";
	private Button title_iv_left;
	private TextView title_text_center;
	private HistoryLogAdapter historyLogAdapter;
	private List<CoinRecord> data;
	private RequestActivityPorvider porvider;
	/**
	 * Holds the last history list received and is replaced on each successful reply.
	 */
	private List<CoinRecord> historylogList;
	private TextView tv_accCoin;
	private XListView mListView;
	private String MYCOINHISTORY = "my_coin_history.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storehistory_v1);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("历史记录");
		title_iv_left.setVisibility(View.VISIBLE);
		tv_accCoin = (TextView) findViewById(R.id.tv_accCoin);
		data = new ArrayList<CoinRecord>();
		// Not attached to the list yet; handleActionSuccess attaches it once data has arrived, so
		// the list is empty until the first reply.
		historyLogAdapter = new HistoryLogAdapter(this);
		mListView = (XListView) findViewById(R.id.listview1);
	}

	@Override
	public void initData() {
		// This is null when the caller supplied no extra; ShoppingMallActivity passes its accCoin
		// as a string.
		String accCoin = getIntent().getStringExtra("accCoin");
		tv_accCoin.setText(accCoin);
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_iv_left:
			 // The title button goes to the ShoppingMallActivity below (or opens one) before
			 // finishing, while the back key only finishes.
			 intent = new Intent(StoreHistoryActivity.this, ShoppingMallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(StoreHistoryActivity.this);
		mListView.setOnItemClickListener(StoreHistoryActivity.this);
		mListView.setXListViewListener(StoreHistoryActivity.this);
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
		// The history is requested again on every resume, including when returning from another
		// screen.
		getMyCoinHistory();
	}

	private void getMyCoinHistory() {
		// A progress indicator is shown before each request, including those started by
		// pull-to-refresh.
		showProgress(1);
		porvider.requestMyCoinHistory(MYCOINHISTORY);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Only the history action is handled here; any other reply goes only to the base class.
		if (actionName.equals(MYCOINHISTORY)) {
			historylogList = (List<CoinRecord>) args[0];
			historyLogAdapter.setData(historylogList);
			mListView.setAdapter(historyLogAdapter);
			// The refresh indicator is stopped on every response; handleActionError stops it too.
			mListView.stopRefresh();
		}

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// args[1] must be a String here, because it is cast rather than converted with toString.
		String errorMsg = (String) args[1];
		showToast(errorMsg);
		mListView.stopRefresh();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true consumes the key.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRefresh() {
		getMyCoinHistory();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LinearLayout hint_layout = (LinearLayout) view
				.findViewById(R.id.hint_layout);
		// Header and footer rows have no hint layout
		if (hint_layout != null) {
			// Each tap flips the hint between VISIBLE and GONE, and a hint that is INVISIBLE
			// becomes VISIBLE.
			if (hint_layout.getVisibility() == View.VISIBLE) {
				hint_layout.setVisibility(View.GONE);
			} else {
				hint_layout.setVisibility(View.VISIBLE);
			}
		}

	}
}
