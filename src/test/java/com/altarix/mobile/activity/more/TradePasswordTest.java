/*
 * Covers the trade password screen: setting the password, the rows that refuse while none is set,
 * changing it, and resetting it with an SMS code taken from the test server. tradeSettings() opens
 * the screen and waits until its private setInfo field is filled, the point at which the rows know
 * whether a password exists. submit() types values into fields by index, taps the button and waits
 * for the screen to finish. Each success ends the screens involved, so the test reopens the
 * settings from More to see the new status.
 */
package com.altarix.mobile.activity.more;

import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.more;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

	/** The trade password screen, once it knows whether a trade password is set. */
	private static TradingSetActivity tradeSettings(MoreActivity more) {
		TradingSetActivity screen = open(more, R.id.setting_btc);
		// setInfo is read by reflection because the screen shows no visible sign that the status
		// has arrived.
		waitUntil("the trade password status", () -> ReflectionHelpers.getField(screen, "setInfo") != null);
		return screen;
	}

	/** Fills the screen's fields in order and taps its button; returns the toast it ends with. */
	private static String submit(Activity screen, int button, int[] fields, String... values) {
		for (int i = 0; i < fields.length; i++) {
			type(screen, fields[i], values[i]);
		}
		tap(screen, button);
		// Only a submission that finishes the screen gets past this wait.
		waitUntil("the answer", screen::isFinishing);
		return toast();
	}

	/**
	 * The change form's order: old password, new password, new password again.
	 */
	private static final int[] CHANGE = {R.id.et_password1, R.id.et_password2, R.id.et_password3};

	@Test
	public void tradePasswordIsSetChangedAndRetrievedWithAnSmsCode() {
		String[] m = member(null, 0);
		MoreActivity more = more(startApp(m[0]));
		TradingSetActivity settings = tradeSettings(more);
		// Without a trade password, both the change row (view12) and the retrieve row (view13)
		// refuse with the same toast.
		for (int row : new int[] {R.id.view12, R.id.view13}) {
			tap(settings, row);
			assertEquals("您还未设置交易密码!", toast());
		}
		assertEquals("交易密码设置成功", submit(open(settings, R.id.view11), R.id.button,
				new int[] {R.id.et_paswd, R.id.et_rpaswd}, "abc123", "abc123"));

		settings = tradeSettings(more);
		tap(settings, R.id.view11);
		assertEquals("您已设置交易密码！", toast());
		assertEquals("交易密码修改成功！", submit(open(settings, R.id.view12), R.id.button, CHANGE, "abc123", "abc456", "abc456"));

		RetrievePasswordActivity retrieve = open(settings, R.id.view13);
		// m[2] is the member's phone; the screen masks characters 3 to 6, so 13812345678 would
		// show as 138****5678.
		assertEquals(m[2].substring(0, 3) + "****" + m[2].substring(7), text(retrieve, R.id.tv_phone));
		tap(retrieve, R.id.but_captcha);
		waitUntil("the code", () -> ("验证码已发送到：" + m[2] + ",请查收！").equals(toast()));
		assertEquals("设置成功，新交易密码为：abc789请牢记！", submit(retrieve, R.id.but_notarize,
				new int[] {R.id.et_captcha, R.id.et_paswd1, R.id.et_rpaswd2}, server().lastCode(m[2]), "abc789", "abc789"));

		// The retrieved password is the one the server now holds.
		assertEquals("交易密码修改成功！", submit(open(tradeSettings(more), R.id.view12), R.id.button, CHANGE, "abc789", "abc000", "abc000"));
	}

	@Test
	public void withoutTheStatusTheRowsDoNothing() {
		MoreActivity more = more(startApp(member(null, 0)[0]));
		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // nothing listens there
		TradingSetActivity settings = open(more, R.id.setting_btc);
		// Waiting for the network error means the status request has failed before the address is
		// restored, so the screen never learns the status.
		waitUntil("the network error", () -> "您的网络不给力呀~".equals(toast()));
		AppConfig.mInterface = host;
		// With no status, none of the three rows starts an activity, and the last toast is still
		// the network error.
		for (int row : new int[] {R.id.view11, R.id.view12, R.id.view13}) {
			tap(settings, row);
			assertNull(shadowOf(settings).getNextStartedActivity());
		}
		assertEquals("您的网络不给力呀~", toast());
	}
}
