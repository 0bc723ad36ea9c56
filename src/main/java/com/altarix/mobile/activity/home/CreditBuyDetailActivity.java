/*
 * Shows the details of one transferred loan claim and starts its purchase. initView reads the id
 * and type extras and binds the text views, and initData creates the provider. onResume calls
 * getCreditBuyDetail, so the provider must already exist before the first resume. A success fills
 * the fields from the first CreditBuyDetail in the result and reveals the content and the buy bar.
 * The network-failure message swaps them for a tappable retry panel. The buy button goes to
 * PayActivity when the user is logged in and details have loaded, and to UserLoginActivity when
 * not.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.CreditBuyDetail;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 * 债权转让详情页
 */
public class CreditBuyDetailActivity extends BasicActivity implements
		View.OnClickListener {
	private TextView title_text_center;
	private Button title_iv_left;
	/**
	 * tv_0 to tv_8, tv_tz and tv_sy are filled only by handleActionSuccess from the loaded
	 * CreditBuyDetail.
	 */
	private TextView tv_0,tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8,tv_tz,tv_sy;
	private final String TAG = "CreditBuyDetailActivity";
	private RequestActivityPorvider porvider;
	private int id;
	private String type;
	private int itemId;
	/**
	 * Holds the last loaded detail. The buy button reads it for the price it passes to
	 * PayActivity.
	 */
	private CreditBuyDetail creditbuydetail;
	private final String ABOUT_ME = "about_me.action";
	private final String LOAN_CREDIT_BUY_DETAIL = "loan_credit_buy_detail.action";
	private Button but_immediately;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.creditbuydetail);

	}

	@Override
	public void initView() {
		// If the id extra is missing or not numeric, the exception is printed and id stays 0, and
		// that 0 is still sent in the detail request.
		try {
			id = Integer.parseInt(getIntent().getStringExtra("id"));
			LogUtils.debug(TAG, "====接收端ID:"+id+"--------------");
		} catch (Exception e) {
			e.printStackTrace();
		}
		type = getIntent().getStringExtra("type");

		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("债权转让详情");
		title_iv_left.setVisibility(View.VISIBLE);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_0 = (TextView) findViewById(R.id.tv_0);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		tv_7 = (TextView) findViewById(R.id.tv_7);
		tv_8 = (TextView) findViewById(R.id.tv_8);
		tv_tz = (TextView) findViewById(R.id.tv_tz);
		tv_sy = (TextView) findViewById(R.id.tv_sy);
		but_immediately = (Button) findViewById(R.id.but_immediately);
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
		// The detail is fetched again on every resume, so prices shown after returning from
		// PayActivity come from a new request.
		getCreditBuyDetail(id);
	}

	private void getCreditBuyDetail(int id) {
		this.showProgress(1);
		porvider.requestLoanCreditBuyDetail(LOAN_CREDIT_BUY_DETAIL,id);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Only the detail action is handled, and its views are switched from the error state to
		// the content state before they are filled.
		if (actionName.equals(LOAN_CREDIT_BUY_DETAIL)) {
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bt).setVisibility(View.VISIBLE);
			List<CreditBuyDetail> creditbuydetailList = (List<CreditBuyDetail>) args[0];
			// Only the first element of the returned list is used.
			creditbuydetail = creditbuydetailList.get(0);
			creditbuydetail.getLoanProTimeUnit();
			tv_1.setText(creditbuydetail.getLoanProName() + "  "+ creditbuydetail.getLoanProCode());
			tv_2.setText(creditbuydetail.getLoanProAnnualReve() + "");
			tv_0.setText(creditbuydetail.getLoanProProp());
			// The term is shown in months and the current installment as "第N期".
			tv_3.setText("项目期数:"+creditbuydetail.getLoanProTerm()+"个月");
			tv_4.setText(creditbuydetail.getOwnerMemberLoginName());
			tv_5.setText(creditbuydetail.getLoanProSale()+ "");
			tv_6.setText(creditbuydetail.getLoanProCreditPrice() + "");
			tv_7.setText("第"+creditbuydetail.getLoanProCrrTerm()+"期");
			tv_8.setText(creditbuydetail.getLoanProTranReason());
			tv_tz.setText(creditbuydetail.getLoanProSale()+ "");
			tv_sy.setText(creditbuydetail.getLoanProExpireTranIncome()+ "");
		} 
		
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// args[1] holds the message. It is always shown as a toast, and only the network-failure
		// text also replaces the content with the retry panel.
		String errorMsg = args[1].toString();
		showToast(errorMsg);
		if (errorMsg.equals("您的网络不给力呀~")) {
			findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
			findViewById(R.id.scrollView1).setVisibility(View.GONE);
			findViewById(R.id.layout_bt).setVisibility(View.GONE);
			// The retry panel gets its listener only here, so it responds to taps only after a
			// network failure.
			findViewById(R.id.loding_error).setOnClickListener(this);
		
		}
	}

	@Override
	public void onClick(View v) {
		if (clickInterval(250))
			return;
		switch (v.getId()) {
		case R.id.loding_error:
			// Retrying calls the same request that onResume uses, with the id read in initView.
			getCreditBuyDetail(id);
			break;
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.but_immediately:
			if (MSystem.isLogin()) {
				// creditbuydetail is null until the first detail success; a tap does nothing until then.
				if (creditbuydetail == null) {
					break;
				}
				Intent faIntent = new Intent(this, PayActivity.class);
				// The id goes out as a string, and the loanProCreditPrice extra is filled from
				// getLoanProSale.
				faIntent.putExtra("id", id+"");
				faIntent.putExtra("loanProCreditPrice", creditbuydetail.getLoanProSale()+"");
				startActivity(faIntent);
			}else {
				// 跳转到未登陆
				startActivity(new Intent(this, UserLoginActivity.class));
				// Returning here leaves this screen open, so onResume fetches the detail again
				// after login.
				return;
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and is consumed, and every other key goes to the superclass.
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
		but_immediately.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this,this);

	}

}
