/*
 * Tests the investments screen: paging of current investments, contract links, the finished tab
 * and the auto-invest setting. autoInvest() switches to the auto-invest tab and waits for the
 * setting, and setAutoInvest() fills its form. The setting is saved on the server, so the tests
 * read it back by opening a new screen from the account tab after each answered request.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.answered;
import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.pullDown;
import static com.altarix.mobile.AppRun.row;
import static com.altarix.mobile.AppRun.rows;
import static com.altarix.mobile.AppRun.scrollToEnd;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altarix.mobile.AppRun;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.home.PayOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MsimTabTest {

	@Test
	public void currentAndFinishedInvestmentsPageRefreshAndLinkTheirContracts() {
		MyAccountMtoueActivity a = account();
		MsimTabActivity m = open(a, R.id.layout_msim);
		ListView list = m.findViewById(R.id.msim_list);
		// Pages hold 10 rows. Scrolling to the end adds an eleventh, and pulling down reloads page
		// 1 only.
		waitUntil("page 1", () -> rows(list) == 10);
		scrollToEnd(list);
		waitUntil("page 2", () -> rows(list) == 11);
		pullDown(list);
		waitUntil("page 1 again", () -> rows(list) == 10);
		View first = row(list, 0);
		tap(first.findViewById(R.id.tv_loanProContract));
		String no = text(first, R.id.tv_loanProContract);
		// The contract label has a 10-character prefix before the number, and the started link
		// ends with that number as its id.
		assertTrue(shadowOf(m).getNextStartedActivity().getDataString().endsWith("app_loan_declare.action?id=" + no.substring(10)));
		tap(m.findViewById(R.id.tab2));
		waitUntil("the finished one", () -> rows(list) == 1);
		assertEquals("稳盈宝A07", text(row(list, 0), R.id.tv_loanProName));
		// A finished investment shows no debt-transfer button.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.but_debttransfer).getVisibility());

		// auto-invest: off; on with a rate limit of 12 %, days, up to 30 days, 1000 yuan; read back; off again
		Button onOff = autoInvest(m);
		assertEquals("开启自动投资", onOff.getText().toString());
		setAutoInvest(m, 12, R.id.icon_danxuan02, "30", "1000");
		assertEquals("天", text(m, R.id.textview1));
		// The button text flips at once; waiting until answered makes sure the server stored the
		// setting before the screen is reopened.
		tap(onOff);
		assertEquals("关闭自动投资", onOff.getText().toString());
		waitUntil("opened", AppRun::answered);
		MsimTabActivity again = open(a, R.id.layout_msim);
		onOff = autoInvest(again);
		assertEquals("关闭自动投资", onOff.getText().toString());
		assertEquals("12%", text(again, R.id.loanProAnnualReve));
		assertTrue(((RadioButton) again.findViewById(R.id.icon_danxuan02)).isChecked());
		assertEquals("30", text(again, R.id.ed_i_t));
		assertEquals("1000", text(again, R.id.investable_balances));
		tap(onOff);
		assertEquals("开启自动投资", onOff.getText().toString());
		waitUntil("closed", AppRun::answered);
		assertEquals("开启自动投资", autoInvest(open(a, R.id.layout_msim)).getText().toString());
		assertNull(toast());
	}

	@Test
	public void autoInvestOpensOnlyWithATermAndAnAmountThatTheBalanceCovers() {
		MyAccountMtoueActivity a = account();
		MsimTabActivity m = open(a, R.id.layout_msim);
		Button onOff = autoInvest(m);
		// Everything but digits and dots is stripped from the balance label before parsing.
		double balance = Double.parseDouble(text(m, R.id.available_balance).replaceAll("[^0-9.]", ""));
		tap(onOff);
		// With term and amount both empty, one combined toast is shown.
		assertEquals("请输入项目期限上限和投资金额！", toast());
		// A term of "1.5" and an amount of "." are each rejected with their own toast, and the
		// switch stays off.
		setAutoInvest(m, 10, R.id.icon_danxuan01, "1.5", ".");
		tap(onOff);
		assertTrue(ShadowToast.showedToast("请输入投资期限！") && ShadowToast.showedToast("请输入投资金额！"));
		assertEquals("开启自动投资", onOff.getText().toString());

		type(m, R.id.ed_i_t, "6");
		// An amount 500 above the balance brings up the shortfall dialog; confirming it starts
		// PayOrderActivity with the missing amount as the string "500.0".
		type(m, R.id.investable_balances, String.valueOf(balance + 500));
		tap(onOff);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("账户余额不足", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		tap(dialog.findViewById(R.id.btn_ok));
		Intent pay = shadowOf(m).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("500.0", pay.getStringExtra("money"));
		assertEquals("开启自动投资", onOff.getText().toString());

		type(m, R.id.investable_balances, String.valueOf(balance));
		tap(onOff);
		waitUntil("opened", AppRun::answered);
		MsimTabActivity again = open(a, R.id.layout_msim);
		onOff = autoInvest(again);
		assertEquals("关闭自动投资", onOff.getText().toString());
		// The amount read back equals the balance exactly.
		assertEquals(balance, Double.parseDouble(text(again, R.id.investable_balances)), 0);
		tap(onOff);
		waitUntil("closed", AppRun::answered);
		assertNoScreenFailed();
	}

	@Test
	public void theAutoInvestSwitchWaitsForTheSetting() {
		MsimTabActivity m = open(account(), R.id.layout_msim);
		tap(m.findViewById(R.id.tab3));
		tap(m.findViewById(R.id.btn_switch));    // the setting is still on its way
		// A tap before the setting has loaded leaves the switch unchanged.
		assertEquals("开启自动投资", autoInvest(m).getText().toString());
		assertNoScreenFailed();
	}

	/** The auto-invest tab once its setting has loaded; its on/off button. */
	private static Button autoInvest(MsimTabActivity m) {
		tap(m.findViewById(R.id.tab3));
		// The balance label reads "0" until the setting arrives.
		waitUntil("the auto-invest setting", () -> answered() && !text(m, R.id.available_balance).equals("0"));
		return m.findViewById(R.id.btn_switch);
	}

	/** Fills the auto-invest form: the rate limit from its drop-down, the term unit, term and amount. */
	private static void setAutoInvest(MsimTabActivity m, int rate, int unit, String term, String amount) {
		tap(m.findViewById(R.id.putdown));
		// The rate list sits in a popup window; rate r is row r-1, so 12 picks row 11.
		ListView rates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.putdownlistView);
		rates.performItemClick(row(rates, rate - 1), rate - 1, rate - 1);
		assertEquals(rate + "%", text(m, R.id.loanProAnnualReve));
		tap(m.findViewById(unit));
		type(m, R.id.ed_i_t, term);
		type(m, R.id.investable_balances, amount);
	}
}
