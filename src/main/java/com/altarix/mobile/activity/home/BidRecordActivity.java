/*
 * Lists the bid records of one project, fetched from bid_record.action for the id passed in the
 * intent. initData parses the id and creates the provider, and every onResume shows progress and
 * requests the list again. The provider then calls handleActionSuccess or handleActionError.
 * Success fills the XListView. An error hides the list and shows a login prompt, a "no investment"
 * note or a toast, depending on the exact message text.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.BidRecordAdapter;
import com.altarix.mobile.domain.BidRecord;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 * 投标记录页
 */
public class BidRecordActivity extends BasicActivity implements View.OnClickListener {
	private TextView title_text_center;
	private Button title_iv_left;
	private int id;
	private final static String BID_RECORD = "bid_record.action";
	private XListView mListView;
	private BidRecordAdapter bidrecordadapter;
	private TextView textview1;
	private TextView textview2;
	private RequestActivityPorvider porvider;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bid_records);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("投标记录");
		title_iv_left.setVisibility(View.VISIBLE);
		mListView = (XListView) findViewById(R.id.mListView);
		bidrecordadapter = new BidRecordAdapter(this);
		textview1 = (TextView)findViewById(R.id.tv_textview);
		textview2 = (TextView)findViewById(R.id.tv_textview2);
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// The id arrives as a string under the key "id=", so Integer.parseInt throws if that extra
		// is missing or not numeric.
		id = Integer.parseInt(getIntent().getStringExtra("id="));
		porvider = new RequestActivityPorvider(this,this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The request runs on every resume, so the list also refreshes after the user returns from
		// the login screen.
		getBidRecord();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void getBidRecord() {
		this.showProgress(7);
		porvider.requestBidRecord(BID_RECORD, id);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {


		super.handleActionSuccess(actionName, args);
		// actionName is not checked, because this screen sends only one request. args[0] is
		// expected to hold the List<BidRecord>.
		List<BidRecord> data = (List<BidRecord>) args[0];
		bidrecordadapter.setData(data);
		// The adapter is set again on every success. Hiding textview2 clears a "no investment"
		// note left by an earlier error.
		mListView.setAdapter(bidrecordadapter);
		mListView.setVisibility(View.VISIBLE);
		textview2.setVisibility(View.GONE);
	}

	@Override
	public void handleActionError(String actionName, Object... args) {

		super.handleActionError(actionName, args);
		// args[1] carries the error message, and the branches below compare it with fixed server
		// strings, so any other text only produces a toast.
		String errorMsg = (String) args[1];
		mListView.setVisibility(View.GONE);
		if(errorMsg.equals("用户需要重新登录!")){
			// The login prompt becomes clickable, and onClick then routes tv_textview to
			// UserLoginActivity.
			textview1.setText(Html.fromHtml("登录后才能查看投标记录<br><font color='#28b4e6'>去登录</font>"));
			textview1.setVisibility(View.VISIBLE);
			textview1.setOnClickListener(this);
		}else if (errorMsg.equals("投资后才可以查看投标记录")) {
			textview2.setText(errorMsg+"。");
			textview2.setVisibility(View.VISIBLE);
		}else{
			showToast(errorMsg);
		}
	}

	@Override
	public void onClick(View v) {
		// When clickInterval(250) reports true, the tap is ignored.
		if (clickInterval(250))
			return;
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.tv_textview:
			startActivity(new Intent(BidRecordActivity.this,UserLoginActivity.class));
			// This screen closes when login opens, so returning from login does not come back to
			// this list.
			finish();
			break;
		default:
			break;
		}
	}
}
