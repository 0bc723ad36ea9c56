/*
 * Loads the member's bound bank card and shows its bank, branch, number and holder. initData shows
 * progress and asks RequestActivityPorvider for the card; the result comes back through
 * handleActionSuccess, which fills the four TextViews, or handleActionError, which shows a toast.
 * The other-card button hands off to ChangeBankCardActivity.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.BankCard;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的账户>银行卡管理: the bound card
 */
public class BankCardActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Serves both as the request path and as the key handleActionSuccess matches, so a result for
	 * any other action leaves the card views untouched.
	 */
	final String BANK_CARD_ACTION = "bankCard_management.action";
	private RequestActivityPorvider porvider;
	private Button title_iv_left;
	private Button title_iv_right;
	private TextView title_text_center;
	private TextView memberCardOpen;// 开户银行
	private TextView memberCardSub;// 开户支行
	private TextView memberCardNo;// 银行卡号
	private TextView memberName;// 持卡人
	private Button but_other_card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_bankcard_v1);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("银行卡管理");
		// Only the left title button is shown; onClick finishes the screen with it.
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);

		memberCardOpen = (TextView) findViewById(R.id.memberCardOpen);
		memberCardSub = (TextView) findViewById(R.id.memberCardSub);
		memberCardNo = (TextView) findViewById(R.id.memberCardNo);
		memberName = (TextView) findViewById(R.id.memberName);
		but_other_card = (Button) findViewById(R.id.but_other_card);
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		but_other_card.setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		showProgress(1);
		// The card fields keep whatever the layout set until handleActionSuccess runs for this
		// action.
		porvider.requestBrankCardInfo(BANK_CARD_ACTION);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.but_other_card:// 更换其他银行卡
			// "type" 1 = change the bound card (a first bind from the security settings sends none,
			// which ChangeBankCardActivity reads as 0). A successful change opens a fresh
			// BankCardActivity, so this one leaves the back stack now.
			Intent intent = new Intent(this, ChangeBankCardActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics resume and pause calls are paired per screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(BANK_CARD_ACTION)) {
			// For this action args[0] must be a BankCard; a null card string shows as empty text.
			BankCard bankCard = (BankCard) args[0];
			memberCardOpen.setText(bankCard.getMemberCardOpen());
			memberCardSub.setText(bankCard.getMemberCardSub());
			memberCardNo.setText(bankCard.getMemberCardNo());
			memberName.setText(bankCard.getMemberName());
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		// Every failed request, for any action, ends in a toast of the error text.
		super.handleActionError(actionName, args);
		// args[1] carries the error text.
		showToast(args[1].toString());
	}
}
