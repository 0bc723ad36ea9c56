package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.logIn;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

/** Test helper for the account tab's screens: the seeded member "saver" (stand-in seed.json) and a user's taps. */
final class AccountRun {
	private AccountRun() {
	}

	/** From the app's start, logged in as saver, on the account tab once it has loaded. */
	static MyAccountMtoueActivity account() {
		MainTabActivity tabs = logIn(startApp(), "saver", "123456");
		tabs.findViewById(R.id.main_tab_account).performClick();
		MyAccountMtoueActivity a = (MyAccountMtoueActivity) tabs.getCurrentActivity();
		waitUntil("the account", () -> text(a, R.id.tv_user_name).length() > 0);
		return a;
	}

	/** BasicActivity turns an exception in a screen's initView, initListener or initData into one of these toasts. */
	static void assertNoScreenFailed() {
		for (String failure : new String[] {"界面初始化出错", "设置监听报错", "初始化数据报错"}) {
			assertFalse(failure, ShadowToast.showedToast(failure));
		}
	}

	/** Lets the app's clock run on (delayed work, such as the image loader's batched answers); true. */
	static boolean later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return true;
	}

	/** True once the progress dialog is gone (it stays up at least a moment), i.e. the request it waits for is answered. */
	static boolean answered() {
		return later(100) && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A tap, after the 250 ms that the screens' double-tap guard (clickInterval) drops. */
	static void tap(View v) {
		try {
			Thread.sleep(260);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		v.performClick();
	}

	/** Taps the view with this id and returns the screen it starts. */
	static <T extends Activity> T open(Activity from, int id) {
		tap(from.findViewById(id));
		return next(from);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The rows the list shows: its adapter's, without the pull-to-refresh header and the "loading" footer. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the adapter's position i, scrolled into view. */
	static View row(ListView list, int i) {
		list.setSelection(i + list.getHeaderViewsCount());
		later(100);
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Taps row i of the list. */
	static View tapRow(ListView list, int i) {
		View row = row(list, i);
		list.performItemClick(row, i + list.getHeaderViewsCount(), i);
		return row;
	}

	/** Scrolls the list to its last row and lets go there, as a user reaching its end (which asks for the next page). */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 100, 300 - 6 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 240, 0));
	}

	/** Back at the list's top, a finger dragging it down and letting go: pull-to-refresh. */
	static void pull(ListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
	}
}
