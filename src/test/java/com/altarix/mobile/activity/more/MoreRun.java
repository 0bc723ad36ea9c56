package com.altarix.mobile.activity.more;

import static com.altarix.mobile.AppRun.logIn;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.gestures.LockPatternView;
import com.altarix.mobile.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers of the More tab's tests: a new member of their own, and taps on the real screens. */
public final class MoreRun {
	private static int count;
	private static long lastTap;

	private MoreRun() {
	}

	/** A member who signed up just now on the stand-in (password 123456), maybe invited: {name, sessionId, phone, invite code}. */
	public static String[] member(String... inviteCode) {
		String phone = String.format("139%08d", (System.nanoTime() / 1000 + count++) % 100_000_000L);
		call(null, "member/v_mobile", "m_m=" + phone + "&yzmType=1");
		String reply = call(null, "member/do_reg", "m_n=u" + phone + "&m_p=123456&m_m=" + phone + "&m_v_code="
				+ server().lastCode(phone) + (inviteCode.length > 0 ? "&m_invit_code=" + inviteCode[0] : ""));
		Matcher m = Pattern.compile("\"memberInvitCode\":\"(\\w+)\".*\"sessionId\":\"(\\w+)\"").matcher(reply);
		if (!m.find()) {
			throw new AssertionError(reply);
		}
		return new String[] {"u" + phone, m.group(2), phone, m.group(1)};
	}

	/** One call to the stand-in as the app makes it (another device of the member, or a link in an e-mail). */
	public static String call(String sessionId, String path, String query) {
		long t = System.currentTimeMillis();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/appServices/" + path
					+ ".action?" + query + "&token=" + Util.Md5(t + "APP_TOKEN_SALT").toUpperCase() + "&t=" + t).openConnection();
			if (sessionId != null) {
				c.setRequestProperty("sessionId", sessionId);
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The app from its start, the member logged in. */
	public static MainTabActivity start(String name) {
		return logIn(startApp(), name, "123456");
	}

	public static MoreActivity more(MainTabActivity tabs) {
		((RadioButton) tabs.findViewById(R.id.main_tab_settings)).setChecked(true);
		return (MoreActivity) tabs.getCurrentActivity();
	}

	/** A tap, a moment after the last one (screens drop taps within 250 ms of each other, by the wall clock). */
	public static void tap(Activity screen, int id) {
		tap(screen.getWindow().getDecorView(), id);
	}

	public static void tap(View screen, int id) {
		try {
			Thread.sleep(Math.max(0, lastTap + 260 - System.currentTimeMillis()));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		screen.findViewById(id).performClick();
		lastTap = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the progress dialog shown for a request closes: the answer has arrived. */
	public static void answered() {
		waitUntil("the answer", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // it stays up at least a moment
			return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
		});
	}

	/** Taps a view and returns the screen it opens. */
	public static <T extends Activity> T open(Activity screen, int id) {
		tap(screen, id);
		T opened = next(screen);
		ok();
		return opened;
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** No screen reported an error while setting itself up. */
	public static void ok() {
		assertFalse(String.valueOf(toast()), Arrays.asList("界面初始化出错", "设置监听报错", "初始化数据报错").contains(toast()));
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	public static void result(Activity from, Activity finished) {
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Draws a pattern on the lock screen's grid with a finger: one digit per dot, row * 3 + column. */
	public static void draw(Activity lockScreen, String dots) {
		LockPatternView grid = lockScreen.findViewById(R.id.lock_pattern);
		float w = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		float h = grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom();
		float side = Math.min(w, h);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= dots.length(); i++) {
			int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
			float x = grid.getPaddingLeft() + (w - side) / 2 + (dot % 3 + 0.5f) * side / 3;
			float y = grid.getPaddingTop() + (h - side) / 2 + (dot / 3 + 0.5f) * side / 3;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message rows the message center shows now ("title: content"), top to bottom. */
	public static List<String> rows(Activity messages) {
		ListView list = messages.findViewById(R.id.mcListView);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.tv_content) != null) {
				rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + ": "
						+ ((TextView) row.findViewById(R.id.tv_content)).getText());
			}
		}
		return rows;
	}
}
