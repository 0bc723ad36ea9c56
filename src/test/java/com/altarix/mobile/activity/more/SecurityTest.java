/*
 * Drives the security settings screen from the More tab, end to end under Robolectric, through the
 * shared AppRun helpers. Each test makes a fresh member, logs in with startApp and reads the four
 * status labels. The helper security() returns the screen only after those labels have loaded,
 * because the rows act only then. The first test runs real-name verification, e-mail binding,
 * password change with re-login and the gesture lock in a fixed order, since later steps rely on
 * state set by earlier ones. The second seeds the flags through direct server calls. The third
 * points AppConfig.mInterface where nothing answers, so the statuses never come.
 */
package com.altarix.mobile.activity.more;

import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.draw;
import static com.altarix.mobile.AppRun.launch;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.more;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.request;
import static com.altarix.mobile.AppRun.result;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.more.MoreRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.AppRun;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.activity.myaccount.ChangeBankCardActivity;
import com.altarix.mobile.gestures.LockSetupActivity;
import com.altarix.mobile.view.GeneralDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

	/**
	 * Opens the screen from the More tab and returns it once the phone label is non-empty, which
	 * marks the status request as answered; callers read the other labels right after.
	 */
	private static SecuritySettingsActivity security(MoreActivity more) {
		SecuritySettingsActivity security = open(more, R.id.setting_bs);
		waitUntil("the statuses", () -> !text(security, R.id.tv_phone).isEmpty());
		return security;
	}

	@Test
	public void securitySettingsLeadToRealNameEmailBankCardLoginPasswordAndGestureLock() {
		// m[0] is the login name, given to startApp here and later to the login form.
		String[] m = member(null, 0);
		MainTabActivity tabs = startApp(m[0]);
		MoreActivity more = more(tabs);
		// Back on the More tab goes home; the More tab still shows the e-mail notice afterwards.
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
		// Getting the same instance back shows the More activity was kept rather than recreated,
		// so later open(more, ...) calls still act on a live screen.
		assertEquals(more, more(tabs));

		SecuritySettingsActivity security = security(more);
		// A fresh member reads, in the order name, bank card, phone, e-mail: not verified, not
		// set, verified, not bound.
		assertEquals("未认证 未设置 已认证 未绑定", text(security, R.id.tv_name) + " " + text(security, R.id.tv_bankcard) + " "
				+ text(security, R.id.tv_phone) + " " + text(security, R.id.tv_email));
		// Before real-name verification, the bank card row only shows a toast and starts nothing.
		tap(security, R.id.layout_1);
		assertEquals("请进行实名认证后再进行绑定银行卡!", toast());

		SetCertNameActivity cert = open(security, R.id.securit);
		type(cert, R.id.et_inputName, "李四");
		type(cert, R.id.et_idCard, "110101199001011235");
		tap(cert, R.id.bt_identification);
		// The certification screen finishes itself once the server accepts the name; next(cert)
		// then yields the security screen it started.
		waitUntil("the real name", cert::isFinishing);
		SecuritySettingsActivity again = next(cert);
		// The new screen runs its own status request; only after it reports verified does the bank
		// card row open ChangeBankCardActivity.
		waitUntil("已认证", () -> text(again, R.id.tv_name).equals("已认证"));
		assertEquals(ChangeBankCardActivity.class, open(again, R.id.layout_1).getClass());

		SetEmailActivity mail = open(again, R.id.layout_3);
		type(mail, R.id.et_1, "li4@example.com");
		tap(mail, R.id.bt_identification);
		// The notice after binding belongs to the More tab; confirming it dismisses it, and by
		// then the mail screen and both security screens are finishing.
		waitUntil("the More tab's notice", () -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("提示", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("已发生绑定验证码到您的邮箱：\nli4@example.com\n请注意查收！",
				((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
		notice.findViewById(R.id.btn_ok).performClick();
		assertFalse(notice.isShowing());
		assertTrue(mail.isFinishing() && again.isFinishing() && security.isFinishing());

		// The server holds the name as typed (its notice in the message center) and the address (not yet verified).
		MessageCenterActivity messages = open(more, R.id.layout_xxzx);
		waitUntil("the first tab", AppRun::answered);    // coming after the second tab's, its answer would replace that list
		tap(messages, R.id.but_tab2);
		// The real-name notice sits in the second tab, read through MoreRun.rows.
		waitUntil("the real name's notice", () -> rows(messages).contains("实名认证: 实名认证成功：李四"));
		// The earlier security screen has finished, so a new one is opened and waited for.
		security = security(more);
		// The address is stored but still counts as unbound until verified; the e-mail screen
		// shows it pre-filled in tv_1.
		assertEquals("未绑定", text(security, R.id.tv_email));
		assertEquals("li4@example.com", text(open(security, R.id.layout_3), R.id.tv_1));

		// The form takes old, new and repeated new password; success sends the user to the login
		// screen, and logging in there with "abc123" proves the server changed it.
		SetPassActivity pass = open(security, R.id.xiugaidlmm);
		type(pass, R.id.et_password1, "123456");
		type(pass, R.id.et_password2, "abc123");
		type(pass, R.id.et_password3, "abc123");
		tap(pass, R.id.setting_password);
		waitUntil("the new password", () -> "设置登陆密码成功，请重新登陆！".equals(toast()));
		UserLoginActivity login = next(pass);
		type(login, R.id.user, m[0]);
		type(login, R.id.passdword, "abc123");
		tap(login, R.id.button);
		waitUntil("login with the new password", login::isFinishing);
		assertTrue(next(login) instanceof MainTabActivity);

		ToggleButton lock = security.findViewById(R.id.tog_1);
		assertFalse(lock.isChecked());
		// Tapping the unchecked toggle starts LockSetupActivity, and result() hands its outcome
		// back to the security screen. Back cancels, so the toggle stays off; drawing the same
		// pattern twice confirms it and turns the toggle on.
		tap(security, R.id.tog_1);
		LockSetupActivity setup = next(security);
		setup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		result(security, setup);
		assertFalse(lock.isChecked());
		tap(security, R.id.tog_1);
		setup = next(security);
		draw(setup, "0124");
		draw(setup, "0124");
		result(security, setup);
		assertTrue(lock.isChecked());
		// Turning the lock off needs no setup screen, so a fresh launch goes straight to the tabs.
		tap(security, R.id.tog_1);
		assertFalse(lock.isChecked());
		assertTrue(launch() instanceof MainTabActivity);   // no lock asked
	}

	@Test
	public void eachStatusFollowsItsFlagAndTheRowsAnswerByIt() {
		// m[1] is what call() is given to act as this member on the server.
		String[] m = member(null, 0);
		// Seeds the server in order: real name, mail binding, then verification through the mail
		// link with the last code the server issued for that address.
		call(m[1], "member/auth", "a_n", "王五", "a_idcard", "110101199001011236");
		call(m[1], "member/bind_mail", "b_m", "w5@example.com");
		request(null, "member/verify_mail", "mail", "w5@example.com", "code", server().lastCode("w5@example.com"));   // the e-mail's link
		SecuritySettingsActivity security = security(more(startApp(m[0])));
		assertEquals("已认证 未设置 已认证 已绑定", text(security, R.id.tv_name) + " " + text(security, R.id.tv_bankcard) + " "
				+ text(security, R.id.tv_phone) + " " + text(security, R.id.tv_email));
		// A set status is drawn in black2, an unset one in deepred2.
		assertEquals(security.getColor(R.color.black2), ((TextView) security.findViewById(R.id.tv_name)).getCurrentTextColor());
		assertEquals(security.getColor(R.color.deepred2), ((TextView) security.findViewById(R.id.tv_bankcard)).getCurrentTextColor());
		int[] rows = {R.id.securit, R.id.layout_2, R.id.layout_3};
		String[] answers = {"您已实名认证!", "您的手机已认证!", "您的邮箱已绑定为:w5@example.com"};
		// With each flag set, its row answers with a toast instead of opening a screen; rows and
		// answers are paired by index.
		for (int i = 0; i < rows.length; i++) {
			tap(security, rows[i]);
			assertEquals(answers[i], toast());
		}
	}

	@Test
	public void withoutTheStatusesTheRowsDoNothing() {
		MoreActivity more = more(startApp(member(null, 0)[0]));
		// Kept so it can be restored at the end; the field is static and shared by later tests in
		// the same process.
		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // the statuses never come: nothing listens there
		// Opened directly rather than through security(), whose wait would never end here.
		SecuritySettingsActivity security = open(more, R.id.setting_bs);
		// Whatever toast opening left is the baseline: each tap must neither start an activity nor
		// show a new toast.
		String shown = toast();
		for (int row : new int[] {R.id.layout_1, R.id.securit, R.id.layout_3}) {
			tap(security, row);
			assertNull(shadowOf(security).getNextStartedActivity());
			assertEquals(shown, toast());
		}
		AppConfig.mInterface = host;
	}
}
