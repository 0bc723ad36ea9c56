/*
 * Shows repayment plans as a paged list. initData loads page 1, a scroll that stops on the last
 * row asks for the next page, and a refresh starts again from page 1. getBackSectionPlan sends
 * each request with a page size of 10, gated by isNext. handleActionSuccess either replaces or
 * extends data, passes it to the adapter and moves nextPage on. tow_layout is shown whenever no
 * rows are held.
 */
package com.altarix.mobile.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.RemitPlanAdapter;
import com.altarix.mobile.domain.RemitPlan;
import com.altarix.mobile.http.HttpRequestProvider;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 回款计划
 * 
 * 
 */
public class RemitPlanActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener, AbsListView.OnScrollListener {
	private static final String TAG = RemitPlanActivity.class.getSimpleName();
	private Button title_iv_left;
	private TextView title_text_center;
	// listview
	private XListView listview;
	private RemitPlanAdapter remitPlanAdapter;

	private final String BACK_SECTION_PLAN = "back_section_plan.action";

	private int start = 0;// 开始位置
	/**
	 * Page size sent with each request.
	 */
	private int prepare = 10;// 下一页的几条数据
	private LinearLayout tow_layout;
	// 请求
	private RequestActivityPorvider porvider;
	final String TRADING_RECORD_ACTION = "trading_record_action";
	ArrayList<RemitPlan> data;
	/**
	 * Cleared when a request is sent. It is set again only when a non-empty page arrives, so only
	 * one load runs at a time and paging stops after an empty page. An error sets it again, so the
	 * next scroll to the bottom asks for the failed page once more.
	 */
	private boolean isNext = true;
	/**
	 * Page the next request asks for; page 1 replaces data, and later pages append to it.
	 */
	private int nextPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rmit_plan);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("回款计划");
		title_iv_left.setVisibility(View.VISIBLE);
		listview = (XListView) findViewById(R.id.listview);
		listview.setOnScrollListener(this);
		listview.setXListViewListener(this);
		remitPlanAdapter = new RemitPlanAdapter(this);
		tow_layout = (LinearLayout) findViewById(R.id.tow_layout);
		tow_layout.setVisibility(View.GONE);

		listview.setAdapter(remitPlanAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 获取回款计划信息
	 */
	private void getBackSectionPlan() {
		if (nextPage == 1) {
			showProgress(1);
		}
		if (isNext) {
			isNext = false;
			// With no rows yet, the empty layout shows while loading, and the request goes back to
			// page 1 whatever nextPage held.
			if (data != null && data.size() != 0) {
				tow_layout.setVisibility(View.GONE);
			} else {
				tow_layout.setVisibility(View.VISIBLE);
				nextPage = 1;
			}
			if (nextPage == 1) {
				showProgress(1);
			} else {
				// Later pages use the list's own loadMore in place of showProgress.
				listview.loadMore();
			}
			porvider.requestBackSectionPlan(BACK_SECTION_PLAN, nextPage,
					prepare);
		}

	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		LogUtils.debug(TAG, "nextPage:" + nextPage);
		// actionName is not checked, so every success is taken as a page of this list; a null page
		// counts as empty.
		ArrayList<RemitPlan> temp = (ArrayList<RemitPlan>) args[0];
		if (temp == null) {
			temp = new ArrayList<RemitPlan>();
		}
		listview.stopLoadMore();
		listview.stopRefresh();

		// Example: page 1 with 10 rows replaces data and moves nextPage to 2. An empty page 2 then
		// stops paging and leaves 10 rows, and no toast shows, because the toast needs more than
		// 10 rows.
		if (nextPage == 1) {
			data = temp;
		} else {
			data.addAll(temp);
		}
		if (temp != null && temp.size() != 0) {
			isNext = true;
		} else {
			isNext = false;
			if (data.size() > 10) {
				showToast("已经是最后一条数据了!");
			}
		}

		if (data.size() > 0) {
			tow_layout.setVisibility(View.GONE);
		} else {
			tow_layout.setVisibility(View.VISIBLE);
		}
		// Moves on even after an empty page; only a refresh resets it.
		nextPage++;
		remitPlanAdapter.setData(data);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/**
		 * 判断是否滑动到底部
		 */
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			getBackSectionPlan();
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		isNext = true;
		// Both indicators are stopped, because either a refresh or a load more may have failed.
		listview.stopLoadMore();
		listview.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:// 返回键
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		getBackSectionPlan();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The hint sits in the tapped row's own view, so only that row changes; a row without it
		// is ignored.
		LinearLayout hint_layout = (LinearLayout) view
				.findViewById(R.id.hint1_layout);
		if (hint_layout != null && hint_layout.getVisibility() == View.VISIBLE) {
			hint_layout.setVisibility(View.GONE);
		} else if (hint_layout != null) {
			hint_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		// Forcing isNext lets a refresh go out even while another load is pending. That load is
		// cancelled first, so its reply cannot arrive as page 1.
		new HttpRequestProvider(this, this, BACK_SECTION_PLAN).cancleAllRequest();
		isNext = true;
		nextPage = 1;
		getBackSectionPlan();
	}
}
