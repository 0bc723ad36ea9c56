/*
 * One end-to-end password reset: a member is registered, their sign-up code is kept, a new SMS
 * code is requested from the reset screen, the stale code is refused, and the fresh one resets the
 * password. Afterwards the returned login screen refuses the old password and accepts the new one.
 * Comparing server().lastCode before and after is how the test tells when the new code has
 * arrived.
 */
package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.register;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;

import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

	@Test
	public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
		String phone = "13712340002";
		register("forgetful", phone, null);
		// Keeping the sign-up code lets the wait below notice the new code and lets the first
		// submit try a code that is no longer valid.
		String signUpCode = server().lastCode(phone);
		HomeActivity home = (HomeActivity) startApp().getCurrentActivity();
		home.findViewById(R.id.title_iv_right).performClick();
		UserLoginActivity login = next(home);
		tap(login.findViewById(R.id.getpassword));
		GettingCodeActivity reset = next(login);
		type(reset, R.id.phone_edt, phone);
		tap(reset.findViewById(R.id.button_code));
		waitUntil("the SMS code", () -> !signUpCode.equals(server().lastCode(phone)));
		type(reset, R.id.password1_edt, "newpass");
		type(reset, R.id.passower2_edt, "newpass");
		// The stale sign-up code must be refused with a toast while the reset screen stays open.
		type(reset, R.id.code_edt, signUpCode);
		tap(reset.findViewById(R.id.submit_btn));
		waitUntil("the refused code", () -> "验证码错误".equals(toast()));
		type(reset, R.id.code_edt, server().lastCode(phone));
		tap(reset.findViewById(R.id.submit_btn));
		waitUntil("the reset", reset::isFinishing);

		// A successful reset finishes the screen and leads to a fresh login screen.
		UserLoginActivity again = next(reset);
		TextView error = again.findViewById(R.id.error_info);
		type(again, R.id.user, "forgetful");
		// 123456 is the password register gave this member, the same one SessionExpiryTest logs in
		// with, so here it must fail.
		type(again, R.id.passdword, "123456");
		tap(again.findViewById(R.id.button));
		waitUntil("the old password refused", () -> "用户名或密码错误".equals(error.getText().toString()));
		type(again, R.id.passdword, "newpass");
		tap(again.findViewById(R.id.button));
		waitUntil("the login", again::isFinishing);
		MainTabActivity tabs = next(again);
		TextView title = ((HomeActivity) tabs.getCurrentActivity()).findViewById(R.id.title_iv_right);
		// Logging in with the new password finishes the login screen and returns to the main tabs,
		// whose title offers 签到.
		waitUntil("the member's account on the home title", () -> title.getText().toString().equals("签到"));
		assertNoScreenFailed();
	}
}
