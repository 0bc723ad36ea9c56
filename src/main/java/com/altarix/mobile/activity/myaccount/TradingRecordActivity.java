/*
 * Lists the user's trading records in an XListView, one page at a time. initData and
 * pull-to-refresh load page 1, and a scroll that stops on the last row loads the next page.
 * getTradingRecord sends a request only while isNext is true. handleActionSuccess replaces or
 * extends dealRecord and advances nextPage, and handleActionError sets isNext again. tow_layout is
 * visible only when a reply leaves the list empty.
 */
package com.altarix.mobile.activity.myaccount;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.TradingRecordAdapter;
import com.altarix.mobile.domain.DealRecord;
import com.altarix.mobile.http.HttpRequestProvider;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * 交易记录页面
 */
public class TradingRecordActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener, 
	XListView.IXListViewListener,  CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener 
{
	private RequestActivityPorvider porvider;
	final String TRADING_RECORD_ACTION = "trading_record_action";
	
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	
	private XListView list;
	
	/**
	 * True when another page may be requested.
	 */
	private boolean isNext = true;
	/**
	 * Page number sent with the next request. It goes back to 1 on start and refresh, and it is
	 * incremented after every successful reply, empty ones included.
	 */
	private int nextPage = 1;
	private LinearLayout tow_layout;
	
	/**
	 * Null until the first reply arrives. After that it holds every row loaded since the last
	 * page-1 load.
	 */
	ArrayList<DealRecord> dealRecord;
	private TradingRecordAdapter tradingAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trading_record_v1);
	}
	
	// 获取交易记录
	private void getTradingRecord() 
	{
		// Progress is shown for page 1 even when isNext is false and no request follows.
		if (nextPage == 1) 
		{
			showProgress(1);
		}
		if (isNext) 
		{
			// isNext is cleared before sending so that scroll events during the request cannot
			// fetch the same page again. handleActionSuccess sets it true again only when the page
			// returned rows, handleActionError always.
			isNext = false;
			// If no rows are held yet, nextPage goes back to 1, so a scroll on an empty list asks
			// for the first page again.
			if (dealRecord != null && dealRecord.size() != 0)
				tow_layout.setVisibility(View.GONE);
			else
				nextPage = 1;
			// Page 1 shows the progress indicator. Later pages show the list's load-more footer
			// instead.
			if (nextPage == 1)
				showProgress(1);
			else
				list.loadMore();
			porvider.requestTradingRecord(TRADING_RECORD_ACTION, nextPage);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void initView()
	{
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		
		title_text_center.setText("交易记录");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_left.setOnClickListener(this);
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		
		// The adapter starts without data and receives dealRecord through setData after each
		// reply.
		tradingAdapter = new TradingRecordAdapter(this,null);
		tow_layout = (LinearLayout) findViewById(R.id.tow_layout);
		tow_layout.setVisibility(View.GONE);
		list = (XListView) findViewById(R.id.listview1);
		list.setAdapter(tradingAdapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		list.setXListViewListener(this);
	}

	@Override
	public void initListener()
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flg = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			flg = true;
		} else
		{
			flg = super.onKeyDown(keyCode, event);
		}
		return flg;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initData()
	{
		// The provider must exist before getTradingRecord sends anything, so it is created before
		// the state is reset.
		porvider = new RequestActivityPorvider(this, this);
		isNext = true;
		nextPage = 1;
		getTradingRecord();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onRefresh() 
	{
		// A load still pending is cancelled, so its reply cannot arrive as page 1.
		new HttpRequestProvider(this, this, TRADING_RECORD_ACTION).cancleAllRequest();
		isNext = true;
		nextPage = 1;
		getTradingRecord();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
	{}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// Only fires when scrolling stops with the last position visible. getTradingRecord then
		// does nothing while isNext is false.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) 
		{
			getTradingRecord();
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) 
	{
		
	}
	
	@Override
	public void handleActionError(String actionName, Object... args)
	{
		super.handleActionError(actionName, args);
		// The failed page is asked for again on the next scroll to the bottom.
		isNext = true;
		// Both indicators are stopped, because the failed request may have been a refresh or a
		// load-more.
		list.stopRefresh();
		list.stopLoadMore();
		String code = args[0].toString();
		String errorMsg = args[1].toString();
		showToast(errorMsg);
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object... args)
	{
		super.handleActionSuccess(actionName, args);
		list.stopRefresh();
		list.stopLoadMore();
		// A null page counts as empty.
		ArrayList<DealRecord> temp = (ArrayList<DealRecord>) args[0];
		if (temp == null) 
		{
			temp = new ArrayList<DealRecord>();
		}

		// Page 1 replaces the list, and later pages are appended. Example: after two pages of 10
		// rows each, dealRecord holds 20 and nextPage is 3.
		if (nextPage == 1) {
			dealRecord = temp;
		} else {
			dealRecord.addAll(temp);
		}
		// An empty page ends paging. The toast appears only once more than 10 rows are held, so a
		// short first page shows none.
		if (temp.size() == 0) {
			isNext = false;
			if (dealRecord.size() > 10)
				showToast("已经是最后一条数据了!");
		} else
			isNext = true;

		if (dealRecord.size()>0)
			tow_layout.setVisibility(View.GONE);
		else
			tow_layout.setVisibility(View.VISIBLE);
		// Incremented even after an empty page. isNext is false by then, so no request uses the
		// new number until a refresh resets it.
		nextPage++;

		tradingAdapter.setData(dealRecord);
	}
}
