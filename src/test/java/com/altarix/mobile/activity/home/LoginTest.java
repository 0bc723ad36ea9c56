package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.logIn;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.util.Util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** AppRun.startApp() after a former test too: SystemPreferences would keep that test's application's preferences. */
	public static MainTabActivity start() {
		ReflectionHelpers.setStaticField(SystemPreferences.class, "instance", null);
		return inTabs(startApp());
	}

	/** Robolectric's shadow answers the home tab's getParent() from a field of its own; on a device it is the tab host. */
	public static MainTabActivity inTabs(MainTabActivity tabs) {
		shadowOf(tabs.getCurrentActivity()).setParent(tabs);
		return tabs;
	}

	/** A tap some time after the last one (the screens drop taps that come within 250 ms of the previous). */
	public static void tap(View view) {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		view.performClick();
	}

	/** BasicActivity turns an exception in a screen's initView/initListener/initData into one of these toasts. */
	public static void assertNoScreenFailed() {
		for (String failure : new String[] {"界面初始化出错", "设置监听报错", "初始化数据报错"}) {
			assertFalse(failure, ShadowToast.showedToast(failure));
		}
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Another device of the user: one request to the stand-in as the app sends it, without a session; returns the reply. */
	public static String call(String path, String query) {
		long t = System.currentTimeMillis();
		String token = Util.Md5(t + "APP_TOKEN_SALT").toUpperCase();
		try (InputStream in = new URL("http://127.0.0.1:" + server().port() + "/appServices/" + path + ".action?" + query
				+ "&token=" + token + "&t=" + t).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Signs a new member up on another device, password 123456. */
	public static void register(String name, String phone) {
		call("member/v_mobile", "m_m=" + phone + "&yzmType=1");
		String reply = call("member/do_reg", "m_n=" + name + "&m_p=123456&m_m=" + phone + "&m_v_code=" + server().lastCode(phone));
		assertTrue(reply, reply.contains("\"result\":1"));
	}

	@Test
	public void registeredMemberLogsInAndTheHomeTitleOffersTheDailyCoins() {
		MainTabActivity tabs = logIn(start(), "demo", "123456");
		assertTrue(MSystem.isLogin());
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		TextView title = home.findViewById(R.id.title_iv_right);
		waitUntil("签到 on the title", () -> title.getText().toString().contains("签到"));
		assertNoScreenFailed();
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndEmptyFieldsAreAskedFor() {
		HomeActivity home = (HomeActivity) start().getCurrentActivity();
		home.findViewById(R.id.title_iv_right).performClick();
		UserLoginActivity login = next(home);
		TextView error = login.findViewById(R.id.error_info);
		String[][] empty = {{"", "123456"}, {"demo", "   "}};
		for (String[] fields : empty) {
			ShadowToast.reset();
			type(login, R.id.user, fields[0]);
			type(login, R.id.passdword, fields[1]);
			tap(login.findViewById(R.id.button));
			assertEquals("请输入用户名和密码！", toast());
		}
		type(login, R.id.passdword, "000000");
		tap(login.findViewById(R.id.button));
		waitUntil("the server's refusal", () -> "用户名或密码错误".equals(error.getText().toString()));
		assertFalse(login.isFinishing());
		assertFalse(MSystem.isLogin());
		assertNoScreenFailed();
	}
}
