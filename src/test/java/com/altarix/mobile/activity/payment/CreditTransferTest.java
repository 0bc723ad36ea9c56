/*
 * Buys a credit transfer offered on the home screen's fourth tab, each time as a freshly made
 * member. One purchase recharges by card because the balance is short. Another pays from the
 * balance after a network error and a retry. A third fails because another buyer takes the
 * transfer while the first is still paying. Each test sets up its own transfer of 1000 with
 * Pay.transferOffered and ends by checking the account tab figures with Pay.account. offered()
 * opens a transfer from that tab and waits until its amount reads 1000.0.
 */
package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.payment.Pay.account;
import static com.altarix.mobile.activity.payment.Pay.openRow;
import static com.altarix.mobile.activity.payment.Pay.transferOffered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.CreditBuyDetailActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.PayActivity;
import com.altarix.mobile.activity.home.PayOrderActivity;
import com.altarix.mobile.activity.myaccount.InputVerificationActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditTransferTest {

	/** From the home tab's transfers to the transfer's details. */
	static CreditBuyDetailActivity offered(MainTabActivity tabs) {
		CreditBuyDetailActivity d = openRow((HomeActivity) tabs.getCurrentActivity(), R.id.btn_tab4, null);
		waitUntil("the transfer", () -> text(d, R.id.tv_5).equals("1000.0"));
		return d;
	}

	@Test
	public void aBuyerShortOfMoneyRechargesThenBuysTheTransfer() {
		transferOffered(1000);
		// The member starts with a balance of 0, so the purchase has to go through a recharge.
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		CreditBuyDetailActivity d = offered(tabs);
		assertEquals("稳盈宝A03  WY2003 项目期数:9个月 资金周转", text(d, R.id.tv_1) + " " + text(d, R.id.tv_3) + " " + text(d, R.id.tv_8));
		tap(d, R.id.but_immediately);
		PayActivity pay = next(d);
		waitUntil("the balance", () -> text(pay, R.id.tv_accBalance).equals("0.0"));
		tap(pay, R.id.button);
		// Until the agreement box is checked, the button only toasts.
		assertEquals("您还未同意星河理财《项目投资协议》！", toast());
		((CheckBox) pay.findViewById(R.id.user_checkbox)).setChecked(true);
		tap(pay, R.id.button);
		PayOrderActivity order = next(pay);
		// The order shows the price of 1000, the balance of 0 and a shortfall of 1000 to recharge.
		assertEquals("1000 0 1000", text(order, R.id.tv_3) + " " + text(order, R.id.tv_4) + " " + text(order, R.id.tv_5));
		tap(order, R.id.button);
		TopUpSuccessActivity done = Pay.payByCard(next(order));
		assertEquals("债权转让购买成功 恭喜您，债权转让购买成功！", text(done, R.id.title_text_center) + " " + text(done, R.id.message_success));
		tap(done, R.id.title_iv_left);
		// Leaving the result screen must also close the transfer details behind it.
		assertTrue(done.isFinishing() && d.isFinishing());
		// The recharge of 1000 is spent in full, so the balance is 0.00 and the total assets are
		// 1000.00.
		account(tabs, R.id.tv_accbalance, "0.00");
		account(tabs, R.id.tv_acctotalassets, "1000.00");
		assertNoScreenFailed();
	}

	@Test
	public void payShowsARetryViewOnANetworkErrorAndBuysFromTheBalance() {
		transferOffered(1000);
		MainTabActivity tabs = startApp(member(null, 1500)[0]);
		CreditBuyDetailActivity d = offered(tabs);
		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // nothing listens there
		tap(d, R.id.but_immediately);
		PayActivity pay = next(d);
		// When its request fails, the pay screen shows the retry view and hides its content.
		waitUntil("the network error", () -> pay.findViewById(R.id.loding_error).getVisibility() == View.VISIBLE);
		assertEquals("您的网络不给力呀~", toast());
		assertEquals(View.GONE, pay.findViewById(R.id.one_LinearLayout).getVisibility());
		AppConfig.mInterface = host;
		tap(pay, R.id.loding_error);
		// After the retry, the preview shows 1500 less the 1000 price, which is 500.0 left.
		waitUntil("the preview", () -> text(pay, R.id.tv_AfterBuyAccBalance).equals("500.0"));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.one_LinearLayout).getVisibility());
		((CheckBox) pay.findViewById(R.id.user_checkbox)).setChecked(true);
		tap(pay, R.id.button);
		// With enough balance there is no order screen: the pay screen finishes and starts the
		// result screen itself.
		waitUntil("the purchase", pay::isFinishing);
		TopUpSuccessActivity done = next(pay);
		assertEquals("债权转让购买成功", text(done, R.id.title_text_center));
		account(tabs, R.id.tv_accbalance, "500.00");
		assertNoScreenFailed();
	}

	@Test
	public void aTransferSoldWhileTheBuyerRechargesKeepsTheRechargeAndShowsNoResultPage() {
		transferOffered(1000);
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		CreditBuyDetailActivity d = offered(tabs);
		tap(d, R.id.but_immediately);
		PayActivity pay = next(d);
		waitUntil("the balance", () -> text(pay, R.id.tv_accBalance).equals("0.0"));
		((CheckBox) pay.findViewById(R.id.user_checkbox)).setChecked(true);
		tap(pay, R.id.button);
		PayOrderActivity order = next(pay);
		tap(order, R.id.button);
		InputVerificationActivity code = Pay.sendCard(Pay.pickBank(next(order), "中国银行"));
		// The transfer id is read from the order screen's intent, where it travels as a string
		// extra.
		int id = Integer.parseInt(order.getIntent().getStringExtra("id"));
		call(member(null, 2000)[1], "member/buy_trun_loan", "id", "" + id);    // another buyer is quicker
		// The SMS code is looked up by the payment number the verification screen was started
		// with.
		type(code, R.id.ed_code, server().lastCode(code.getIntent().getStringExtra("paymentNo")));
		tap(code, R.id.btn_next);
		waitUntil("the refusal", () -> "该项目已转让，请选择其他项目！".equals(toast()));
		// After the refusal, no result screen may start.
		assertNull(shadowOf(code).getNextStartedActivity());
		// The recharge of 1000 stays in the balance even though the purchase failed.
		account(tabs, R.id.tv_accbalance, "1000.00");
		assertNoScreenFailed();
	}
}
