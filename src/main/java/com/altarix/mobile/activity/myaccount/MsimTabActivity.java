/*
 * Shows the user's investments in three tabs: current and past investment records as paged lists,
 * and an auto-invest form that switches automatic investing on or off. Every request goes out
 * through porvider under an action name. Replies come back to handleActionSuccess or
 * handleActionError, which route on that name. getRecord and svaeData share the cached lists in
 * data with the page counters nextPage and isNext to decide what to show and when the next page
 * may be requested. The auto-invest tab fetches status and balance; the switch button then reads
 * the form through parameters and sends an open or close request, or offers a payment screen when
 * the balance is short.
 */
package com.altarix.mobile.activity.myaccount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.home.PayOrderActivity;
import com.altarix.mobile.adapter.InvestManageAdapter;
import com.altarix.mobile.adapter.PopuAreaAdapter;
import com.altarix.mobile.callback.DialogOnClick;
import com.altarix.mobile.domain.AnnualReve;
import com.altarix.mobile.domain.AutoInvest;
import com.altarix.mobile.domain.MsimTab;
import com.altarix.mobile.http.HttpRequestProvider;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.view.GeneralDialog;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own listener for radio buttons, clicks, item clicks, list scrolling and the
 * pull-to-refresh list, so each handler switches on the view id or on which tab is checked.
 */
