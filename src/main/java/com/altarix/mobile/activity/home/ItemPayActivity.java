/*
 * Payment screen for investing an amount in one project. initView reads the project's data from
 * the Intent extras and the balance and gift coupons from SystemPreferences. Each edit of the
 * amount field runs EditChangedListener, which caps the input and sends an EXPECTED_RETURN request
 * through porvider. The reply fills the gift, balance and return views and is kept in expected for
 * the pay button. The button sends an INVEST request when the stored balance covers the amount,
 * and opens PayOrderActivity otherwise.
 */
package com.altarix.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.myaccount.TopUpActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;
import com.altarix.mobile.domain.Expected;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 项目支付Activity
 * 
 */
public class ItemPayActivity extends BasicActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private Button title_iv_right;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;
	private TextView tv_7;
	private EditText et_1;
	private String accBalance;// 可用余额
	/**
	 * Time of the first failed EXPECTED_RETURN reply. It is never reset, so every failure more
	 * than 3 seconds after that first one zeroes tv_5.
	 */
	private long killTime;

	private RequestActivityPorvider porvider;

	private String gift_coupons;
	/**
	 * menyMin and menyMax are refreshed on each edit and read again in handleActionSuccess, so
	 * both hold the values from the latest edit.
	 */
	private String menyMin;// 输入的金额
	private String menyMax;// 可用余额
	private Double intMoneyEn;// 项目可投金额
	private int intAccBalance;
	/**
	 * Amount sent with INVEST: the typed amount plus the cash gift from the last expected reply.
	 */
	private int i_m;
	private Double investAmount = 0.0;// 投资金额
	private Expected expected;
	private String type;
	private int itemId;
	private Double itemStart = 0.0;// 起投金额
	/**
	 * isExperience goes into expected-return requests and loanProIsExper into invest requests.
	 * Both come from loanproisexper, which holds the parsed extra.
	 */
	private boolean isExperience;// 1-体验标，0-非体验标
	private int loanProIsExper;// 1-体验标，0-非体验标
	private int loanproisexper;// 1-体验标，0-非体验标
	private Button button;
	private String name;

	private final boolean DEBUG = true;
	private final String INVEST = "invest_action";
	private final String EXPECTED_RETURN = "expected_return_action";
	private final String TAG = "ItemPayActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_pay);

	}

	private Button title_iv_left;
	private TextView title_text_center;

	@Override
	public void initView() {
		this.title_iv_left = ((Button) findViewById(R.id.title_iv_left));
		this.title_iv_right = ((Button) findViewById(R.id.title_iv_right));
		this.title_text_center = ((TextView) findViewById(R.id.title_text_center));
		title_text_center.setText("支付");
		title_iv_right.setText("充值");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// Unlike the extras below, itemId has no fallback, so the "itemId" extra must hold an
		// integer string.
		itemId = Integer.parseInt(getIntent().getStringExtra("itemId"));
		name = intent.getStringExtra("Name");

		LogUtils.debug(TAG, "--------------1--------------" + name);

		// A missing or non-numeric extra makes parseDouble throw, and the catch sets 0.0. The same
		// holds for itemStart and isExperience (0) below.
		try {
			intMoneyEn = Double.parseDouble(getIntent().getStringExtra("MonenEn"));
		} catch (Exception e) {
			intMoneyEn = 0.0;
		}

		try {
			itemStart = Double.parseDouble(getIntent().getStringExtra("itemStart"));
		} catch (Exception e) {
			itemStart = 0.0;
		}
		try {
			loanproisexper = Integer.parseInt(getIntent().getStringExtra("isExperience"));
		} catch (Exception e) {
			loanproisexper = 0;
		}
		// Only the value 1 marks an experience item; any other value, including the fallback 0,
		// counts as a normal one.
		if (loanproisexper == 1) {
			isExperience = true;
			loanProIsExper = 1;// 体验标
		} else {
			isExperience = false;
			loanProIsExper = 0;
		}
		this.tv_1 = ((TextView) findViewById(R.id.tv_1));

		LogUtils.debug(TAG, name + "-------------" + (tv_1 == null ? "null" : "!null"));
		LogUtils.debug(TAG, "--------------2--------------" + name);
		tv_1.setText(name);
		this.tv_2 = ((TextView) findViewById(R.id.tv_2));
		tv_2.setText("该项目目前可投" + intMoneyEn + "元，起投金额" + itemStart + "元");
		this.tv_3 = ((TextView) findViewById(R.id.tv_3));
		this.tv_4 = ((TextView) findViewById(R.id.tv_4));
		this.tv_5 = ((TextView) findViewById(R.id.tv_5));
		this.tv_6 = ((TextView) findViewById(R.id.tv_6));
		this.tv_7 = ((TextView) findViewById(R.id.tv_7));
		this.et_1 = ((EditText) findViewById(R.id.et_1));

		// 账户余额
		accBalance = SystemPreferences.getinstance().getString("accBalance");
		// tv_3 is read back as menyMax on each edit, so this text is the balance that the watcher
		// compares against.
		tv_3.setText(accBalance + "");
		// 体验金
		gift_coupons = SystemPreferences.getinstance().getString("gift_coupons");
		tv_4.setText(gift_coupons);

		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		et_1.addTextChangedListener(new EditChangedListener());

	}

	class EditChangedListener implements TextWatcher {

		/**
		 * Whole part of the balance in tv_3. When tv_3 is empty the field is left unchanged, so it
		 * keeps its value from the previous edit.
		 */
		private int sum;// 可用余额
		private int cashGift = 0;// 体验金额

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.i("ItemPayActivity", "输入文本之前的状态");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.i("ItemPayActivity", "输入文字中的状态，count是一次性输入字符数");
		}

		@Override
		public void afterTextChanged(Editable s) {
			menyMax = tv_3.getText().toString().trim();
			Log.i("ItemPayActivity", "menyMax=" + menyMax);
			menyMin = et_1.getText().toString().trim();
			Log.i("ItemPayActivity", "menyMin=" + menyMin);

			if (!menyMax.equals("")) {
				try {
					sum = (int) Double.parseDouble(menyMax);
				} catch (Exception e) {
					sum = 0;
				}
			}
			try {
				investAmount = Double.parseDouble(menyMin);
			} catch (Exception e) {
				investAmount = 0.0;
			}
			try {
				// The gift amount comes from the last EXPECTED_RETURN reply shown in tv_5, cut to
				// whole units ("20.5" gives 20). Text that does not parse counts as 0.
				cashGift = (int) Double.parseDouble(tv_5.getText().toString());
			} catch (Exception e) {
				cashGift = 0;
			}

			// Caps the amount plus gift at what the project still accepts. Example: intMoneyEn
			// 1000, gift 20, typed 990 gives 1010 > 1000, so the field becomes "980.0". That
			// setText runs afterTextChanged again with the new text.
			if (investAmount + cashGift > intMoneyEn) {
				et_1.setText(intMoneyEn - cashGift + "");
				et_1.setSelection(et_1.getText().toString().trim().length());
				showToast("最高可投" + intMoneyEn + "元");
			}

			// A balance of 0 (or text that doesn't parse) takes this branch. When a is not
			// negative, only amounts reaching itemStart get a request; smaller ones set tv_5 to
			// "0" instead.
			if (sum == 0) {
				double a = Util.subString(menyMin, menyMax);
				Log.i("ItemPayActivity", "a=" + a);
				if (!menyMin.equals("")) {
					if (a < 0) {
						Log.i("ItemPayActivity", "investAmount=" + investAmount);
						porvider.requestExpected(EXPECTED_RETURN, itemId, investAmount.intValue(), isExperience);
					} else {
						if (investAmount >= itemStart) {
							Log.i("ItemPayActivity", "itemId=" + itemId);
							Log.i("ItemPayActivity", "investAmount=" + investAmount);
							porvider.requestExpected(EXPECTED_RETURN, itemId, investAmount.intValue(), isExperience);
						} else {
							tv_5.setText("0");
							et_1.setSelection(et_1.getText().toString().trim().length());
						}
					}
				}

			} else {
				if (!menyMin.equals("")) {
					double a = Util.subString(menyMax, menyMin);

					// Both branches send the same request, so with a nonzero balance any non-empty
					// input is requested.
					if (a < 0) {
						porvider.requestExpected(EXPECTED_RETURN, itemId, investAmount.intValue(), isExperience);
					} else {
						Log.i("ItemPayActivity", "itemId=" + itemId);
						Log.i("ItemPayActivity", "investAmount=" + investAmount);
						porvider.requestExpected(EXPECTED_RETURN, itemId, investAmount.intValue(), isExperience);
					}
				}
			}
		}

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	/**
	 * Shows progress, then sends INVEST. The reply is handled under the INVEST id in
	 * handleActionSuccess or handleActionError.
	 */
	private void invest(int itemId, int i_m, int active_account_app, int usetyj) {

		showProgress(1);
		porvider.requestInvest(INVEST, itemId, i_m, active_account_app, usetyj, loanProIsExper);
	}

	@Override
	public void handleActionSuccess(String actionId, Object... datas) {
		super.handleActionSuccess(actionId, datas);

		if (actionId.equals(EXPECTED_RETURN)) {
			// Kept so that onClick can add this reply's cash gift to i_m. tv_5 also feeds the gift
			// into the next cap check in afterTextChanged.
			expected = (Expected) datas[0];
			tv_5.setText(expected.getCashGift() + "");
			double meny = Util.subString(menyMin, menyMax);
			Log.i("ItemPayActivity", "meny=" + meny);
			Log.i("ItemPayActivity", "输入的投资金额=" + menyMin);
			Log.i("ItemPayActivity", "可用余额=" + menyMax);
			// When Util.subString(menyMin, menyMax) is positive the remaining-balance view shows
			// 0.0; otherwise it shows the balance from the reply.
			if (meny > 0) {
				tv_6.setText("0.0");
			} else {
				tv_6.setText(expected.getAccBalance() + "");
			}
			tv_7.setText(expected.getExpectedReturn() + "");
		} else if (actionId.equals(INVEST)) {
			// On a successful investment, opens the success screen with the type and the typed
			// amount, then closes this screen.
			Intent investIntent = new Intent(this, TopUpSuccessActivity.class);
			investIntent.putExtra("type", type);
			investIntent.putExtra("meny", et_1.getText().toString().trim());
			startActivity(investIntent);
			finish();
		}
	}

	@Override
	public void handleActionError(String actionId, Object... datas) {
		super.handleActionError(actionId, datas);
		// Both actions read the message from datas[1]. Only the INVEST branch shows it.
		String errorMsg = (String) datas[1];
		if (actionId.equals(EXPECTED_RETURN)) {
			et_1.setSelection(et_1.getText().toString().trim().length());
			if (killTime == 0) {
				killTime = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - killTime > 3000) {
				tv_5.setText("0.00");
			}
		} else if (actionId.equals(INVEST)) {
			showToast(errorMsg);
		}
	}

	@Override
	public void onClick(View v) {

		if (clickInterval(250))
			return;

		switch (v.getId()) {

		case R.id.title_iv_left:
			finish();
			break;
		case R.id.title_iv_right:
			startActivity(new Intent(ItemPayActivity.this, TopUpActivity.class));
			break;

		case R.id.button:
			// Integer.parseInt rejects decimals. "100.5" leaves et_int at 0.0, so the messages
			// below compare 0.0 against the limits.
			Double et_int = 0.0;
			String et = et_1.getText().toString().trim();
			try {
				et_int = et_int + Integer.parseInt(et);
			} catch (Exception e) {
				e.printStackTrace();
			}

			int usetyj = 0;
			// Without an EXPECTED_RETURN reply (none yet, or it failed) no cash gift is added. If
			// this check fails, i_m keeps its previous value, which starts at 0.
			if (!et_1.getText().toString().trim().equals("") && investAmount >= itemStart) {
				i_m = investAmount.intValue() + (expected == null ? 0 : (int) expected.getCashGift()) + usetyj;
			}

			// Balance from SystemPreferences cut to whole units: "500.8" gives 500.
			intAccBalance = (int) Double.parseDouble(accBalance);
			// Requires three things: the amount fits what the project still accepts, the field is
			// not empty, and the amount is at least the start amount.
			if (intMoneyEn - investAmount >= 0 && !et_1.getText().toString().trim().equals("") && investAmount >= itemStart) {

				// Example: balance 500, amount 500 gives 0 >= 0, so the investment is sent with
				// i_m and the gift as active_account_app.
				if (intAccBalance - investAmount >= 0) {
					invest(itemId, i_m, expected == null ? 0 : (int) expected.getCashGift(), usetyj);

					LogUtils.debug(TAG, (intAccBalance - investAmount) + "-2---" + intAccBalance + "---" + investAmount);
				} else {
					// 余额不足时跳转到支付订单页
					Intent podIntent = new Intent(this, PayOrderActivity.class);
					// All extras are passed as strings, with type fixed to "1".
					podIntent.putExtra("name", name);
					podIntent.putExtra("itemId", itemId + "");
					podIntent.putExtra("type", "1");

					podIntent.putExtra("investAmount", investAmount + "");
					podIntent.putExtra("intAccBalance", intAccBalance+"");

					startActivity(podIntent);
					finish();

				}

			} else {
				// 投资金额小于起投金额时提示
				if (et_int < itemStart) {
					showToast("起投金额" + itemStart + "元！");
				}
				// 投资金额大于最大投资金额时提示
				else if (et_int > intMoneyEn) {
					showToast("您输入的金额过大，该项目最大可投金额为：" + (intMoneyEn) + "元!");
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back finishes the screen and consumes the event; all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public void initListener() {

		this.title_iv_left.setOnClickListener(this);
		this.title_iv_right.setOnClickListener(this);
		// The button's listener was already set in initView; setting it again keeps the same
		// listener.
		button.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// This is the only place porvider is assigned. The text watcher and invest both use it, so
		// it has to be set before the user edits the amount or presses the button.
		porvider = new RequestActivityPorvider(this, this);
	}
}
