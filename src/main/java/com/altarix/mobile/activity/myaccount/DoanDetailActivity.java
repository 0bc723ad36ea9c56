/*
 * Shows the user's debt-transfer records in a pull-to-refresh list, with a placeholder when there
 * are none. Tapping a row toggles a hidden panel in that row and tags its contract link and revoke
 * button with the row's MyCredit record. onClick then opens the contract address in an external
 * viewer or sends a revoke request. Both the list request and the revoke request go through
 * porvider and come back to handleActionSuccess, told apart by their action tags. A revoke reply
 * reloads the list and shows whether it worked.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.DoanDetailAdapter;
import com.altarix.mobile.domain.MyCredit;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DoanDetailActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {

	/**
	 * The two action tags that handleActionSuccess uses to tell a revoke reply from a list reply.
	 */
	private final String CREDIT_REVOKE = "credit_revoke.action";// 撤销转让申请

	private final String MY_CREDIT_LIST = "my_credit_list.action";// 债券转让明细

	private Button title_iv_left;

	private List<MyCredit> data;

	private DoanDetailAdapter doanDetailAdapter;

	private TextView title_text_center;

	private XListView mlistview;

	private Button but_2;

	private LinearLayout layout_1;

	private String add;

	private MyCredit mycredit;

	private RequestActivityPorvider porvider;

	/**
	 * Never reassigned, so the first load, pull-to-refresh and the reload after a revoke all ask
	 * for page 1.
	 */
	private int startPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invest_manage);
	}

	@Override
	public void initView() {

		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("债权转让");
		title_iv_left.setVisibility(View.VISIBLE);

		mlistview = (XListView) findViewById(R.id.mlistview);
		// stopRefresh is called in both handleActionSuccess and handleActionError, so the pull
		// header does not stay spinning after either outcome.
		mlistview.setXListViewListener(this);
		doanDetailAdapter = new DoanDetailAdapter(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 查看所有信息
	 */
	private void getMyCreditList(int startPage) {
		showProgress(1);
		porvider.requestMyCreditList(MY_CREDIT_LIST, startPage);

	}

	@Override
	public void handleActionError(String actionName, Object... args) {

		super.handleActionError(actionName, args);
		String s = (String) args[0];
		mlistview.stopRefresh();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleActionSuccess(String actionName, Object... args) {

		super.handleActionSuccess(actionName, args);
		mlistview.stopRefresh();
		if (actionName.equals(MY_CREDIT_LIST)) {
			data = (List<MyCredit>) args[0];
			// An empty result hides the list and shows the tow_layout placeholder instead.
			if (data.size() == 0) {
				findViewById(R.id.tow_layout).setVisibility(View.VISIBLE);
				mlistview.setVisibility(View.GONE);
			} else {
				findViewById(R.id.tow_layout).setVisibility(View.GONE);
				mlistview.setVisibility(View.VISIBLE);
			}
			doanDetailAdapter.setData(data);
			// The adapter is set again on every reply, which redraws the list with the new data.
			mlistview.setAdapter(doanDetailAdapter);
		} else if (actionName.equals(CREDIT_REVOKE)) {
			// The list is reloaded before the toast so the revoked record's new state shows; the
			// revoke counts as done only when getRevokeFlg is 1.
			porvider.requestMyCreditList(MY_CREDIT_LIST, startPage);
			mycredit = (MyCredit) args[0];
			if (mycredit.getRevokeFlg() == 1) {
				showToast("转让撤销成功！");
			} else {
				showToast("转让撤销失败！");
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (!clickInterval(250)) { // 点击间隔控制
			switch (v.getId()) {

			case R.id.title_iv_left:
				finish();
				break;
			case R.id.layout_1:
				// The tag is the record that onItemClick attached to this row.
				add = ((MyCredit) v.getTag()).getContractAddress();
				// A null or empty contract address shows a toast instead of starting the viewer.
				if (add != null && !add.equals("")) {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(add);
					intent.setData(content_url);
					startActivity(intent);
				} else {
					showToast("该项目无投资协议！");
				}
				break;
			case R.id.but_2:
				creditRevoke(((MyCredit) v.getTag()).getId());
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 撤销债权转让申请
	 */
	private void creditRevoke(int id) {
		porvider.requestCreditRevoke(id, CREDIT_REVOKE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the page and consumes the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加监听器
	 */
	@Override
	public void initListener() {

		title_iv_left.setOnClickListener(this);
		mlistview.setOnItemClickListener(this);
	}

	/**
	 * 获取初始化认值
	 */

	@Override
	public void initData() {

		// porvider is created here, and getMyCreditList and onRefresh both depend on it being set.
		porvider = new RequestActivityPorvider(this, this);

		getMyCreditList(startPage);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Toggles this row's hint2_layout panel, which holds the contract link (layout_1) and the
		// revoke button (but_2).
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.hint2_layout);
		but_2 = (Button) view.findViewById(R.id.but_2);
		layout_1 = (LinearLayout) view.findViewById(R.id.layout_1);
		layout_1.setOnClickListener(this);
		layout_1.setTag(data.get(position - mlistview.getHeaderViewsCount()));// the tapped row's record
		// The button gets the same record as the contract link, so a revoke acts on the tapped
		// row.
		but_2.setTag(layout_1.getTag());
		if (linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {

			linearLayout.setVisibility(View.GONE);

		} else {
			linearLayout.setVisibility(View.VISIBLE);
			but_2.setOnClickListener(this);
		}
		// Forces the list to redraw after the panel toggle.
		doanDetailAdapter.notifyDataSetInvalidated();

	}

	@Override
	public void onRefresh() {
		getMyCreditList(1);
	}

}
