/*
 * Invests in the product 稳盈宝A03 from the home screen's second tab. It checks the pay screen's
 * figures, the result screen and the account tab afterwards. pay() opens the product, waits for
 * its details, types an amount and waits for the expected return, so callers start from a
 * filled-in pay screen. The tests cover paying from the balance with a cash gift, tapping pay
 * before the expected return arrives, recharging a shortfall by card, the amount's upper and lower
 * bounds, and an auto-invest setting that needs a recharge. Each test makes its own member, so
 * balances never carry over between tests.
 */
package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.payment.Pay.account;
import static com.altarix.mobile.activity.payment.Pay.invest;
import static com.altarix.mobile.activity.payment.Pay.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.altarix.mobile.R;
import com.altarix.mobile.ScreenManager;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.ItemPayActivity;
import com.altarix.mobile.activity.home.PayOrderActivity;
import com.altarix.mobile.activity.home.ProductDetailsActivity;
import com.altarix.mobile.activity.myaccount.MsimTabActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InvestTest {

	/** From the home tab to the pay screen of 稳盈宝A03, with the expected return for the amount typed. */
	static ItemPayActivity pay(MainTabActivity tabs, String amount) {
		ProductDetailsActivity d = openRow((HomeActivity) tabs.getCurrentActivity(), R.id.btn_tab2, "稳盈宝A03");
		// Waiting for the button text and text1 keeps the tap from landing before the details have
		// loaded.
		waitUntil("the details", () -> text(d, R.id.but_immediately).equals("立即投资") && !text(d, R.id.text1).isEmpty());
		tap(d, R.id.but_immediately);
		ItemPayActivity pay = next(d);
		type(pay, R.id.et_1, amount);
		// tv_7 holds the expected return, which only arrives after the amount is typed.
		waitUntil("the expected return", () -> !text(pay, R.id.tv_7).isEmpty());
		return pay;
	}

	@Test
	public void investFromTheBalanceUsesTheCashGiftAndLowersTheBalance() {
		String[] m = member(null, 5000);
		invest(member(m[3], 100000)[1], 2005, 100000);    // an invited friend's investment brings a cash gift of 500
		MainTabActivity tabs = startApp(m[0]);
		ItemPayActivity pay = pay(tabs, "1000");
		// Shows the product, a balance of 5000.0 and the cash gift of 500.0 set up above.
		assertEquals("稳盈宝A03\tWY2003 5000.0 500.0", text(pay, R.id.tv_1) + " " + text(pay, R.id.tv_3) + " " + text(pay, R.id.tv_4));
		// The gift of 500 is added to the 1000 taken from the balance, which leaves 4000.0, and
		// 63.75 is the expected return shown.
		assertEquals("500.0 4000.0 63.75", text(pay, R.id.tv_5) + " " + text(pay, R.id.tv_6) + " " + text(pay, R.id.tv_7));
		tap(pay, R.id.button);
		waitUntil("the investment", pay::isFinishing);
		TopUpSuccessActivity done = next(pay);
		assertEquals("投资成功 恭喜您，投资成功! 查看当前投资", text(done, R.id.title_text_center) + " " + text(done, R.id.message_success)
				+ " " + text(done, R.id.button));
		tap(done, R.id.button);
		assertEquals(MsimTabActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		// The open screens are read from ScreenManager's private activityStack, to check that the
		// product details were closed.
		List<Activity> open = ReflectionHelpers.getField(ScreenManager.getScreenManager(), "activityStack");
		assertTrue(done.isFinishing() && open.stream().noneMatch(a -> a instanceof ProductDetailsActivity));
		account(tabs, R.id.tv_accbalance, "4000.00");
		// The gift's field drops to 0.00 once the gift is invested.
		account(tabs, R.id.tv_loanproactivityaccount, "0.00");
		account(tabs, R.id.tv_acctotalassets, "5500.00");    // 1000 from the balance and the gift of 500 invested
		assertNoScreenFailed();
	}

	@Test
	public void payTappedBeforeTheExpectedReturnArrivesInvestsTheAmount() {
		MainTabActivity tabs = startApp(member(null, 5000)[0]);
		ProductDetailsActivity d = openRow((HomeActivity) tabs.getCurrentActivity(), R.id.btn_tab2, "稳盈宝A03");
		waitUntil("the details", () -> text(d, R.id.but_immediately).equals("立即投资") && !text(d, R.id.text1).isEmpty());
		tap(d, R.id.but_immediately);
		ItemPayActivity pay = next(d);
		type(pay, R.id.et_1, "1000");
		// Tapping pay straight after typing, before tv_7 is filled, must still invest the amount
		// typed.
		tap(pay, R.id.button);
		waitUntil("the investment", pay::isFinishing);
		account(tabs, R.id.tv_accbalance, "4000.00");
	}

	@Test
	public void investMoreThanTheBalanceRechargesTheShortfallThenInvestsTheAmountChosen() {
		MainTabActivity tabs = startApp(member(null, 300)[0]);
		ItemPayActivity pay = pay(tabs, "1000");
		tap(pay, R.id.button);
		PayOrderActivity order = next(pay);
		// The order shows the amount of 1000.0, the balance of 300 and the 700.0 shortfall to
		// recharge.
		assertEquals("稳盈宝A03\tWY2003 1000.0 300 700.0", text(order, R.id.tv_2) + " " + text(order, R.id.tv_3) + " "
				+ text(order, R.id.tv_4) + " " + text(order, R.id.tv_5));
		tap(order, R.id.button);
		TopUpSuccessActivity done = Pay.payByCard(next(order));
		assertEquals("投资成功", text(done, R.id.title_text_center));
		// The 300 balance and the 700 recharged are invested in full, so total assets are 1000.00.
		account(tabs, R.id.tv_accbalance, "0.00");
		account(tabs, R.id.tv_acctotalassets, "1000.00");
		assertNoScreenFailed();
	}

	@Test
	public void theAmountStaysWithinWhatIsLeftLessTheCashGiftAndAboveTheStartAmount() {
		String[] m = member(null, 5000);
		invest(member(m[3], 100000)[1], 2005, 100000);
		ItemPayActivity pay = pay(startApp(m[0]), "1000");
		// The regex takes the amount still open for investment out of tv_2's sentence.
		double left = Double.parseDouble(text(pay, R.id.tv_2).replaceAll("该项目目前可投(.*)元，起投金额100.0元", "$1"));
		type(pay, R.id.et_1, "9000000");
		// An amount too large is cut to what is left less the gift of 500, and the toast names the
		// full amount left. For example, with 50000.0 left the field reads 49500.0.
		assertEquals((left - 500) + " 最高可投" + left + "元", text(pay, R.id.et_1) + " " + toast());
		type(pay, R.id.et_1, "50");
		tap(pay, R.id.button);
		// Below the start amount of 100, the tap is refused with a toast.
		assertEquals("起投金额100.0元！", toast());
		assertNoScreenFailed();
	}

	@Test
	public void anAutoInvestShortOfMoneyGoesThroughTheRechargeToItsResultPage() {
		MainTabActivity tabs = startApp(member(null, 300)[0]);
		tabs.findViewById(R.id.main_tab_account).performClick();
		tap(tabs.getCurrentActivity(), R.id.layout_msim);
		MsimTabActivity msim = next(tabs.getCurrentActivity());
		tap(msim, R.id.tab3);
		// Waits until the auto-invest tab shows the member's balance of 300.
		waitUntil("the auto-invest setting", () -> text(msim, R.id.available_balance).contains("300"));
		type(msim, R.id.ed_i_t, "6");
		type(msim, R.id.investable_balances, "1000");
		tap(msim, R.id.btn_switch);
		// Confirming the dialog leads to an order screen, because the 1000 set aside exceeds the
		// balance of 300.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		PayOrderActivity order = next(msim);
		// tv_1 names the payment as an auto-invest fee, followed by 1000, the balance of 300 and
		// the 700 shortfall.
		assertEquals("自动投资支付费用 1000 300 700", text(order, R.id.tv_1) + " " + text(order, R.id.tv_3) + " "
				+ text(order, R.id.tv_4) + " " + text(order, R.id.tv_5));
		tap(order, R.id.button);
		TopUpSuccessActivity done = Pay.payByCard(next(order));
		assertEquals("投资成功 查看当前投资", text(done, R.id.title_text_center) + " " + text(done, R.id.button));
		// The 700 recharged joins the 300, and the 1000 stays in the balance rather than being
		// invested at once.
		account(tabs, R.id.tv_accbalance, "1000.00");
		assertNoScreenFailed();
	}
}
