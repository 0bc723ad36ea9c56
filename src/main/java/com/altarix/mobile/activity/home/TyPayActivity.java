/*
 * Lets the user invest experience funds in one loan product. initView reads the product id, name,
 * type, minimum amount and experience flag from the intent, and the available balance from
 * preferences. A TextWatcher on the amount field clamps input to that balance and requests the
 * expected return once the amount reaches the minimum. The pay button validates the amount and
 * calls invest, and both replies come back to handleActionSuccess by action name, with a
 * successful investment opening TopUpSuccessActivity. porvider is created in initData and must
 * exist before the first edit.
 */
package com.altarix.mobile.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;
import com.altarix.mobile.callback.DialogOnClick;
import com.altarix.mobile.domain.Expected;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.view.GeneralDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 体验金支付界面
 */
public class TyPayActivity extends BasicActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private final String EXPECTED_RETURN = "expected_return.action";
	private final String INVEST = "invest.action";
	private final String TAG = "TyPayActivity";
	private TextView tv_nameCode;
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private TextView balance; // 余额
	private EditText sumstr; // 金额
	private TextView earnings; // 收益
	private Button button;

	private RequestActivityPorvider porvider;
	private String name;
	private Expected expected;
	private int itemId; // loanProId
	private String type;
	// 金额
	private int investAmount;
	// 体验金金额
	private int accExperAmount = 0;
	private int i_m = 0;
	/**
	 * Nothing in this class reassigns this, so invest always sends 0 for it.
	 */
	private int active_account_app = 0;
	// 是否体验标
	private int loanproisexper;
	private boolean isExperience;
	/**
	 * This flag is sent with the investment: 1 for an experience product, 0 otherwise. initView
	 * sets it together with isExperience.
	 */
	private int loanProIsExper = 1;
	/**
	 * The minimum investment comes from the itemStart extra and is compared against whole-number
	 * amounts, so 100.5 requires at least 101.
	 */
	private double mini = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ty_pay);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("支付");
		title_iv_right.setText("充值");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		Intent intent = getIntent();
		// loanProId and itemStart must be present and numeric; unlike isExperience and the
		// balance, they have no fallback.
		itemId = Integer.parseInt(intent.getStringExtra("loanProId"));
		tv_nameCode = (TextView) findViewById(R.id.tv_nameCode);
		name = intent.getStringExtra("Name");
		type = intent.getStringExtra("type");
		String itemStart = intent.getStringExtra("itemStart");
		LogUtils.debug(TAG, "loanProMini" + itemStart);
		mini = Double.parseDouble(itemStart);
		tv_nameCode.setText(name);
		try {
			// A missing or non-numeric isExperience extra counts as 0, meaning not an experience
			// product.
			loanproisexper = Integer.parseInt(getIntent().getStringExtra(
					"isExperience"));
		} catch (Exception e) {
			loanproisexper = 0;
		}
		if (loanproisexper == 1) {
			// 是体验标
			isExperience = true;
			loanProIsExper = 1;
		} else {
			// 不是体验标
			isExperience = false;
			loanProIsExper = 0;
		}
		balance = (TextView) findViewById(R.id.tv1);
		try {
			// The stored balance is parsed as a double and truncated, so "150.8" becomes 150; a
			// missing or unparsable value gives 0.
			accExperAmount = (int) Double.parseDouble(SystemPreferences.getinstance().getString("accExperAmount"));
		} catch (Exception e) {
			accExperAmount = 0;
		}
		balance.setText(accExperAmount + "");
		sumstr = (EditText) findViewById(R.id.tv_2);
		sumstr.addTextChangedListener(new EditChangedListener());
		earnings = (TextView) findViewById(R.id.tv_3);
		button = (Button) findViewById(R.id.button);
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

	class EditChangedListener implements TextWatcher {

		/**
		 * While this is true, every change in the amount field is logged.
		 */
		private final boolean DEBUG = true;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (DEBUG)
				Log.i(TAG, "输入文本之前的状态");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (DEBUG)
				Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty input is ignored, and investAmount keeps its previous value.
			String str = sumstr.getText().toString().trim();
			if (!str.equals("")) {
				investAmount = Integer.parseInt(str);
				if (investAmount > accExperAmount) {
					// setText runs this watcher again with the clamped value. For example, with a
					// balance of 500 and input of 800, the field becomes "500", and the second
					// pass requests the expected return for 500 if it meets the minimum.
					sumstr.setText(accExperAmount + "");
					sumstr.setSelection(sumstr.getText().toString().trim()
							.length());
					showToast("最高可购买" + accExperAmount + "元");
					return;
				}
				// Only amounts at or above mini request the expected return. Below it, the message
				// depends on the balance: with a minimum of 100, a balance of 80 gives the first
				// toast, while a balance of 500 with input of 50 gives the second.
				if (investAmount >= mini) {
					porvider.requestExpected(EXPECTED_RETURN, itemId,
							investAmount, isExperience);// 获取预期收益
				} else if(accExperAmount<mini){
				showToast("最少需要" + mini + "元");
				}else{
				showToast("起投金额"+mini+"元！");
				sumstr.setSelection(sumstr.getText().toString().trim().length());
				}
			}

		}
	}

	/**
	 * 支付
	 */
	private void invest() {
		showProgress(1);
		// investAmount is sent in two argument positions, along with the experience flag set in
		// initView.
		porvider.requestInvest(INVEST, itemId, investAmount,
				active_account_app, investAmount, loanProIsExper);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {

		super.handleActionSuccess(actionName, args);
		// After a successful investment, the type extra is forwarded and this screen closes, so
		// back does not return to it.
		if (actionName.equals(INVEST)) {
			Intent fIntent = new Intent(TyPayActivity.this,
					TopUpSuccessActivity.class);
			fIntent.putExtra("type", type);
			startActivity(fIntent);
			finish();
		} else if (actionName.equals(EXPECTED_RETURN)) {
			expected = (Expected) args[0];
			earnings.setText(expected.getExpectedReturn() + "");

		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		String errorMsg = (String) args[1];
		showToast(errorMsg);
	}

	@Override
	public void onClick(View v) {
		if(!clickInterval(250)){
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;

		case R.id.button:
			// When the amount exceeds the balance, a one-button dialog is shown, and any button
			// just dismisses it.
			if (investAmount - accExperAmount > 0) {
				new GeneralDialog(this, "您的体验金余额不足！",
						null, new DialogOnClick() {

							@Override
							public void onClickListener(int id, Dialog dialog) {
								if (id == R.id.btn_ok) {
									dialog.dismiss();
								} else {
									dialog.dismiss();
								}

							}
						}, "确  定");
			} else {
				// The text is checked as well as investAmount because clearing the field leaves
				// investAmount at its last value. An amount of 0 gets the same prompt as an empty
				// field.
				if (!sumstr.getText().toString().trim().equals("") && investAmount != 0) {
					if (investAmount < mini) {
						showToast("起投金额"+mini+"元！");
					} else {
						invest();
					}
				} else {
					showToast("请输入购买金额！");
				}
			}
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	/**
	 * Required by the interface; nothing in this class registers the activity as a checked-change
	 * listener.
	 */
	@Override
	public void onCheckedChanged(CompoundButton b, boolean isChecked) {
	}
}
