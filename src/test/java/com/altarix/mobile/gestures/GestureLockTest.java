/*
 * Sets a gesture lock from the security settings and checks it on later launches. Setting needs
 * the same pattern drawn twice. A too-short pattern is refused, the first valid one asks for a
 * redraw, a different second one is refused, and a matching one finishes the screen and turns the
 * toggle on. Each launch() after that opens the lock screen. It accepts the stored dots, rejects
 * other orders, and on "forgotten" logs the member out, so the next launch has no lock.
 */
package com.altarix.mobile.gestures;

import static com.altarix.mobile.AppRun.draw;
import static com.altarix.mobile.AppRun.launch;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.more;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.result;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.activity.more.SecuritySettingsActivity;
import com.altarix.mobile.util.SystemPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

	@Test
	public void patternDrawnTwiceLocksTheNextLaunchUntilItIsDrawnOrForgotten() {
		SecuritySettingsActivity security = open(more(startApp(member(null, 0)[0])), R.id.setting_bs);
		tap(security, R.id.tog_1);
		LockSetupActivity setup = next(security);
		// Three dots are too few.
		draw(setup, "012");
		assertEquals(setup.getString(R.string.lockpattern_recording_incorrect_too_short), toast());
		draw(setup, "028");   // passes over 1 and 5: five dots
		assertEquals("重新绘制手势密码", text(setup, R.id.tv_1));
		// 0125 touches four dots, not the five recorded, so the two drawings differ.
		draw(setup, "0125");
		assertEquals("两次密码不一致", toast());
		draw(setup, "01258");   // the same dots, each one touched
		assertTrue(setup.isFinishing());
		result(security, setup);
		assertTrue(((ToggleButton) security.findViewById(R.id.tog_1)).isChecked());
		// Stored one digit per dot (row * 3 + column) in drawing order.
		assertEquals("01258", SystemPreferences.getinstance().getString("lock_key"));

		LockActivity lock = (LockActivity) launch();
		assertEquals("请输入登陆密码", text(lock, R.id.tv_1));
		draw(lock, "85210");   // the same dots the other way round
		assertEquals(lock.getString(R.string.lockpattern_error), toast());
		assertFalse(lock.isFinishing());
		// 028 is accepted because it passes the same five dots in the same order as the stored
		// 01258.
		draw(lock, "028");
		assertTrue(lock.isFinishing());
		assertTrue(next(lock) instanceof MainTabActivity);

		lock = (LockActivity) launch();
		tap(lock, R.id.tv_2);   // forgotten
		assertTrue(next(lock) instanceof UserLoginActivity);
		// With the member logged out, the next launch goes straight to the tabs.
		assertFalse(MSystem.isLogin());
		assertTrue(launch() instanceof MainTabActivity);
	}
}
