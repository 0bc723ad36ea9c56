/*
 * Shows the details of one held loan claim and sends a request to transfer it. initData creates
 * the request provider and reads the claim id from the launching Intent. Each onResume then
 * requests LOAN_CREDIT for that id, and handleActionSuccess fills the text views from the first
 * LoanCredit returned. Tapping bt_promptlyZR URL-encodes the text in loanProTranReason and sends
 * TURN_LOAN with the same id; when that succeeds, TopUpSuccessActivity opens and this screen
 * closes.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.LoanCredit;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 债权转让
 */
public class InvestManagTransferActivity extends BasicActivity implements View.OnClickListener {

	private TextView nhsy, tv_loanProCrrTerm, tv_loanProSale, tv_loanProCrrIncome, tv_date, tv_loanProInterest, tv_loanProInverstStatus, tv_loanProProp, loanProTranReason, tv_loanProYouGot;

	private EditText ed_loan_pro_tran_reason;
	private TextView text1, title_text_center;
	// 返回按钮
	private Button title_iv_left, promptlyZR;

	private RequestActivityPorvider porvider;

	/**
	 * handleActionSuccess compares actionName with these same strings to tell the two replies
	 * apart.
	 */
	private final String LOAN_CREDIT = "loan_credit.action";
	private final String TURN_LOAN = "turn_loan.action";
	private String loan_pro_tran_reason;
	/**
	 * Claim id, parsed once in initData and reused by both the detail request and the transfer
	 * request.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignment_debt_v1);
		
	}

	@Override
	public void initView() throws Exception {
		title_iv_left = ((Button) this.findViewById(R.id.title_iv_left));
		title_text_center = ((TextView) this.findViewById(R.id.title_text_center));
		title_text_center.setText("债权转让");
		title_iv_left.setVisibility(View.VISIBLE);

		promptlyZR = ((Button) this.findViewById(R.id.bt_promptlyZR));

		text1 = ((TextView) this.findViewById(R.id.text1));
		nhsy = ((TextView) this.findViewById(R.id.nhsy));
		tv_loanProCrrTerm = ((TextView) this.findViewById(R.id.tv_loanProCrrTerm)); // 期数
		tv_loanProSale = ((TextView) this.findViewById(R.id.tv_loanProSale)); // 购买金额
		tv_loanProCrrIncome = ((TextView) this.findViewById(R.id.tv_loanProCrrIncome)); // 下一期收益
		tv_date = ((TextView) this.findViewById(R.id.tv_date)); // 购买时间
		tv_loanProInterest = ((TextView) this.findViewById(R.id.tv_loanProInterest));
		tv_loanProInverstStatus = ((TextView) this.findViewById(R.id.tv_loanProInverstStatus));
		tv_loanProProp = ((TextView) this.findViewById(R.id.tv_loanProProp)); // 转出倍率
		loanProTranReason = ((TextView) this.findViewById(R.id.loanProTranReason)); // 债权转让理由
		tv_loanProYouGot = ((TextView) this.findViewById(R.id.tv_loanProYouGot));
	}

	@Override
	public void onClick(View v) {
		// The switch runs only when clickInterval(250) returns false.
		if (!clickInterval(250)){
		switch (v.getId()) {
		// 返回按钮
		case R.id.title_iv_left:
			this.finish();
			break;
		// 一键转让
		case R.id.bt_promptlyZR:
			try {
				// The reason is percent-encoded as UTF-8 before it is sent. For example, a space
				// becomes "+" and each non-ASCII character becomes its %XX byte escapes. Every
				// Java platform supports UTF-8, so the catch is not expected to run; if it did,
				// the field would keep its earlier value.
				loan_pro_tran_reason = URLEncoder.encode(loanProTranReason.getText().toString().trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			getTurnLoan(id, loan_pro_tran_reason);
			break;
		}
		}
	}

	@Override
	public void initListener() {
		// Must run after initView, because that is where both buttons are looked up; before that
		// they are null.
		promptlyZR.setOnClickListener(this);
		title_iv_left.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);

		String loanProId = getIntent().getStringExtra("id=");
		// Integer.parseInt throws NumberFormatException if the extra "id=" is missing or is not a
		// plain integer, so the caller must put a numeric string there.
		id = Integer.parseInt(loanProId);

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
		// The details are requested again on every resume, so returning to this screen reloads
		// them. This relies on initData having already set id; until then it is 0.
		getLoanCredit(id);
	}

	private void getLoanCredit(int id) {
		showProgress(1);
		porvider.requestLoanCredit(LOAN_CREDIT, id);
	}

	private void getTurnLoan(int id, String loan_pro_tran_reason) {
		showProgress(1);
		porvider.requestTurnLoan(TURN_LOAN, id, loan_pro_tran_reason);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(LOAN_CREDIT)) {
			// args[0] must be a non-empty List of LoanCredit. Only its first element is shown, and
			// an empty list throws IndexOutOfBoundsException at get(0).
			List<LoanCredit> loancreditList = (List<LoanCredit>) args[0];
			LoanCredit loancredit = loancreditList.get(0);
			text1.setText(loancredit.getLoanProCode());
			// Appending "" turns the value into a String before it reaches setText.
			nhsy.setText(loancredit.getLoanProAnnualReve() + "");
			tv_loanProCrrTerm.setText("当前期数：第" + loancredit.getLoanProCrrTerm() + "期");
			tv_loanProSale.setText(loancredit.getLoanProSale() + "");
			tv_loanProCrrIncome.setText(loancredit.getLoanProCrrIncome() + "");
			tv_date.setText(loancredit.getLoanProSaleTime());
			tv_loanProInterest.setText(loancredit.getLoanProInterest() + "");
			tv_loanProInverstStatus.setText(loancredit.getLoanProInverstStatus());
			tv_loanProProp.setText(loancredit.getLoanProProp());
			loanProTranReason.setText(loancredit.getLoanProTranReason());
			tv_loanProYouGot.setText(loancredit.getLoanProYouGot() + "");
		}else if(actionName.equals(TURN_LOAN)){
			LoanCredit credit = (LoanCredit) args[0];
			// The success screen receives type "5", and this activity finishes, so Back from that
			// screen does not return to the transfer form.
			Intent fIntent = new Intent(this, TopUpSuccessActivity.class);
			fIntent.putExtra("type", "5");
			startActivity(fIntent);
			finish();
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);

	}

	// 按返回键，关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the Back key, so the superclass does not also handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
