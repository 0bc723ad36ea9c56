/*
 * Handles the SMS-code step of a bank-card recharge and, for purchases, the follow-up buy or
 * invest call. A 60-second TimeCount locks the "resend" link; tapping it after the countdown
 * restarts the timer and asks for a new code, and that reply replaces paymentNo. "Next" submits
 * paymentNo with the typed code. After the recharge succeeds, type "8" buys a debt transfer, type
 * "1" invests in a project, and other types go straight to TopUpSuccessActivity.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.RechargeSend;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class InputVerificationActivity extends BasicActivity implements
		View.OnClickListener {

	private static final String RECHARGE_SEND = "RECHARGE_SEND";

	private Button title_iv_left;

	private TextView title_text_center;

	private TextView tv_code;

	private EditText ed_code;

	private Button btn_next;
	private final String TAG = "TEST";
	private String type;
	private String id;// 债权转让购买:i-d
	private String itemId;// 来至：普通项目详情
	private String moenyIn;// 来至：支付金额
	private String paymentNo;// 来至：流水号
	private String institutionID;// 来至：验证码
	private String cityId; // 银行名称id
	private String accountName1;
	private String accountNumber; // 卡号
	private String typeId;
	private String identificationNumber;
	private String phoneNumber; // 手机号

	/**
	 * Counts down while the resend link is locked; it is cancelled in onDestroy.
	 */
	private TimeCount time;

	private final String INVEST = "invest.action"; // 购买投资

	private final String BUY_TRUN_LOAN1 = "buy_trun_loan";// 购买债权转让

	private final String RECHARGE = "recharge.action";// 充值接口

	private RequestActivityPorvider porvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inputverification);

	}

	@Override
	public void initView() {

		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_left.setVisibility(View.VISIBLE);
		title_text_center.setText("输入验证码");

		tv_code = (TextView) findViewById(R.id.tv_code);

		ed_code = (EditText) findViewById(R.id.ed_code);
		// Started as soon as the view is built, so the resend link stays locked for the first 60
		// seconds the page is open.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		time.start();

		btn_next = (Button) findViewById(R.id.btn_next);

	}

	@Override
	public void initListener() {

		title_iv_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_code.setOnClickListener(this);
	}

	@Override
	public void initData() {

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		LogUtils.debug("lyz", type);
		id = intent.getStringExtra("id");
		LogUtils.debug(TAG, "债权转让购买：" + id);

		itemId = intent.getStringExtra("itemId");
		LogUtils.debug(TAG, "普通项目详情：" + itemId);

		moenyIn = intent.getStringExtra("moenyIn");
		LogUtils.debug(TAG, "支付金额：" + moenyIn);

		paymentNo = intent.getStringExtra("paymentNo");
		LogUtils.debug(TAG, "流水号：" + paymentNo);

		institutionID = intent.getStringExtra("institutionID");
		// ed_code is assigned in initView, so initView must run before initData.
		ed_code.setHint(institutionID);
		LogUtils.debug(TAG, "验证码：" + institutionID);

		porvider = new RequestActivityPorvider(this, this);

		cityId = intent.getStringExtra("cityId");
		accountName1 = intent.getStringExtra("accountName1");
		accountNumber = intent.getStringExtra("accountNumber");
		typeId = intent.getStringExtra("typeId");
		identificationNumber = intent.getStringExtra("identificationNumber");
		phoneNumber = intent.getStringExtra("phoneNumber");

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from touching views after the page is gone.
		time.cancel();
	}

	@Override
	public void onClick(View v) {
		if (!clickInterval(250)) { // 点击间隔控制
			int r_m;
			switch (v.getId()) {
			case R.id.title_iv_left:
				finish();
				break;
			case R.id.tv_code:
				LogUtils.debug(TAG, "moenyIn" + moenyIn);
				// Restarting the countdown locks the link again before the new code is requested.
				time.start();
				r_m = 0;
				try {
					// r_m stays 0 when moenyIn is null or not a number; "100.50" sends 100.
					r_m = (int) Double.parseDouble(moenyIn);
				} catch (Exception e) {
					e.printStackTrace();
				}
				showProgress(1);
				porvider.requestRechargeSend(RECHARGE_SEND, cityId,
						accountName1, accountNumber, typeId,
						identificationNumber, phoneNumber, r_m);

				break;
			case R.id.btn_next:
				// A code of only spaces counts as empty and shows a toast instead of sending.
				if (!ed_code.getText().toString().trim().equals("")) {
					getRecharge(paymentNo, ed_code.getText().toString().trim());
				} else {
					showToast("请输入验证码！");
				}
				break;

			default:
				break;
			}
		}
	}

	private void getRecharge(String paymentNo, String sMSValidationCode) {
		showProgress(1);
		porvider.requestRecharge(RECHARGE, paymentNo, sMSValidationCode);
	}

	/**
	 * Drives the resend link: each tick disables it and shows the seconds left, and finishing
	 * re-enables it with the resend text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code.setText("重获验证码");
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code.setClickable(false);
			// Integer division drops the remainder, so 59400 ms left shows "59秒".
			tv_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {

		super.handleActionSuccess(actionName, args);
		if (actionName.equals(RECHARGE_SEND)) {
			// The new payment number replaces the one from the intent, so the next submit goes
			// with the latest code request.
			paymentNo = ((RechargeSend) args[0]).getPaymentNo();
		}
		if (actionName.equals(RECHARGE)) {
			if (type.equals("8")) {
				// uid stays 0 when id is null or not a number.
				int uid = 0;
				try {
					uid = Integer.parseInt(id);
				} catch (Exception e) {
				}
				porvider.requestBuyItem(BUY_TRUN_LOAN1, uid);
			}
			if (type.equals("1")) {
				int p_id = 0;
				int i_m = 0;
				// Both parses share one try, so if itemId fails, i_m stays 0 as well; an
				// investAmount of "500.9" sends 500.
				try {
					p_id = Integer.parseInt(itemId);
					i_m = (int) Double.parseDouble(getIntent().getStringExtra("investAmount"));
				} catch (Exception e) {
				}

				// These three values are always sent as 0 from this page.
				int loanProIsExper = 0;
				int active_account_app = 0;
				int usetyj = 0;
				porvider.requestInvest(INVEST, p_id, i_m, active_account_app,
						usetyj, loanProIsExper);
			}
		}
		// The success page opens once the recharge has answered, or for types "8" and "1" once the
		// purchase or investment has. finish() keeps Back from returning here.
		if (actionName.equals(RECHARGE) && !type.equals("8") && !type.equals("1")
				|| actionName.equals(INVEST) || actionName.equals(BUY_TRUN_LOAN1)) {
			Intent fIntent = new Intent(this, TopUpSuccessActivity.class);
			fIntent.putExtra("type", type);
			LogUtils.debug("lyz", "========InputVerificationActivity====="
					+ type);
			showProgress(1);
			startActivity(fIntent);
			finish();
		}

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// The error text is taken from args[1] and shown as a toast.
		String errorMsg = (String) args[1];
		showToast(errorMsg);
	}

}
