/*
 * Lets the user pay for an item with coins. The item id and the coin price arrive as string intent
 * extras. Each onResume requests a preview, and its first list entry fills the name, income,
 * balance and after-purchase balance views. A buy tap needs the agreement box checked. When the
 * price exceeds the balance, it hands off to PayOrderActivity; otherwise it sends BUY_TRUN_LOAN,
 * whose success opens TopUpSuccessActivity. Failures with codes "100000" or "20000" swap in a
 * retry view whose tap requests the preview again.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.activity.myaccount.TopUpActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;
import com.altarix.mobile.domain.PayPreview;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 支付页面
 *
 */
public class PayActivity extends BasicActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private final String TAG = "PayActivity";
	private final String ABOUT_ME = "about_me.action";
	/**
	 * Action names used to route the success and error callbacks.
	 */
	private final String CREDIT_PAY_PREVIEW = "credit_pay_preview.action";
	private static final String BUY_TRUN_LOAN = "buy_trun_loan";
	private final String APP_LOAN_DECLARE = "app_loan_declare.action";
	private Button title_iv_left; //返回按钮
	private Button title_iv_right;//充值按钮
	private TextView title_text_center;//中心标题
	private Button buy_detail;//购买
	private TextView nameCode,loanProExpireTranIncome,tv_3,tv_4;
	private RequestActivityPorvider porvider;
	private String accBalance;//钢镚账户余额
	private String name;//借款标编号
	private int id;//标id
	private CheckBox user_checkbox;
	/**
	 * Coin price truncated to an int, 0 if the extra was missing or unparseable.
	 */
	private int loanProCreditPrice;//所需钢镚
	/**
	 * Stays null until the first preview success; the buy branch bails out while it is null.
	 */
	private PayPreview paypreview;
	private TextView emptyButton;
	private String type;//标的类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {
		try {
			// A missing or non-numeric "id" extra leaves id at 0.
			id = Integer.parseInt(getIntent().getStringExtra("id"));// 标id
		} catch (Exception e) {
			id = 0;
			e.printStackTrace();
		}

		try {
			// 需要钢镚
			loanProCreditPrice = (int) (Double.parseDouble(getIntent()
					.getStringExtra("loanProCreditPrice")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		title_iv_left=(Button)findViewById(R.id.title_iv_left);
		title_iv_right=(Button)findViewById(R.id.title_iv_right);
		title_text_center=(TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("支付");
		title_iv_right.setText("充值");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.VISIBLE);
		nameCode = (TextView) findViewById(R.id.tv_nameCode);
		loanProExpireTranIncome=(TextView)findViewById(R.id.tv_loanProExpireTranIncome);
		tv_3 = (TextView) findViewById(R.id.tv_accBalance);
		tv_4 = (TextView) findViewById(R.id.tv_AfterBuyAccBalance);
		user_checkbox = (CheckBox) findViewById(R.id.user_checkbox);
		buy_detail = (Button) findViewById(R.id.button);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(PayActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(PayActivity.this);
		// The preview is requested again on every resume, which picks up any balance change after
		// a top-up.
		getPay();
	}

	/**
	 * 获得标信息（借款标编号和钢镚余额）
	 */
	private void getPay() {
		showProgress(1);
		porvider.requestPay(CREDIT_PAY_PREVIEW, id);
	}

	/**
	 * action请求数据成功后回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		
		if (actionName.equals(CREDIT_PAY_PREVIEW)) {
			
			// Hides the retry view and shows the content, reversing what handleActionError does.
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			findViewById(R.id.one_LinearLayout).setVisibility(View.VISIBLE);
			List<PayPreview> paypreviewList = (List<PayPreview>) args[0];
			// Only the first entry is used; the list must hold at least one element.
			paypreview=paypreviewList.get(0);
			// Replaces the intent's id with the server's, and later requests use this value.
			id=paypreview.getId();
			nameCode.setText(paypreview.getLoanProName()+"\t"+paypreview.getLoanProCode());
			loanProExpireTranIncome.setText(paypreview.getLoanProExpireTranIncome()+"");
			tv_3.setText(paypreview.getAccBalance()+"");
			tv_4.setText(paypreview.getAfterBuyAccBalance()+"");
		} else if (actionName.equals(BUY_TRUN_LOAN)) {
			// 跳转到成功页面
			Intent fIntent = new Intent(PayActivity.this,
					TopUpSuccessActivity.class);
			// Tells the success screen which flow it came from; PayOrderActivity gets the same
			// "8".
			fIntent.putExtra("type", "8");
			startActivity(fIntent);
			finish();
		}
	}

	/**
	 * action请求数据失败回调
	 */
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		
		// The error code must be a String here, since it is cast rather than converted.
		String code = (String) args[0];
		// 显示错误信息
		showToast((String) args[1]);
		// Only these two codes switch to the retry view; any other error just shows the toast.
		if (code.equals("100000")
				|| code.equals("20000")) {
			findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
			findViewById(R.id.one_LinearLayout).setVisibility(View.GONE);
			findViewById(R.id.loding_error).setOnClickListener(this);
		}

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (clickInterval(250))
			return;
		switch (v.getId()) {
		case R.id.loding_error:
			getPay();
			break;
		case R.id.title_iv_left:
			// 回退
			finish();
			break;

		case R.id.title_iv_right:

			Intent intent = new Intent(PayActivity.this, TopUpActivity.class);
			startActivity(intent);
			break;
		// 重新加载，之后继续执行购买逻辑
		case R.id.emptyButton:
			porvider.requestPay(CREDIT_PAY_PREVIEW, id);

		// 购买
		case R.id.button:

			// The checkbox is read at tap time, which is why onCheckedChanged can stay empty.
			if (user_checkbox.isChecked()) {

				// paypreview is null until the first preview success, and a tap does nothing until
				// then. With price 50 and balance 30, the flow goes to PayOrderActivity; with
				// balance 50 or more, the item is bought directly.
				if (paypreview == null) {
					break;
				} else if (loanProCreditPrice > paypreview.getAccBalance()) {
					Intent fIntent = new Intent(PayActivity.this,
							PayOrderActivity.class);
					fIntent.putExtra("type", "8");
					// Numbers go out as strings, matching how this screen reads its own extras.
					fIntent.putExtra("id", id + "");
					 fIntent.putExtra("loanProCreditPrice",
							 loanProCreditPrice + "");
					 fIntent.putExtra("accBalance", paypreview.getAccBalance()
							 + "");
					fIntent.putExtra("name", paypreview.getLoanProName()+"\t"+paypreview.getLoanProCode());
					startActivity(fIntent);
					// Finishes so that the order screen replaces this one.
					finish();
				} else {
					 buyItem(id);
				}

			} else {
				showToast("您还未同意星河理财《项目投资协议》！");
			}

			break;
		case R.id.tv_pdf:
			Intent intent2 = new Intent(this, WebViewActivity.class);
			intent2.putExtra("title", "星河理财项目投资协议");
			intent2.putExtra("desc", "星河理财项目投资协议");
			// The agreement page's address is the configured interface base plus "loan/" and the
			// declare action.
			intent2.putExtra("contentUrl", AppConfig.mInterface + "loan/"
					+ APP_LOAN_DECLARE);
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

	// 购买
	private void buyItem(int id) {
		// Stores the id before sending so that the field matches the request in flight.
		this.id = id;
		porvider.requestBuyItem(BUY_TRUN_LOAN, id);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back finishes the screen and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 初始化监听事件
	 */
	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		title_iv_right.setOnClickListener(this);
		buy_detail.setOnClickListener(this);
		// The listener is registered, but the buy logic never relies on it.
		user_checkbox.setOnCheckedChangeListener(this);
		findViewById(R.id.tv_pdf).setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

}
