/*
 * Shows a payment order summary built entirely from Intent extras and hands the amount still due
 * to ChooseBankingActivity. initView reads the "type" extra and takes one of three branches,
 * "auto_invest", "8" or "1". Each branch fills the price, balance and amount-to-pay labels and
 * saves the values that onClick later forwards. onClick switches on the same type string, copies
 * that branch's saved id or amount into a new Intent, starts the bank chooser and finishes this
 * screen. initView must run before initListener and before any click, because it assigns the views
 * and the type they use.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.myaccount.ChooseBankingActivity;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;

public class PayOrderActivity extends BasicActivity implements View.OnClickListener {

	private Button title_iv_left;// 返回
	private TextView title_text_center;// 标题
	private Button title_iv_right;// 充值记录
	private TextView tv_1, tv_2, tv_3, tv_4, tv_5;
	private Button button;// 下一步
	private RequestActivityPorvider porvider;
	private int id;
	/**
	 * Holds whole units only: the extra is parsed as a double and cast, so "1200.75" becomes 1200.
	 * It stays 0 if the extra is missing or cannot be parsed.
	 */
	private int accBalance;// 用户余额
	private String type;
	private int investAmount;
	private int loanProCreditPrice;
	private String sumPay;
	private String name;// 项目标号
	private int intAccBalance;
	private int itemId;
	/**
	 * Set only in the auto_invest branch, as the truncated amount still due in decimal text; it is
	 * the only amount forwarded for that type.
	 */
	private String money;
	private final String TAG = "PayOrderActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payorder);

	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("支付订单");
		title_iv_right.setText("充值历史");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		button = (Button) findViewById(R.id.button);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if (type.equals("auto_invest")) {
			String moneyPay_ = intent.getStringExtra("moneyPay");
			// The cast drops the fraction instead of rounding, so "99.9" shows as 99; the balance
			// and remaining amount below are handled the same way.
			int moneyPay = (int) Double.parseDouble(moneyPay_);
			LogUtils.debug(TAG, "支付金额：" + moneyPay);

			String moneyAccount_ = intent.getStringExtra("moneyAccount");
			int moneyAccount = (int) Double.parseDouble(moneyAccount_);
			LogUtils.debug(TAG, "用户余额：" + moneyAccount);

			String money_ = intent.getStringExtra("money");
			int money = (int) Double.parseDouble(money_);
			this.money = money + "";
			LogUtils.debug(TAG, "还需支付：" + money);
			tv_1.setText("自动投资支付费用");
			tv_2.setVisibility(View.GONE);
			tv_3.setText(moneyPay + "");
			tv_4.setText(moneyAccount + "");
			tv_5.setText(money + "");

		} else if (type.equals("8")) {
			name = intent.getStringExtra("name");
			tv_2.setText(name);
			// Each parse has its own try, so a bad extra only leaves that one field at 0 and the
			// rest of the screen still fills.
			try {
				id = Integer.parseInt(getIntent().getStringExtra("id"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String loanProCreditPrice_ = getIntent().getStringExtra(
						"loanProCreditPrice");
				investAmount = (int) Double.parseDouble(loanProCreditPrice_);
				tv_3.setText(investAmount + "");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String accBalance_ = intent.getStringExtra("accBalance");
				accBalance = (int) Double.parseDouble(accBalance_);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_4.setText(accBalance + "");
			// The amount due is price minus balance, e.g. 5000 - 1200 gives "3800"; a balance
			// above the price gives a negative string.
			sumPay = investAmount - accBalance + "";
			tv_5.setText(sumPay);

		} else if (type.equals("1")) {
			name = intent.getStringExtra("name");
			tv_2.setText(name);
			try {
				itemId = Integer.parseInt(intent.getStringExtra("itemId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unlike the other branches, these values are shown exactly as received, with no
			// parsing or truncation.
			String investAmount = intent.getStringExtra("investAmount");
			tv_3.setText(investAmount);
			String intAccBalance = intent.getStringExtra("intAccBalance");
			tv_4.setText(intAccBalance);
			// 支付金额
			sumPay = "" + Util.subString(investAmount, intAccBalance);
			tv_5.setText(sumPay);
		}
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
	}

	@Override
	public void onClick(View v) {

		if (clickInterval(250))
			return;

		switch (v.getId()) {
		case R.id.title_iv_left:// 返回
			finish();
			break;
		case R.id.button:// 下一步
			// A blank amount-to-pay label stops navigation before any Intent is built; initView
			// leaves this label untouched when type matches none of its three branches.
			if (tv_5.getText().toString().trim().equals("")) {
				return;
			}
			Intent fIntent = new Intent(this, ChooseBankingActivity.class);
			// For auto_invest, sumPay is never assigned, so the sumPay extra below carries null
			// and the amount travels as money instead.
			if (type.equals("auto_invest")) {
				fIntent.putExtra("money", money);
			} else if (type.equals("1")) {
				fIntent.putExtra("itemId", itemId + "");
				// The amount is read back from the label, which holds the raw investAmount extra.
				fIntent.putExtra("investAmount", tv_3.getText().toString());
				LogUtils.debug(TAG, "普通项目详情：" + itemId);
			} else if (type.equals("8")) {
				fIntent.putExtra("id", id + "");
				LogUtils.debug(TAG, "债权转让购买：" + id);
			}
			fIntent.putExtra("sumPay", sumPay);
			LogUtils.debug(TAG, "支付金额：" + sumPay);
			fIntent.putExtra("type", type);
			startActivity(fIntent);
			// Finishing here means that backing out of the bank chooser does not return to this
			// order.
			finish();
			break;

		case R.id.title_iv_right:// 充值历史
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and just closes the screen; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		title_iv_right.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

}
