/*
 * Session expiry: a fresh member logs in, then the password is reset through direct calls, which
 * ends the session. The next request the app makes, here from the account tab, is answered as
 * expired, so the app shows its toast, logs out, returns to the home tab and restores the
 * logged-out title.
 */
package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.logIn;
import static com.altarix.mobile.AppRun.register;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

	@Test
	public void anExpiredSessionBringsTheHomeTabBackWithItsToast() {
		String phone = "13712340003";
		register("expiring", phone, null);
		MainTabActivity tabs = logIn(startApp(), "expiring", "123456");
		TextView title = ((HomeActivity) tabs.getCurrentActivity()).findViewById(R.id.title_iv_right);
		waitUntil("the logged-in title", () -> title.getText().toString().equals("签到"));

		// On another device the password is reset, which ends the sessions: the next request is answered with 94.
		call(null, "member/v_mobile", "m_m", phone, "yzmType", "3");
		call(null, "member/r_pass", "m_i", phone, "type", "1", "newPass", "654321", "yzm", server().lastCode(phone));
		// Opening the account tab makes the request that meets the ended session.
		tabs.findViewById(R.id.main_tab_account).performClick();
		waitUntil("the expiry toast", () -> "身份已过期,需要重新登录!".equals(toast()));
		// The expiry moves the tabs back to home, clears the login state and changes the title
		// from 签到 back to 登录.
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
		assertFalse(MSystem.isLogin());
		assertEquals("登录", title.getText().toString());
		assertNoScreenFailed();
	}
}
