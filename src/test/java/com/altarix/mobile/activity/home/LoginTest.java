/*
 * Login tests: a registered member logs in and the home title switches to the daily sign-in offer;
 * a password full of URL-special characters still works; empty fields are refused locally; and a
 * wrong password shows the server's message without logging in. Accounts are made directly through
 * call() and logins go through the logIn helper or the screens.
 */
package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.logIn;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void registeredMemberLogsInAndTheHomeTitleOffersTheDailyCoins() {
		MainTabActivity tabs = logIn(startApp(), "demo", "123456");
		assertTrue(MSystem.isLogin());
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		TextView title = home.findViewById(R.id.title_iv_right);
		// The title changes only after the member's account loads, so it is polled rather than
		// read once.
		waitUntil("签到 on the title", () -> title.getText().toString().contains("签到"));
		assertNoScreenFailed();
	}

	@Test
	public void aPasswordWithCharactersThatAUrlWouldCutLogsIn() {
		// In a URL query, '+' reads as a space, '&' splits parameters and '#' starts a fragment.
		// The password must reach the server unchanged through both sign-up and login.
		String phone = "13712340009", password = "ab+c&1#2";
		call(null, "member/v_mobile", "m_m", phone, "yzmType", "1");
		// The sign-up uses the code that the preceding v_mobile call produced for this phone, so
		// the two calls must run in this order.
		call(null, "member/do_reg", "m_n", "reserved", "m_p", password, "m_m", phone, "m_v_code", server().lastCode(phone));
		logIn(startApp(), "reserved", password);
		assertTrue(MSystem.isLogin());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndEmptyFieldsAreAskedFor() {
		HomeActivity home = (HomeActivity) startApp().getCurrentActivity();
		home.findViewById(R.id.title_iv_right).performClick();
		UserLoginActivity login = next(home);
		TextView error = login.findViewById(R.id.error_info);
		// Each pair is user then password: an empty user, and a password of spaces only. Both must
		// be refused with the same local toast.
		String[][] empty = {{"", "123456"}, {"demo", "   "}};
		for (String[] fields : empty) {
			// Clearing the toasts makes each assertion see the toast from this tap, not one left
			// over from the previous pair.
			ShadowToast.reset();
			type(login, R.id.user, fields[0]);
			type(login, R.id.passdword, fields[1]);
			tap(login.findViewById(R.id.button));
			assertEquals("请输入用户名和密码！", toast());
		}
		// The user field still holds "demo" from the last pair, so only the password needs
		// retyping.
		type(login, R.id.passdword, "000000");
		tap(login.findViewById(R.id.button));
		// The server's refusal text goes into error_info, not a toast, and the screen stays open
		// with the member still logged out.
		waitUntil("the server's refusal", () -> "用户名或密码错误".equals(error.getText().toString()));
		assertFalse(login.isFinishing());
		assertFalse(MSystem.isLogin());
		assertNoScreenFailed();
	}
}
