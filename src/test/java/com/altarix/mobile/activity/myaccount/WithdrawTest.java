/*
 * Tests the withdrawal screen opened from the account tab. It checks the cash index the screen
 * loads, the fee and masked mobile it shows, the amount limit, and the checks made before a
 * request is sent. It also runs a full withdrawal, confirmed with an SMS code and trade password,
 * that lowers the account balance. withdrawal() waits for the cash index, so later steps see its
 * figures. The SMS code is read from the test server by the member's mobile number, and the last
 * test points AppConfig.mInterface at a closed port and restores it.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.answered;
import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.AppRun;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.more.RetrievePasswordActivity;

import java.math.BigDecimal;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

	/**
	 * Strips everything but digits and dots before parsing, so a text such as "1,234.50元" reads as
	 * 1234.50. A text with no digits leaves an empty string, and BigDecimal rejects it.
	 */
	private static BigDecimal amount(String text) {
		return new BigDecimal(text.replaceAll("[^0-9.]", ""));
	}

	/** The withdrawal screen from the account tab, once its cash index has loaded. */
	private static RechargeCenterActivity withdrawal(MyAccountMtoueActivity a) {
		RechargeCenterActivity r = open(a, R.id.image_bt_tixian);
		waitUntil("the cash index", () -> answered() && text(r, R.id.accCheckoutCash).length() > 0);
		return r;
	}

	@Test
	public void withdrawalWithSmsCodeAndTradePasswordLowersTheBalance() {
		MyAccountMtoueActivity a = account();
		BigDecimal balance = amount(text(a, R.id.tv_accbalance));
		RechargeCenterActivity r = withdrawal(a);
		// The cash available to withdraw must equal the balance the account tab shows.
		assertEquals(balance, amount(text(r, R.id.accCheckoutCash)));
		assertEquals("2.0", text(r, R.id.cost));
		assertEquals("138****0005", text(r, R.id.memberMobile));
		assertNotEquals("", text(r, R.id.memberCardNo));

		tap(r.findViewById(R.id.but_forgetPass));
		Intent forgot = shadowOf(r).getNextStartedActivity();
		assertEquals(RetrievePasswordActivity.class.getName(), forgot.getComponent().getClassName());
		assertEquals("13800000005", forgot.getStringExtra("phoneNumber"));

		type(r, R.id.et_1, "100");
		// The fee of 2.0 comes on top of the amount, so typing 100 takes 102 off the balance.
		BigDecimal after = balance.subtract(new BigDecimal("102"));
		assertEquals(after, amount(text(r, R.id.tv_1)));
		String before = server().lastCode("13800000005");    // one an earlier test in this JVM asked for, if any
		tap(r.findViewById(R.id.btn_captcha));
		// The server's last code changes when this request is sent, which tells it apart from a
		// code asked for earlier.
		waitUntil("the SMS code", () -> !Objects.equals(before, server().lastCode("13800000005")) && answered());
		// While the countdown runs, the button shows seconds and cannot be tapped again.
		assertTrue(text(r, R.id.btn_captcha).endsWith("秒") && !r.findViewById(R.id.btn_captcha).isClickable());
		type(r, R.id.et_inputCaptcha, server().lastCode("13800000005"));
		type(r, R.id.et_inputPass, "654321");
		tap(r.findViewById(R.id.but_embody));
		// peekNextStartedActivity leaves the intent queued, so it is still there for next(r).
		waitUntil("the result page", () -> shadowOf(r).peekNextStartedActivity() != null);
		TopUpSuccessActivity done = next(r);
		assertEquals("提现申请成功", text(done, R.id.title_text_center));

		MainTabActivity tabs = (MainTabActivity) a.getParent();
		// Leaving for the home tab and coming back shows the account tab again, where the wait
		// reads the new balance.
		tabs.findViewById(R.id.main_tab_home).performClick();
		tabs.findViewById(R.id.main_tab_account).performClick();
		waitUntil("the lower balance", () -> amount(text(a, R.id.tv_accbalance)).compareTo(after) == 0);
		assertNoScreenFailed();
	}

	@Test
	public void withdrawalIsHeldToTheBalanceLessTheFeeAndNeedsAmountCodeAndTradePassword() {
		MyAccountMtoueActivity a = account();
		RechargeCenterActivity r = withdrawal(a);
		// The most that can be withdrawn is the cash less the fee. One cent more must be cut back
		// to that limit, leaving 0.00 in tv_1.
		BigDecimal limit = amount(text(r, R.id.accCheckoutCash)).subtract(new BigDecimal(text(r, R.id.cost)));
		type(r, R.id.et_1, limit.add(new BigDecimal("0.01")).toPlainString());
		assertEquals(0, limit.compareTo(amount(text(r, R.id.et_1))));
		assertEquals("0.00", text(r, R.id.tv_1));

		// A lone dot passes the amount check and is stopped at the SMS code, while an empty amount
		// is stopped first.
		type(r, R.id.et_1, ".");
		tap(r.findViewById(R.id.but_embody));
		assertEquals("请输入正确验证码！", toast());
		type(r, R.id.et_1, "");
		tap(r.findViewById(R.id.but_embody));
		assertEquals("请输入提现金额！", toast());
		type(r, R.id.et_1, "10");
		tap(r.findViewById(R.id.but_embody));
		assertEquals("请输入正确验证码！", toast());
		type(r, R.id.et_inputCaptcha, "123456");
		tap(r.findViewById(R.id.but_embody));
		assertEquals("请输入交易密码！", toast());
		// A well-formed but wrong trade password reaches the server, and its refusal must start no
		// screen.
		type(r, R.id.et_inputPass, "000000");
		tap(r.findViewById(R.id.but_embody));
		waitUntil("the refusal", () -> "交易密码错误".equals(toast()));
		assertEquals(null, shadowOf(r).peekNextStartedActivity());
		assertNoScreenFailed();
	}

	@Test
	public void anAmountCanBeTypedWhenTheCashIndexFailedToLoad() {
		MyAccountMtoueActivity a = account();
		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // nothing listens there
		RechargeCenterActivity r = open(a, R.id.image_bt_tixian);
		waitUntil("the failure", AppRun::answered);
		AppConfig.mInterface = host;
		// Even with the cash index unanswered, the amount field must keep what is typed.
		type(r, R.id.et_1, "10");
		assertEquals("10", text(r, R.id.et_1));
		assertNoScreenFailed();
	}
}
