/*
 * Shows the user's invited-friend record: two totals and a list of per-friend entries. initData
 * creates the provider and requests page 1 of INVITEFRIENDS_RECORD. handleActionSuccess writes
 * both totals, passes the reply's datails list to the adapter and attaches the adapter to the
 * XListView. Tapping a row shows or hides its hint3_layout section, and a refresh requests page 1
 * again. The layout_share area opens the invite-friends screen.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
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
import com.altarix.mobile.adapter.InviteFriendRecordAdapter;
import com.altarix.mobile.domain.FriendRecord;
import com.altarix.mobile.domain.ListFriendRecord;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 邀请好友记录
 */
public class InviteFriendRecordActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {

	private Button title_iv_left;
	private TextView title_text_center;
	// 邀请好友加佣积分 交易成功投资金额
	private TextView tv_black, tv_sum;
	private XListView friendsView;
	private InviteFriendRecordAdapter inviteFriendRecordAdapter;
	private List<FriendRecord> list;
	private ListFriendRecord listFriendRecord;
	private RequestActivityPorvider provider;

	private static final String TAG = "InviteFriendRecordActivity";
	private static final String INVITEFRIENDS_RECORD = "inviteFriends_record.action";
	
	private boolean isNext = true;
	
	/**
	 * Page number sent by the first request in initData.
	 */
	private int startPage =1;
	private int visibleItemCount;// 当前窗口可见项总数
	private int visibleLastIndex = 0;//最后的可视项索引
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_friends_record);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.layout_share:
			startActivity(new Intent(this, InviteFriendsAltarixActivity.class));
			break;
		}
	}

	@Override
	public void initListener() {
		// Uses friendsView, which initView assigns, so initView must already have run.
		title_iv_left.setOnClickListener(this);
		friendsView.setOnItemClickListener(this);
		friendsView.setXListViewListener(this);

	}

	@Override
	public void initData() {
		provider = new RequestActivityPorvider(this, this);
		getInviteFriendsRecord(INVITEFRIENDS_RECORD,startPage);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	/*
	 * 邀请好友记录--inviteFriends_record.action
	 * 返回ListFriendRecord
	 */
	private void getInviteFriendsRecord(String httpFlag, int startPage) {
		provider.getInviteFriendsRecord(httpFlag, startPage);
	}


	// 按返回键，关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("邀请好友记录");
		title_iv_left.setVisibility(View.VISIBLE);

		tv_black = (TextView) findViewById(R.id.tv_black);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		// This listener is set here rather than in initListener, so the layout_share case in
		// onClick depends on initView.
		findViewById(R.id.layout_share).setOnClickListener(this);

		// 邀请好友记录

		list = new ArrayList<FriendRecord>();
		// The adapter starts with an empty list and is attached to friendsView only after the
		// first successful reply.
		inviteFriendRecordAdapter = new InviteFriendRecordAdapter(this, list);
		friendsView = (XListView) findViewById(R.id.friendsView);
		friendsView.setOnItemClickListener(this);

	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(INVITEFRIENDS_RECORD)) {
			// Both stop calls run first, before anything below that could throw.
			friendsView.stopRefresh();
			friendsView.stopLoadMore();
			listFriendRecord = (ListFriendRecord) args[0];
			list = listFriendRecord.datails;
			// The pattern gives exactly two decimals and no grouping. For example, 1234.5 becomes
			// "1234.50" and 0 becomes "0.00".
			DecimalFormat  df = new DecimalFormat("######0.00");
			tv_black.setText(df.format(listFriendRecord.totalCashbackAmount) + "");
			tv_sum.setText(df.format(listFriendRecord.totalLoanProSale) + "");
			// Any exception while updating the list is dropped silently, and the totals set above
			// stay on screen.
			try {
				list = listFriendRecord.datails;
				inviteFriendRecordAdapter.setData( list);
				friendsView.setAdapter(inviteFriendRecordAdapter);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Looks up the expandable section inside the tapped row; a row without hint3_layout is
			// left unchanged.
			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.hint3_layout);
			if (linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {
				linearLayout.setVisibility(View.GONE);
			} else if (linearLayout != null) {
				linearLayout.setVisibility(View.VISIBLE);
			}
			// Redraws the list's rows after the visibility change.
			inviteFriendRecordAdapter.notifyDataSetInvalidated();// 刷新ListView
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// Always asks for page 1 and leaves startPage unchanged, so a refresh replaces the list
		// with the first page.
		getInviteFriendsRecord(INVITEFRIENDS_RECORD,1);
	}


}
