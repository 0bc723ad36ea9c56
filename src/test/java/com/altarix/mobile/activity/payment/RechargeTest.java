/*
 * Robolectric tests of recharging: the voucher entry on the account tab, the top-up amount screen,
 * the bank list with its search and letter index, the card form with its identity-kind popup, the
 * code screen with its resend countdown, and the result page. Each test starts a new member, runs
 * the whole chain through Pay's steps and ends on the account tab's balance. The typed amount
 * decides the expected figure: "2000" gives "2000.00", and "100.5" gives "100.00".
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.myaccount.ChooseBankingActivity;
import com.altarix.mobile.activity.myaccount.InputVerificationActivity;
import com.altarix.mobile.activity.myaccount.TopUpActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;
import com.altarix.mobile.activity.myaccount.VerifyCardInfoActivity;
import com.altarix.mobile.activity.myaccount.VoucherCenterActivity;
import com.altarix.mobile.domain.City;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/** The account tab's recharge entry, the amount typed and sent on to the bank list. */
	static ChooseBankingActivity recharge(MainTabActivity tabs, String amount) {
		// The account tab is clicked first, so the tap lands on the account screen whichever tab
		// was showing.
		tabs.findViewById(R.id.main_tab_account).performClick();
		Activity account = tabs.getCurrentActivity();
		tap(account, R.id.btn_recharge);
		TopUpActivity topUp = next(account);
		type(topUp, R.id.ed_topupamount, amount);
		tap(topUp, R.id.btn_next);
		return next(topUp);
	}

	private static PopupWindow popup() {
		// The most recent popup shown in the application. Both the letter overlay and the identity
		// list are read through it, so each read must come after the action that opens that popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void rechargeThroughABankCardRaisesTheBalance() {
		// Element 0 of member's result is what startApp takes here.
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		tabs.findViewById(R.id.main_tab_account).performClick();
		Activity account = tabs.getCurrentActivity();
		tap(account, R.id.layout_voucher);
		VoucherCenterActivity voucher = next(account);
		assertEquals("充值", text(voucher, R.id.title_text_center));
		assertEquals(View.GONE, voucher.findViewById(R.id.title_iv_right).getVisibility());
		tap(voucher, R.id.tv_bank);
		// On the voucher screen, the bank row starts no screen.
		assertNull(shadowOf(voucher).getNextStartedActivity());
		tap(voucher, R.id.title_iv_left);
		assertTrue(voucher.isFinishing());

		ChooseBankingActivity banks = recharge(tabs, "2000");
		ListView list = banks.findViewById(R.id.exlist_view);
		// Waits for all 17 banks. The checks below depend on the full list: position 5 is 北京银行,
		// and clearing the search gives 17 rows again.
		waitUntil("the banks", () -> list.getAdapter() != null && list.getCount() == 17);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(" 常用银行 中国工商银行", text(first, R.id.city_sort) + " " + text(first, R.id.city_name));
		assertEquals("北京银行", ((City) list.getAdapter().getItem(5)).getName());
		// Only the first row of a section shows its header; row 1 has it hidden.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.city_sort).getVisibility());

		VerifyCardInfoActivity card = Pay.pickBank(banks, "中国工商银行");
		assertEquals("中国工商银行 身份证", text(card, R.id.tv_1) + " " + text(card, R.id.identity));
		InputVerificationActivity code = Pay.sendCard(card);
		assertEquals("请输入中国工商银行发送的短信验证码", ((EditText) code.findViewById(R.id.ed_code)).getHint().toString());
		// The countdown text ends with 秒 while it runs.
		assertTrue(text(code, R.id.tv_code).endsWith("秒"));
		Pay.confirm(code, code.getIntent().getStringExtra("paymentNo"));
		TopUpSuccessActivity done = next(code);
		assertEquals("充值成功 恭喜您，充值成功! 返回我的账户", text(done, R.id.title_text_center) + " "
				+ text(done, R.id.message_success) + " " + text(done, R.id.button));
		tap(done, R.id.button);
		// The result button starts MainTabActivity, but the test keeps using the original tabs for
		// the balance check.
		assertEquals(MainTabActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		account(tabs, R.id.tv_accbalance, "2000.00");
		assertNoScreenFailed();
	}

	@Test
	public void theBankListSearchesAndJumpsByLetterAndADecimalAmountsCodeIsResent() {
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		ChooseBankingActivity banks = recharge(tabs, "100.5");
		ListView list = banks.findViewById(R.id.exlist_view);
		waitUntil("the banks", () -> list.getAdapter() != null && list.getCount() == 17);
		// The search filters with no wait: "工商" leaves exactly one bank.
		type(banks, R.id.search_edit, "工商");
		assertEquals(1, list.getCount());
		assertEquals("中国工商银行", ((City) list.getAdapter().getItem(0)).getName());
		type(banks, R.id.search_edit, "");
		assertEquals(17, list.getCount());
		View letters = banks.findViewById(R.id.list_view);    // the letter index: a touch on "G"
		long t = SystemClock.uptimeMillis();
		// The touch is at 7.5/28 of the index's height, which is the middle of the eighth of 28
		// equal bands. x is 5, inside the index.
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 7.5f / 28, 0));
		// Runs the main looper's pending work, so the popup and the jump of the list have happened
		// before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("G 光大银行", text(popup().getContentView(), R.id.content) + " "
				+ ((City) list.getAdapter().getItem(list.getFirstVisiblePosition())).getName());
		// Lifting the finger at the same point hides the letter popup.
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, letters.getHeight() * 7.5f / 28, 0));
		assertFalse(popup().isShowing());

		VerifyCardInfoActivity card = Pay.pickBank(banks, "北京银行");
		tap(card, R.id.dropdown_icon);
		ListView kinds = popup().getContentView().findViewById(R.id.putdownlistView);
		assertEquals(9, kinds.getCount());
		// Picks item 2 of the nine identity kinds, which the card form then shows as 护照.
		kinds.performItemClick(kinds.getAdapter().getView(2, null, kinds), 2, 2);
		assertEquals("护照", text(card, R.id.identity));
		// With the phone field empty, the next button only shows a toast. sendCard then types all
		// four fields again.
		type(card, R.id.et_4, "");
		tap(card, R.id.btn_next);
		assertEquals("请填写正确信息！", toast());
		InputVerificationActivity code = Pay.sendCard(card);
		// Advances the main looper 61 seconds, so the countdown has ended and the code view offers
		// a resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重获验证码", text(code, R.id.tv_code));
		String sent = code.getIntent().getStringExtra("paymentNo");
		tap(code, R.id.tv_code);
		// A resend replaces the screen's private paymentNo field, not its intent extra. So the new
		// number is read by reflection, and the code confirmed must be for that new number.
		waitUntil("a new payment number", () -> !sent.equals(ReflectionHelpers.getField(code, "paymentNo")));
		Pay.confirm(code, ReflectionHelpers.getField(code, "paymentNo"));
		// The decimal recharge of 100.5 is expected to show as 100.00 in the balance.
		account(tabs, R.id.tv_accbalance, "100.00");
		assertNoScreenFailed();
	}
}
