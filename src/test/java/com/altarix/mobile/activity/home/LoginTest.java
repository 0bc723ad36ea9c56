package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.logIn;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertTrue;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void registeredMemberLogsInAndTheHomeTitleOffersTheDailyCoins() {
		MainTabActivity tabs = logIn(startApp(), "demo", "123456");
		assertTrue(MSystem.isLogin());
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		TextView title = home.findViewById(R.id.title_iv_right);
		waitUntil("签到 on the title", () -> title.getText().toString().contains("签到"));
	}
}
