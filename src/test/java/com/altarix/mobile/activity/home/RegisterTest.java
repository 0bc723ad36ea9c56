/*
 * One end-to-end sign-up through the screens: from the home title to login, then to the phone
 * screen, which needs the agreement box ticked, then to the details screen. There an unknown
 * invitation code is refused before an empty one is accepted. It ends logged in on the main tabs.
 * The password contains URL-special characters, and a final direct login call uses it exactly as
 * typed.
 */
package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void aNewMemberSignsUpWithAnSmsCodeAndEndsLoggedInOnTheMainTabs() {
		String phone = "13712340001";
		HomeActivity home = (HomeActivity) startApp().getCurrentActivity();
		home.findViewById(R.id.title_iv_right).performClick();
		UserLoginActivity login = next(home);
		tap(login.findViewById(R.id.title_iv_right));
		UserRegisterNextActivity first = next(login);
		type(first, R.id.phone_edt, phone);
		((CheckBox) first.findViewById(R.id.user_checkbox)).setChecked(true);
		first.findViewById(R.id.submit_btn).performClick();
		waitUntil("the SMS code", first::isFinishing);

		UserRegisterActivity second = next(first);
		// The phone is masked to its first 3 and last 4 digits: 13712340001 becomes 137****0001.
		assertEquals("137****0001", ((TextView) second.findViewById(R.id.phone_number)).getText().toString());
		// The code typed is the last one the server produced for this phone, which the first
		// screen's submit just requested.
		type(second, R.id.yzm_etx, server().lastCode(phone));
		type(second, R.id.user_etx, "newcomer");
		type(second, R.id.pass_1_etx, "ab+c&1#2");   // characters that a URL would cut or change
		type(second, R.id.pass_2_etx, "ab+c&1#2");
		type(second, R.id.et_invitationCode, "NOSUCH");
		second.findViewById(R.id.submit_btn).performClick();
		// An invitation code the server does not know makes it refuse the whole sign-up with a
		// toast, and the screen stays open.
		waitUntil("the refused invitation code", () -> "邀请码不存在".equals(toast()));
		type(second, R.id.et_invitationCode, "");   // the code is optional
		second.findViewById(R.id.submit_btn).performClick();
		waitUntil("the sign-up", second::isFinishing);

		MainTabActivity tabs = next(second);
		// Finishing the sign-up also closes the login screen it started from, so back does not
		// land on it.
		assertTrue(login.isFinishing());
		assertTrue(MSystem.isLogin());
		TextView title = ((HomeActivity) tabs.getCurrentActivity()).findViewById(R.id.title_iv_right);
		waitUntil("the new member's account on the home title", () -> title.getText().toString().equals("签到"));
		// A direct login with the exact typed password exercises the account as stored after the
		// sign-up.
		call(null, "member/do_login", "m_i", "newcomer", "m_p", "ab+c&1#2");
		assertNoScreenFailed();
	}
}
