/*
 * Runs the withdrawal screen. Each resume asks for the cash index, and its reply fills the
 * balance, fee, card and member views and stores the member phone; until that reply arrives, the
 * code button and the amount watcher do nothing. The amount field is capped at two decimal places
 * by an input filter and at the balance less the fee by a text watcher, while tv_1 shows what
 * would remain. Submitting needs an amount, a code and the trade password and sends them through
 * the request provider. The reply handlers tell the actions apart by name, and a successful
 * withdrawal opens the success screen.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.more.RetrievePasswordActivity;
import com.altarix.mobile.domain.CashIndex;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 我的账户>充值中心
 * 
 */
public class RechargeCenterActivity extends BasicActivity implements
		View.OnClickListener {
	private static final String TAG = RechargeCenterActivity.class
			.getSimpleName();
	/**
	 * The reply handlers below tell actions apart by comparing actionName with these strings, so a
	 * request and its reply share the same name.
	 */
	private final String GET_CASH = "get_cash.action";
	private final String V_MOBILE = "v_mobile.action";
	// 获取现金进账管理首页
	private final String CASH_INDEX = "cash_index.action";
	private RequestActivityPorvider porvider;
	private TextView forgetPass;
	private EditText inputpass;
	private EditText inputcaptcha;
	private TextView captcha;
	private TextView cashPrompt;
	private TextView accCheckoutCash;
	private TextView tv_1;
	private TextView cost;
	private TextView memberCardOpen;
	private TextView memberCardSub;
	private TextView memberCardNo;
	private TextView memberName;
	private TextView memberMobile;
	private TextView cashCaution;
	private Context context;
	private LinearLayout uresInfo;// 提示
	private LinearLayout hint;// 提示
	private Button but_embody;
	private TextView title_text_center;
	private Button title_iv_left;
	/**
	 * Built in initView and cancelled in onDestroy.
	 */
	private TimeCount time;
	/**
	 * Null until the first cash index reply; the amount watcher returns early while it is null.
	 */
	private CashIndex cashindex;
	/**
	 * Kept unmasked for code requests and passed to the password recovery screen; it is still null
	 * there if no index has loaded.
	 */
	private String phone;
	private EditText et_1;
	/**
	 * Sent with every code request; getCode's doc gives type 2 as withdrawal.
	 */
	private int yzmType = 2;

	/**
	 * Empty at first, so the first resume asks for the cash index with an empty amount; after a
	 * submit it holds the formatted amount, which later resumes send instead.
	 */
	private String cashAmount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_recharge_v1);
		// Keeps the keyboard closed when the screen opens, although it has text fields.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("提现");
		title_iv_left.setVisibility(View.VISIBLE);

		et_1 = (EditText) findViewById(R.id.et_1);
		et_1.addTextChangedListener(textWatcher);
		// The filter acts before typed text enters and caps the decimals; the watcher acts
		// afterwards and caps the value.
		et_1.setFilters(new InputFilter[] { lengthfilter });

		cashPrompt = (TextView) findViewById(R.id.cashPrompt);
		accCheckoutCash = (TextView) findViewById(R.id.accCheckoutCash);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		cost = (TextView) findViewById(R.id.cost);
		memberCardOpen = (TextView) findViewById(R.id.memberCardOpen);
		memberCardSub = (TextView) findViewById(R.id.memberCardSub);
		memberCardNo = (TextView) findViewById(R.id.memberCardNo);
		memberName = (TextView) findViewById(R.id.memberName);
		memberMobile = (TextView) findViewById(R.id.memberMobile);
		cashCaution = (TextView) findViewById(R.id.cashCaution); // 提现注意事项。
		uresInfo = (LinearLayout) findViewById(R.id.uresInfo);
		hint = (LinearLayout) findViewById(R.id.uresInfo_hint);
		but_embody = (Button) findViewById(R.id.but_embody);
		inputcaptcha = (EditText) findViewById(R.id.et_inputCaptcha);
		captcha = (TextView) findViewById(R.id.btn_captcha);
		inputpass = (EditText) findViewById(R.id.et_inputPass);
		forgetPass = (TextView) findViewById(R.id.but_forgetPass);

		// 60000 ms in 1000 ms steps: the code button stays locked for about one minute, and its
		// label counts down once a second.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:// 返回键
			this.finish();
			break;
		// Tapping the info row toggles the hint between shown and gone.
		case R.id.uresInfo:
			if (hint != null && hint.getVisibility() == View.VISIBLE) {
				hint.setVisibility(View.GONE);
			} else {
				hint.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_captcha: // 验证码。
			// The timer starts before the request, so the button is locked for 60 s whatever the
			// request returns. phone is set only once the cash index has loaded; until then the
			// tap does nothing.
			if (phone == null) {
				break;
			}
			time.start();// 开始计时
			getCode(phone, yzmType);
			break;
		case R.id.but_forgetPass: // 忘记密码。
			Intent intent = new Intent(this, RetrievePasswordActivity.class);
			intent.putExtra("phoneNumber", phone);
			startActivity(intent);
			break;
		case R.id.but_embody: // 确认提现。
			String p_pass = inputpass.getText().toString().trim(); // 支付密码
			String yzm = inputcaptcha.getText().toString().trim(); // 验证码
			String et_1str = et_1.getText().toString().trim(); // 提现金额
			if (!"".equals(et_1str)) {
				// Text that is no number, such as ".", counts as 0, as in the amount watcher.
				double cashAmount_ = Util.subString(et_1str, "0");
				// Pattern #.00 always gives two decimals and drops a leading zero: 12.5 becomes
				// "12.50" and 0.5 becomes ".50".
				DecimalFormat df = new DecimalFormat("#.00");
				cashAmount = df.format(cashAmount_); // 提现GVE数量
				// The checks run amount, then code, then password, and only the first one missing
				// is reported.
				if (yzm != null && !"".equals(yzm)) {
					if (p_pass != null && !"".equals(p_pass)) {
						getCash(p_pass, cashAmount, yzm); // 提现
					} else {
						showToast("请输入交易密码！");
					}
				} else {
					showToast("请输入正确验证码！");
				}
			} else {
				showToast("请输入提现金额！");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 获取现金进账管理证提现
	 * 
	 * @param p_pass
	 *            支付密码
	 * @param cashAmountstr
	 *            提现GVE 数量（String）
	 * @param yzm
	 *            验证码
	 */
	private void getCash(String p_pass, String cashAmountstr, String yzm) {
		porvider.requestCash(GET_CASH, p_pass, cashAmountstr, yzm);
	}

	/**
	 * type 2 提现
	 */
	private void getCode(String phone, int yzmtype) {
		porvider.requestCode(V_MOBILE, phone, yzmtype);
	}

	@Override
	public void initListener() {
		hint.setOnClickListener(this);
		title_iv_left.setOnClickListener(this);
		but_embody.setOnClickListener(this);
		uresInfo.setOnClickListener(this);
		captcha.setOnClickListener(this);
		forgetPass.setOnClickListener(this);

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
		// Runs on every resume, so returning to this screen reloads the balance and member data.
		getCashIndex(cashAmount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		time.cancel();
	}

	/**
	 * 获取现金进账管理首页
	 * 
	 * @param cashAmountstr
	 *            提现金额（String）
	 */
	private void getCashIndex(String cashAmountstr) {
		showProgress(1);
		porvider.requestCashIndex(CASH_INDEX, cashAmountstr);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(CASH_INDEX)) {
			// For this action, args[0] must be a CashIndex.
			cashindex = (CashIndex) args[0];
			cashPrompt.setText(cashindex.getCashPrompt());
			// A currency instance for Locale.CHINA puts the yuan sign in front and shows two
			// decimals.
			NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
			
			accCheckoutCash.setText(format.format(cashindex.getAccCheckoutCash()));
			cost.setText(cashindex.getCost()+"");
			memberCardOpen.setText(cashindex.getMemberCardOpen());
			memberCardSub.setText(cashindex.getMemberCardSub());
			memberCardNo.setText(cashindex.getMemberCardNo());
			memberName.setText(cashindex.getMemberName());
			phone = cashindex.getMemberMobile();
			// Keeps the characters before index 3 and from index 7 on, so an 11-character number
			// shows its first 3 and last 4 around four stars. The value needs at least 7
			// characters or substring throws.
			String phoneNumber = phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
			memberMobile.setText(phoneNumber);
			cashCaution.setText(cashindex.getCashCaution());

		} else if (actionName.equals(V_MOBILE)) {
			
		} else if (actionName.equals(GET_CASH)) {
			// The extra type "10" goes to the success screen; this screen is not finished and
			// stays beneath it.
			Intent intent = new Intent(RechargeCenterActivity.this,
					TopUpSuccessActivity.class);
			intent.putExtra("type", "10");
			startActivity(intent);
		}

	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// Reads args[1] as the message for every failed action but shows it only for a failed
		// withdrawal; code and index failures show nothing here.
		String errorMsg = (String) args[1];
		if (actionName.equals(GET_CASH)) {
			showToast(errorMsg);
		}
	}

	/**
	 * 验证码计时类
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Puts the retry label in place of the countdown and makes the button usable again;
			// onTick is what locked it.
			captcha.setText("重新验证");
			captcha.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			captcha.setClickable(false);
			// Shows whole seconds left, truncated, so 59500 ms shows "59秒".
			captcha.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Back finishes the screen and returns true to consume the key; every other key goes to
		// the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

	/**
	 * Most digits allowed after the decimal point.
	 */
	private static final int DECIMAL_DIGITS = 2;
	/**
	 * EditText输入小数位数的监听器
	 */
	InputFilter lengthfilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// Deletions arrive with an empty source and pass unchanged.
			if (!"".equals(source.toString())) {
				String[] temp = dest.toString().split("\\.");
				// Only digits typed after the decimal point are limited.
				if (temp.length > 1 && dstart > dest.toString().indexOf(".")) {
					String detail = temp[1];
					// With one digit already after the point, d is 0 and the typed digit stays;
					// with two, d is 1 and one character is cut from the end. So "12.3" accepts a
					// 4, and "12.34" drops the next digit.
					int d = detail.length() + 1 - DECIMAL_DIGITS;
					if (d > 0) {
						return source.subSequence(start, end - d);
					}
				}
			}
			return null;
		}
	};
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Needs cashindex from a loaded cash index; until then nothing is checked. cost is read
			// from the screen as last filled.
			if (cashindex == null) {
				return;
			}
			// Example: a balance of 100 and a fee of 2 give a limit of 98. Typing 50 shows 48.00
			// in tv_1. Typing 120 resets the field to 98.00, and the rerun then shows 0.00.
			String menyMax = cashindex.getAccCheckoutCash() + "";
			String menyMin=cost.getText().toString().trim();

			String menyQu = et_1.getText().toString().trim();
			Double dividend = Util.subString(menyMax, menyMin);
			Double dividend1 = Util.subString(menyQu, "0");
			Double d = dividend - dividend1;
			// An amount over the limit resets the field to the limit, the balance less the fee. That
			// setText runs this watcher again.
			if (d < 0) {
				et_1.setText(new DecimalFormat("######0.00").format(dividend));
				return;
			} else {
				DecimalFormat df = new DecimalFormat("######0.00");
				NumberFormat format = NumberFormat
						.getCurrencyInstance(Locale.CHINA);
				
				tv_1.setText(df.format(dividend - dividend1) + "");
			}
		}

	};
}