public class MsimTabActivity extends BasicActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	/**
	 * Replaced on every successful status reply; supplies the account balance that the switch
	 * button and the payment dialog compute with.
	 */
	private AutoInvest autoinvest;
	private final String CLOSE_INVIT = "close_invit.action";// 关闭自动投资
	private final String TAG = "MsimTabActivity";
	private final String OPEN_INVEST = "open_invest.action";// 开通自动投资
	/**
	 * These action names double as routing keys: the reply handlers compare actionName against
	 * them to pick a branch.
	 */
	private String INVIT_STATUS = "invit_status.action";  //获取自动投资状态
	private String RECORD_ACTION_1 = "record.action_1";   //当前投资
	private String RECORD_ACTION_2 = "record.action_2";	//历史投资

	private PopupWindow popupWindow; // 弹出框
	private LinearLayout putdown;
	private TextView annualReve;
	private PopuAreaAdapter popuareaadapter;
	private List<AnnualReve> annualRevedata;
	private ListView putdownlistView;
	private Button btn_switch;
	private RequestActivityPorvider porvider;
	private XListView mListView;
	private TextView textview1;
	private RadioButton icon_danxuan01, icon_danxuan02;

	// 当前投资 历史投资 自动投资
	private RadioButton tab1, tab2, tab3;

	private Button title_iv_left, title_iv_right;

	/**
	 * Two lists, index 0 for current and index 1 for past records, matching TYPE_1 and TYPE_2; the
	 * adapter gets type + 1 as its tab code.
	 */
	private List<List<MsimTab>> data;
	private InvestManageAdapter investManageAdapter;

	private LinearLayout btn_linearlayout;
	
	/**
	 * Used as indexes into data, nextPage and isNext, and sent to the server as type + 1, so "1"
	 * or "2".
	 */
	private int TYPE_1 = 0;  	// 当前投资
	private int TYPE_2 = 1; // 历史投资
	private TextView available_balance, loanProAnnualReve;
	
	private EditText ed_i_t,investable;
	
	/**
	 * Indexed by type, like data. Pages start at 1. isNext[type] is false while a page request is
	 * pending or after an empty page arrived; a failed request sets it again.
	 */
	private int[] nextPage = new int[] { 1, 1, 1, 1 };
	private Boolean[] isNext = new Boolean[] { true, true, true, true }; // 记录下一页的状态
	private int status = 0;  							//自动投资状态
	/**
	 * t_t is 1 for months and 2 for days, set by the two interest-unit radio buttons; i_r is the
	 * whole-number percent shown in loanProAnnualReve.
	 */
	private int i_r = 0, t_t = 1, i_t = 0;   	// 年利率、期限单位和投资期限
	private double i_m = 0;  						// 投资金额
	private double balances1 = 0;  					//账户余额

	private TextView title_text_center;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msim_tab_v1);
	}

	@Override
	public void initView() {
		// The record lists are created only once, so loaded rows survive a later call.
		if (data == null) {
			data = new ArrayList<List<MsimTab>>();
			data.add(new ArrayList<MsimTab>());
			data.add(new ArrayList<MsimTab>());
		}
		available_balance = (TextView) findViewById(R.id.available_balance);
		available_balance.setText("0");
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);

		title_text_center.setText("投资管理");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		
		tab1 = (RadioButton) findViewById(R.id.tab1);
		tab2 = (RadioButton) findViewById(R.id.tab2);
		tab3 = (RadioButton) findViewById(R.id.tab3);
		mListView = (XListView) findViewById(R.id.msim_list);
		// The field must hold a list before getData runs, because getData adds to the field itself
		// and returns that same list.
		annualRevedata = new ArrayList<AnnualReve>();
		annualRevedata = getData();
		// Starts with no rows; getRecord hands the adapter the list for the visible tab.
		investManageAdapter = new InvestManageAdapter(this, null);
		putdown = (LinearLayout) findViewById(R.id.putdown);
		loanProAnnualReve = (TextView) findViewById(R.id.loanProAnnualReve);
		
		btn_linearlayout = (LinearLayout) findViewById(R.id.btn_linearlayout);
		
		btn_switch = (Button) findViewById(R.id.btn_switch);
		textview1 = (TextView) findViewById(R.id.textview1);
		// 自动投资控件
		ed_i_t = (EditText) findViewById(R.id.ed_i_t);
		investable = (EditText) findViewById(R.id.investable_balances);
		// 计息方式
		icon_danxuan02 = (RadioButton) findViewById(R.id.icon_danxuan02);
		icon_danxuan01 = (RadioButton) findViewById(R.id.icon_danxuan01);

	}
	

	/**
	 * Builds and shows a new drop-down of annual rates under the dropdown icon on each tap of
	 * putdown. Its item clicks reach onItemClick, which tells them apart from list-row clicks by
	 * checking whether putdownlistView is shown.
	 */
	private void initPopWindow() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup menuView = (ViewGroup) inflater.inflate(
				R.layout.popowindow, null, true);

		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		putdownlistView = (ListView) menuView
				.findViewById(R.id.putdownlistView);
		putdownlistView.setOnItemClickListener(this);

		popuareaadapter = new PopuAreaAdapter(this);
		popuareaadapter.setData(annualRevedata);

		// Focusable so the popup's list receives touches and keys while it is open.
		popupWindow.setFocusable(true);

		popupWindow.setBackgroundDrawable(new ColorDrawable());

		popupWindow.showAsDropDown(findViewById(R.id.dropdown_icon), 0, 0);

		putdownlistView.setAdapter(popuareaadapter);

	}

	/**
	 * Appends AnnualReve(1) through AnnualReve(20), so twenty rate choices per call; each further
	 * call would add another twenty.
	 */
	private List<AnnualReve> getData() {
		for (int i = 1; i < 21; i++) {
			annualRevedata.add(new AnnualReve(i));
		}
		return annualRevedata;
	}

	@Override
	public void onClick(View v) {

		// A true result from BasicActivity's clickInterval with 250 drops the click.
		if (clickInterval(250)) {
			return;
		}

		switch (v.getId()) {
		// 返回
		case R.id.title_iv_left:
			this.finish();
			break;

		case R.id.putdown:
			initPopWindow();
			break;

		case R.id.btn_switch:
			// autoinvest is assigned only when the INVIT_STATUS request succeeds, which tab3
			// triggers. Until then the switch does nothing.
			if (autoinvest == null) {
				break;
			}
			// The balance is turned into a double, then a string, then parsed back; e.g. 1500
			// becomes 1500.0, then "1500.0", then 1500.0.
			balances1 = Double.parseDouble(autoinvest.getAccBalance() + 0.0 + "");
			LogUtils.debug(TAG, "自动投资：" + available_balance.getText().toString().trim());
			// Must run before the checks below so i_r, i_t and i_m reflect the form as it stands
			// now.
			parameters(); // 读取自动投资参数
			// The switch state is read from the button label, which the status reply sets; the
			// label flips here at once, before the open or close reply arrives.
			if (btn_switch.getText().toString().trim().equals("关闭自动投资")) {
				btn_switch.setText("开启自动投资");
				btn_switch.setBackgroundColor(0xFF760605);
				getCloseInvit();
			} else if (btn_switch.getText().toString().trim().equals("开启自动投资")) {
				
				
				// Example: with a balance of 1000 and an amount of 500, an open request is sent if
				// the term is non-zero; with an amount of 1500, the shortfall dialog appears
				// instead. An amount of 0 always ends in the toast.
				if (balances1 >= i_m ) {
					if(i_t != 0 && i_m != 0){
						getOpenInvest(i_r, t_t, i_t, i_m);
						
						btn_switch.setText("关闭自动投资");
						btn_switch.setBackgroundColor(0xFF336799);
					}else{
						showToast("请输入项目期限上限和投资金额！");
					}
				}else if (balances1 < i_m) {
					new GeneralDialog(MsimTabActivity.this, "账户余额不足",
							null, new DialogOnClick() {
								@Override
								public void onClickListener(int id, Dialog dialog) {

									if (id == R.id.btn_ok) {
										Intent intent = new Intent(
												MsimTabActivity.this,
												PayOrderActivity.class);

										// The payment screen gets the shortfall, the full amount
										// and the balance as strings; e.g. 1500 with a balance of
										// 1000 gives "500.0", "1500.0" and "1000.0".
										intent.putExtra("money",(i_m - autoinvest.getAccBalance()) + "");
										LogUtils.debug(TAG, "还需支付：" +(i_m - autoinvest.getAccBalance()));
										intent.putExtra("moneyPay", i_m+"");
										LogUtils.debug(TAG, "支付金额："+i_m);
										
										intent.putExtra("moneyAccount", autoinvest.getAccBalance() + "");
										LogUtils.debug(TAG, "账户余额："+autoinvest.getAccBalance());
										
										intent.putExtra("type", "auto_invest");
										
										startActivity(intent);
										dialog.dismiss();

									} else {
										dialog.dismiss();
									}
								}
							}, "使用网上银行支付");
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * The close reply's success branch does nothing, and handleActionError shows no message for
	 * it.
	 */
	private void getCloseInvit() {
		showProgress(34);
		porvider.requestCloseInvest(CLOSE_INVIT);
	}

	/**
	 * Reads rate, term and amount from the form. A blank field keeps the previous value of its
	 * field; an unparsable term or amount gives 0.
	 */
	private void parameters() {
		/*
		 * 自动投资参数
		 */
		try {
			// 投资利率
			String lpar = loanProAnnualReve.getText().toString()
					.replace("%", "").trim();
			// Example: "12%" becomes "12" and then 12; "12.5%" throws, so i_r keeps its old value
			// and no toast is shown.
			i_r = Integer.parseInt(lpar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.debug("MsimTabActivity","=====i_r:转换后====="+i_r+"==========");

		try {
			// 项目期限
			if (!ed_i_t.getText().toString().trim().equals("")) {
				// Example: "abc" throws, so the catch below sets i_t to 0 and asks for the term.
				i_t = Integer.parseInt(ed_i_t.getText().toString().trim());
			}
			LogUtils.debug("MsimTabActivity","=====i_t:转换前：" + ed_i_t.getText().toString().trim() + "==转换后==="
					+i_t+"==========");

		} catch (Exception e) {
			i_t = 0;
			shortToast("请输入投资期限！");
			e.printStackTrace();
		}
		try {
			// 投资金额
			if (!investable.getText().toString().trim().equals("")) {
				// Example: "500.50" gives 500.5; text that does not parse sets i_m to 0 and shows
				// a toast.
				i_m = Double.parseDouble(investable.getText().toString().trim());
			}
			LogUtils.debug("MsimTabActivity","=====i_m:转换前："+investable.getText().toString().trim()+"==转换后==="
					+i_m+"==========");
		} catch (Exception e) {
			i_m = 0;
			shortToast("请输入投资金额！");
			e.printStackTrace();
		}

	}

	private void getOpenInvest(int i_r, int t_t, int i_t, double i_m) {
		showProgress(35);
		porvider.requestOpenInvest(OPEN_INVEST, i_r, t_t, i_t, i_m);
	}

	/**
	 * Back always closes the screen and reports the key as handled; every other key goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		title_iv_right.setOnClickListener(this);
		putdown.setOnClickListener(this);

		tab1.setOnCheckedChangeListener(this);
		tab2.setOnCheckedChangeListener(this);
		tab3.setOnCheckedChangeListener(this);

		icon_danxuan01.setOnCheckedChangeListener(this);
		icon_danxuan02.setOnCheckedChangeListener(this);

		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setOnScrollListener(this);

		mListView.setAdapter(investManageAdapter);

		btn_switch.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// Every request method uses porvider, so it is created here before the first request. The
		// first page of current records loads without a reset, relying on the initial page 1 and
		// isNext true.
		porvider = new RequestActivityPorvider(this, this);
		getRecord(RECORD_ACTION_1, TYPE_1, false);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Only the button that became checked acts; the sibling that was unchecked is ignored.
		if (isChecked) {
			switch (compoundButton.getId()) {
			case R.id.icon_danxuan01:// 月
				t_t = 1;
				textview1.setText("月");
				break;
			case R.id.icon_danxuan02:// 日
				t_t = 2;
				textview1.setText("天");
				break;

			case R.id.tab1:// 当前投资
				mListView.setVisibility(View.VISIBLE);
				btn_linearlayout.setVisibility(View.GONE);
				findViewById(R.id.item_autoinvest).setVisibility(View.GONE);
				// Passing true resets paging, so every tab switch reloads from page 1.
				getRecord(RECORD_ACTION_1, TYPE_1, true);
				LogUtils.debug(TAG, "---------当前投资-----------");
				break;
			case R.id.tab2:// 历史投资
				mListView.setVisibility(View.VISIBLE);
				btn_linearlayout.setVisibility(View.GONE);
				findViewById(R.id.item_autoinvest).setVisibility(View.GONE);
				getRecord(RECORD_ACTION_2, TYPE_2, true);
				LogUtils.debug(TAG, "---------历史投资-----------");
				break;
			case R.id.tab3:// 自动投资
				mListView.setVisibility(View.GONE);
				btn_linearlayout.setVisibility(View.VISIBLE);
				findViewById(R.id.item_autoinvest).setVisibility(View.VISIBLE);
				getInvitStatus();
				LogUtils.debug(TAG, "---------自动投资未开启-----------");
				break;

			}
		}

	}
	
	private void getInvitStatus() {
		showProgress(1);
		porvider.requestInvitStatus(INVIT_STATUS);
	}
	
	/**
	 * With isNext set, getRecord marks a request as pending, shows the cached rows for this type
	 * and asks for page nextPage in pages of 10. Otherwise it only stops the indicators and
	 * chooses between the empty-state layout and the list. Example: after two full pages nextPage
	 * is 3, so a scroll to the bottom asks for page 3.
	 */
	private void getRecord(String httpFlag, int type,Boolean isonRefresh) {
		if(isonRefresh){
			isNext[type] = true;
			nextPage[type] = 1;
		}
		LogUtils.debug("getLoanPro", type + "--" + isNext[type] + "--"+ nextPage[type] + "--" + data.get(type).size());
		if (isNext[type]) {
			isNext[type] = false;
			// Shows this type's cached rows at once, so a tab switch never leaves the other tab's
			// rows on screen.
			investManageAdapter.setdata(data.get(type), type + 1);
			// With nothing cached, the request starts over at page 1, which shows the full
			// progress indicator rather than the list's load-more footer.
			if (data.get(type).size() == 0) {
				nextPage[type] = 1;
			}
			if (nextPage[type] == 1) {
				showProgress(1);
			} else {
				mListView.loadMore();
			}
			porvider.requestRecord(httpFlag, (type + 1)+"", nextPage[type],
					10);
		} else {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			investManageAdapter.setdata(data.get(type), type + 1);
			// The empty-state layout is shown only when no rows are cached and paging is still on
			// page 1.
			if (data.get(type).size() == 0 && nextPage[type] == 1) {
				findViewById(R.id.tow_layout).setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			} else {
				findViewById(R.id.tow_layout).setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		
		// 关闭自动投资 报错 不显示信息
		if (!actionName.equals(CLOSE_INVIT)) {
		String errorMsg = args[1].toString();
		showToast(errorMsg);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		}
		// A failed record page is asked for again on the next scroll to the bottom.
		if (actionName.equals(RECORD_ACTION_1)) {
			isNext[TYPE_1] = true;
		} else if (actionName.equals(RECORD_ACTION_2)) {
			isNext[TYPE_2] = true;
		}
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		// Cleared on every success; svaeData shows it again when the first page is empty.
		findViewById(R.id.tow_layout).setVisibility(View.GONE);
		super.handleActionSuccess(actionName, args);
		mListView.stopRefresh();
		mListView.stopLoadMore();

		if (actionName.equals(RECORD_ACTION_1)) {
			svaeData((List<MsimTab>) args[0], TYPE_1);
		}else if (actionName.equals(RECORD_ACTION_2)) {
			svaeData((List<MsimTab>) args[0], TYPE_2);
		}
		else if (actionName.equals(INVIT_STATUS)) {

			// 自动投资状态
			autoinvest = (AutoInvest) args[0];
		
			NumberFormat currencyInstance = NumberFormat
					.getCurrencyInstance(Locale.CHINA);
			status = autoinvest.getAutoInvestStatus();
			available_balance.setText(currencyInstance.format(autoinvest
					.getAccBalance() + 0.0));
			LogUtils.debug(TAG, "获取自动投资金额第一次："+autoinvest.getAccBalance());
			
			// Status 2 means not open and 1 means open; any other value leaves the button as it
			// was.
			if (status == 2) {
				// 未开启自动投资
				btn_switch.setText("开启自动投资");
				btn_switch.setBackgroundColor(0xFF760605);
			} else if (status == 1) {
				// 已经开启自动投资
				btn_switch.setText("关闭自动投资");
				btn_switch.setBackgroundColor(0xFF336799);

				loanProAnnualReve.setText(autoinvest.getAnnualReveLimit() + "%");

				// Checking a radio button fires onCheckedChanged, which sets t_t and the unit
				// label to match the saved unit.
				if (autoinvest.getLoanProTimeUnit().equals("1")) {
					// 以月份为投资期限的计息单位
					icon_danxuan01.setChecked(true);
				} else if (autoinvest.getLoanProTimeUnit().equals("2")) {
					// 以天为投资期限的计息单位
					icon_danxuan02.setChecked(true);
				}

				// Loads the saved term and amount into the form so that a later parameters() call
				// reads them back.
				ed_i_t.setText(autoinvest.getProTermMax());

				// The same view as investable, looked up again by the same id.
				EditText investable_balances = (EditText) findViewById(R.id.investable_balances);
				investable_balances.setText(autoinvest.getProInvest());
				available_balance.setText(currencyInstance.format(autoinvest
						.getAccBalance() + 0.0));
			}

		}
		else if (actionName.equals(OPEN_INVEST)) {
			// 开通自动投资接口

			AutoInvest autoinvest_a = (AutoInvest) args[0];
			
			// Only status is updated; the button label was already flipped in onClick.
			status = autoinvest_a.getAutoInvestStatus();

		}else if (actionName.equals(CLOSE_INVIT)) {
			// 关闭自动投资接口
		}
		mListView.stopRefresh();
	}
	/**
	 * Merges a reply into data for one type and advances its page counter.
	 */
	private void svaeData(List<MsimTab> list,
			int type) {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		LogUtils.debug("MsimTabActivity", list.size() + "--------svaeData------");
		if (null != list) {
			// Page 1 replaces the cached rows; later pages append to them.
			if (nextPage[type] == 1) {
				data.get(type).clear();
			}
			data.get(type).addAll(list);
			// An empty page stops paging for this type. The toast appears only when more than one
			// page of 10 rows is loaded. Example: 10 rows, then 3, then 0 gives 13 rows and the
			// toast.
			if (list.size() == 0) {
				isNext[type] = false;
				if (data.get(type).size() > 10) {
					showToast("已经是最后一条数据了!");
				}

			} else {
				isNext[type] = true;
			}
			mListView.setVisibility(View.VISIBLE);
			if (data.get(type).size() == 0 && nextPage[type] == 1) {
				findViewById(R.id.tow_layout).setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
			// Advances even after an empty page; e.g. 10, 3 and 0 rows leave nextPage at 4.
			nextPage[type] += 1;
			investManageAdapter.setdata(data.get(type), type + 1);

		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen's resume to Umeng analytics; onPause reports the matching pause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		// A record page still pending is cancelled, so its reply cannot arrive as page 1.
		new HttpRequestProvider(this, this, RECORD_ACTION_1).cancleAllRequest();
		// Reloads the visible list tab from page 1; with the auto-invest tab checked, nothing
		// reloads.
		if (tab1.isChecked()){ //当前投资
			getRecord(RECORD_ACTION_1, TYPE_1, true);
		}else if(tab2.isChecked()){ //历史投资
			getRecord(RECORD_ACTION_2, TYPE_2, true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动且已到列表末尾时加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Passing false keeps the page counter. While a page is pending, getRecord only stops
			// the indicators instead of sending another request.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (tab1.isChecked()){ //当前投资
					getRecord(RECORD_ACTION_1, TYPE_1, false);
				}else if(tab2.isChecked()){ //历史投资
					getRecord(RECORD_ACTION_2, TYPE_2, false);
				}
			}
		}
		
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A shown popup list means the tap chose a rate; its text, e.g. "8%", goes into
		// loanProAnnualReve, where parameters later parses it.
		if (putdownlistView != null && putdownlistView.isShown()) {
			annualReve = (TextView) view.findViewById(R.id.tv_annualReve);
			loanProAnnualReve.setText(annualReve.getText());
			popupWindow.dismiss();
		} else {
			// A tap on a record row toggles that row's hint area; rows without one are left alone.
			LinearLayout hint_layout = (LinearLayout) view.findViewById(R.id.hint_layout);
			if (hint_layout != null && hint_layout.getVisibility() == View.VISIBLE) {
				hint_layout.setVisibility(View.GONE);
			}else if (hint_layout != null) {
				if(tab1.isChecked()){
					hint_layout.setVisibility(View.VISIBLE);
				}else if(tab2.isChecked()){
					hint_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
