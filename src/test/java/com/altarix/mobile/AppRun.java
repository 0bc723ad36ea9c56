/*
 * Drives the app under Robolectric from its launcher and plays other devices against the JVM-wide
 * StubServer. launch resets the app's singletons and a platform flag, then runs the splash. next
 * follows each started intent into a fully set-up activity, and the login and tab helpers chain
 * these steps. Network answers land on the main looper, so every wait goes through waitUntil,
 * which idles the looper and sleeps in real time. request and call reach the shared server's HTTP
 * side directly, and register and member build accounts there with the codes it records; each of
 * them also re-points the app's host property at that server.
 */
package com.altarix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.activity.IntroActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.WelcomeActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.activity.more.MoreActivity;
import com.altarix.mobile.gestures.LockPatternView;
import com.altarix.mobile.http.HttpStringRequest;
import com.altarix.mobile.util.ImageLoaderUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.util.Util;
import com.altarix.server.StubServer;
import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper of every area: drives the app from its launcher as a user would, waits for the network's answers, and
 * plays other members' devices through the stand-in server's HTTP side.
 */
public final class AppRun {
	/** The toasts with which BasicActivity reports an exception in a screen's initView, initListener or initData. */
	private static final String[] SCREEN_FAILURES = {"界面初始化出错", "设置监听报错", "初始化数据报错"};
	/** The home's product tabs, in the order of its lists (HomeActivity's nextPage, TabAdapter's type). */
	private static final int[] HOME_TABS = {R.id.btn_tab1, R.id.btn_tab2, R.id.btn_tab3, R.id.btn_tab4};

	/**
	 * Created lazily by server() and kept for the JVM, so every test class shares it.
	 */
	private static StubServer server;
	/**
	 * Counter behind member()'s phone numbers; it never resets, so each call in a JVM gets a new
	 * phone.
	 */
	private static int members;

	private AppRun() {
	}

	// ---------------------------------------------------------------- the app's start

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// Robolectric's getNextStartedActivity removes the intent from its queue, so each started
		// screen is followed once and a second call gets the next one or fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		try {
			// The class is read from the intent's component and built with that same intent, so
			// the screen sees its extras; setup() runs the activity through create, start, resume
			// and visible.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the launcher's splash delay and returns the screen it opens. */
	public static Activity launch() {
		// A former test's application may still stand behind the preferences' singleton: take this test's.
		ReflectionHelpers.setStaticField(SystemPreferences.class, "instance", null);
		// The app's request queue and image loader (singletons) may still wait for answers whose delivery a former test's
		// end dropped from the looper: the queue then holds back every later request for the same URL (a portrait), and
		// the loader, once a batch of images is lost, every later image. Take new ones, as a new process would.
		HttpStringRequest http = ReflectionHelpers.getStaticField(HttpStringRequest.class, "instance");
		if (http != null) {
			http.getRequestQueue().stop();
		}
		ReflectionHelpers.setStaticField(HttpStringRequest.class, "instance", null);
		ReflectionHelpers.setStaticField(ImageLoaderUtils.class, "instance", null);
		// LocalActivityManager (the tabs' screens) launches through ActivityThread, whose SDK-sandbox check needs a
		// system context that Robolectric lacks: that flag is off here, as on devices without the SDK sandbox.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, value) -> false));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Three seconds of looper time cover the splash delay without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// This is the guide on a first launch, or the main tabs once the guide was passed, as
		// StartTest checks.
		return next(welcome);
	}

	/** The first launch: through the guide's last page to the main tabs. */
	public static MainTabActivity launchThroughGuide() {
		IntroActivity intro = (IntroActivity) launch();
		Gallery pages = intro.findViewById(R.id.bootPageGallery);
		// Position 3 is the guide's last page, whose start button leaves the guide; its view comes
		// straight from the adapter rather than from scrolling the gallery.
		View last = pages.getAdapter().getView(3, null, pages);
		last.findViewById(R.id.start_btn).performClick();
		return next(intro);
	}

	/** The stand-in server, started once per JVM; the app's production host setting points at it. */
	public static StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
		// Set on every call, not only the first, so any later call re-points a test that aimed the
		// host elsewhere, including the calls inside request and register.
		System.setProperty("altarix.host", "127.0.0.1:" + server.port());
		return server;
	}

	/** From the app's start: the main tabs, against the stand-in server. */
	public static MainTabActivity startApp() {
		server();
		return launchThroughGuide();
	}

	/** From the app's start, the member logged in (password 123456), once the home tab holds the member's account figures. */
	public static MainTabActivity startApp(String member) {
		MainTabActivity tabs = logIn(startApp(), member, "123456");
		TextView title = tabs.getCurrentActivity().findViewById(R.id.title_iv_right);
		// Waits on the title text that appears once the logged-in home has its account answer,
		// instead of waiting a fixed time.
		waitUntil("the account figures", () -> title.getText().toString().contains("签到"));
		return tabs;
	}

	/** Logs in through the home tab's title button and the login screen; returns the main tabs it opens. */
	public static MainTabActivity logIn(MainTabActivity tabs, String user, String password) {
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		// Assumes no one is logged in, so the title button leads to the login screen.
		home.findViewById(R.id.title_iv_right).performClick();
		return logInHere(next(home), user, password);
	}

	/** Logs in on a login screen, whichever screen opened it; returns the main tabs it opens. */
	public static MainTabActivity logInHere(UserLoginActivity login, String user, String password) {
		type(login, R.id.user, user);
		type(login, R.id.passdword, password);
		login.findViewById(R.id.button).performClick();
		// The login screen finishes itself once the server accepts the login. A refusal leaves it
		// open, and this wait then fails after ten seconds.
		waitUntil("login", login::isFinishing);
		return next(login);
	}

	/**
	 * Chooses one of the home's product tabs and waits until its list shows that tab's own answer. The home asks for its
	 * first tab as it opens, and that answer, coming after another tab was chosen, would put the first tab's rows under
	 * it: so the tab is chosen once the first tab's answer is in.
	 */
	public static void homeTab(HomeActivity home, int tab) {
		int list = homeList(tab);
		int[] pages = ReflectionHelpers.getField(home, "nextPage");    // each list's next page: 1 until its first answer
		Object shown = ReflectionHelpers.getField(home, "tabAdapter");
		// pages[0] above 1 means the first tab's answer has arrived.
		waitUntil("the home's first tab", () -> pages[0] > 1);
		home.findViewById(tab).performClick();
		// Both checks are needed: the page count shows this list's answer arrived, and the
		// adapter's type shows that the shared adapter now displays this list rather than another.
		waitUntil("tab " + (list + 1) + " of the home", () -> pages[list] > 1 && (int) ReflectionHelpers.getField(shown, "type") == list);
	}

	/** The index of a home tab's list. */
	private static int homeList(int tab) {
		int list = 0;
		// tab must be one of HOME_TABS; any other id runs past the array's end and throws.
		while (HOME_TABS[list] != tab) {
			list++;
		}
		return list;
	}

	/** The More tab, chosen on the main tabs. */
	public static MoreActivity more(MainTabActivity tabs) {
		((RadioButton) tabs.findViewById(R.id.main_tab_settings)).setChecked(true);
		// Checking the radio button switches the tab host, so the current activity is already the
		// More screen.
		return (MoreActivity) tabs.getCurrentActivity();
	}

	// ---------------------------------------------------------------- waiting

	/** Runs the main looper until the condition holds (network answers arrive on it). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// Ten seconds of wall-clock time, because network threads answer in real time, not looper
		// time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Delivers the answers posted so far before the condition is tested.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Gives the network threads time to answer before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the app's clock run on (delayed work, such as the image loader's batched answers); true. */
	public static boolean later(long ms) {
		// Advances the looper's clock and runs delayed messages due within ms; the true result
		// lets it start a condition joined with &&, as in answered().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return true;
	}

	/**
	 * True once the progress dialog is gone (it stays up at least a moment), i.e. the request it was shown for is
	 * answered: waitUntil("...", AppRun::answered).
	 */
	public static boolean answered() {
		// later(100) always returns true, so the result rests only on the latest dialog being
		// absent or no longer showing.
		return later(100) && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	// ---------------------------------------------------------------- a user's hands and eyes

	/**
	 * A tap as a user makes it: once the 250 ms (of real time) are past in which the screen's guard against double
	 * taps (BasicActivity.clickInterval) drops a tap after the one it last took.
	 */
	public static void tap(View view) {
		Activity screen = screenOf(view.getContext());
		// Example: if the screen took its last tap at 1000 ms and it is now 1100, the wait is 160
		// ms; a view whose context holds no activity waits the full 260.
		long wait = screen instanceof BasicActivity ? ((BasicActivity) screen).ontclicksTime + 260 - System.currentTimeMillis()
				: screen == null ? 260 : 0;    // a screen that is no BasicActivity has no such guard
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		view.performClick();
	}

	public static void tap(Activity screen, int id) {
		tap(screen.findViewById(id));
	}

	/** The screen a view is shown on: its context, or the context that one wraps (a dialog's); null if none. */
	private static Activity screenOf(Context context) {
		// Unwraps ContextWrapper layers, such as a dialog's themed context, until an activity
		// appears or the chain ends.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	/** Taps the view with this id and returns the screen it opens, which must have set itself up without failing. */
	public static <T extends Activity> T open(Activity screen, int id) {
		tap(screen, id);
		T opened = next(screen);
		// Checked after the new screen is set up, so a failure toast from its init methods fails
		// the tap that opened it.
		assertNoScreenFailed();
		return opened;
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** No screen so far reported an exception while setting itself up (BasicActivity's three toasts). */
	public static void assertNoScreenFailed() {
		for (String failure : SCREEN_FAILURES) {
			assertFalse(failure, ShadowToast.showedToast(failure));
		}
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	public static void result(Activity from, Activity finished) {
		// Passes the finished screen's own start intent together with its result code and data,
		// for Robolectric to match against the caller's pending request.
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Draws a pattern on a lock screen's grid with a finger: one digit per dot, row * 3 + column. */
	public static void draw(Activity lockScreen, String dots) {
		LockPatternView grid = lockScreen.findViewById(R.id.lock_pattern);
		// The dots sit in a square whose side is the smaller padded dimension, centred along the
		// larger one.
		float w = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		float h = grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom();
		float side = Math.min(w, h);
		long t = SystemClock.uptimeMillis();
		// One DOWN, a MOVE for each later dot and one UP make dots.length() + 1 events, so dots
		// must hold at least one digit.
		for (int i = 0; i <= dots.length(); i++) {
			// The UP event, where i equals the length, reuses the last dot's position.
			int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
			// Example: dot 5 is column 2, row 1, so x lies 2.5 thirds and y 1.5 thirds of the
			// square from its top-left corner.
			float x = grid.getPaddingLeft() + (w - side) / 2 + (dot % 3 + 0.5f) * side / 3;
			float y = grid.getPaddingTop() + (h - side) / 2 + (dot / 3 + 0.5f) * side / 3;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share one down time and are spaced 50 ms apart, so they form a single
			// gesture.
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- lists

	/** The rows the list shows: its adapter's, without the pull-to-refresh header and the "loading" footer. */
	public static int rows(ListView list) {
		// A HeaderViewListAdapter counts its headers and footers too, so they are subtracted; no
		// adapter means no rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the adapter's position i (headers apart), scrolled into view. */
	public static View row(ListView list, int i) {
		// List positions include the headers, hence the offset.
		list.setSelection(i + list.getHeaderViewsCount());
		// Gives the list time to lay out the new selection before its children are read.
		later(100);
		// Child indices start at the first visible position, so the list position is made relative
		// to it.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Scrolls the list to its last row and lets go there, as a user reaching its end (which asks for the next page). */
	public static void scrollToEnd(ListView list) {
		// The last list position may be the loading footer.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float y = list.getHeight() / 2f;    // the finger within the list, however high the screen lets it be
		// Ten moves of 6 px upward, 60 px over about a second, drag the list as a finger would;
		// away from the top, XListView leaves them to ListView.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 100, y - 6 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, y - 60, 0));
	}

	/** Back at the list's top, a finger drags it down and lets go: pull-to-refresh. */
	public static void pullDown(ListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Twelve moves of 50 px take the finger from 10 to 610. XListView adds 50 / 1.8, truncated
		// to 27 px, for each move it receives, up to 324 px, so the release refreshes when the
		// header's content is shorter than that.
		for (int y = 60; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
	}

	// ---------------------------------------------------------------- other devices, through the stand-in's HTTP side

	/**
	 * One request to the stand-in as the app sends it, from another device (with a member's session, or none) or from a
	 * link in an e-mail; the values are sent URL-encoded. Returns the reply as it came.
	 */
	public static String request(String sessionId, String path, String... keysAndValues) {
		long t = System.currentTimeMillis();
		// Each request carries its time and a token hashed from that time with Util.Md5 and
		// upper-cased, ahead of the caller's pairs.
		StringBuilder query = new StringBuilder("t=" + t + "&token=" + Util.Md5(t + "APP_TOKEN_SALT").toUpperCase());
		// keysAndValues alternates names and values, so its length must be even.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			query.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
		}
		try {
			// Always aimed at the shared server from server(), whatever host the app uses at the
			// moment; the call to server() here also re-points the app's host property at it.
			HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + server().port() + "/appServices/" + path
					+ ".action?" + query).openConnection();
			// Without a session the request goes as if from a device where no one is logged in.
			if (sessionId != null) {
				c.setRequestProperty("sessionId", sessionId);
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// Any network error, or an HTTP error status that makes getInputStream throw, fails
			// the test.
			throw new AssertionError(e);
		}
	}

	/** A request of the app's (see request) that the stand-in must answer with success; returns the answer's data. */
	public static JsonElement call(String sessionId, String path, String... keysAndValues) {
		JsonObject reply = JsonParser.parseString(request(sessionId, path, keysAndValues)).getAsJsonObject();
		// The whole reply serves as the assertion message, so a refusal shows its reason.
		assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
		return reply.get("data");
	}

	/**
	 * Signs a member up on another device, password 123456, invited by the code given or none: {name, sessionId, phone,
	 * invitation code}.
	 */
	public static String[] register(String name, String phone, String invitedBy) {
		// The first call asks for a verification code for the phone; the registration then passes
		// the code that server().lastCode gives for that phone.
		call(null, "member/v_mobile", "m_m", phone, "yzmType", "1");
		JsonObject data = call(null, "member/do_reg", "m_n", name, "m_p", "123456", "m_m", phone, "m_v_code",
				server().lastCode(phone), "m_invit_code", invitedBy == null ? "" : invitedBy).getAsJsonObject();
		// Callers index this array, m[1] being the session.
		return new String[] {name, data.get("sessionId").getAsString(), phone, data.get("memberInvitCode").getAsString()};
	}

	/**
	 * A new member of this JVM's stand-in, named "m" and the phone (password 123456), invited by the code given or none,
	 * who has recharged the balance given through a bank card: {name, sessionId, phone, invitation code}.
	 */
	public static String[] member(String invitedBy, int balance) {
		// The counter is padded to eight digits after a fixed prefix, so the first member of a JVM
		// gets counter 1 and no two members share a phone.
		String phone = String.format("177%08d", ++members);
		String[] m = register("m" + phone, phone, invitedBy);
		// A balance of zero or less skips the recharge.
		if (balance > 0) {
			// The recharge takes two calls: this one returns a payment number, and the next
			// confirms it with the code lastCode gives for that number.
			String no = call(m[1], "member/recharge_send", "bankID", "102", "accountName", m[0], "accountNumber", "6222020000000001",
					"identificationType", "0", "identificationNumber", "110101199001011234", "phoneNumber", phone, "r_m", "" + balance)
					.getAsJsonObject().get("paymentNo").getAsString();
			call(m[1], "member/recharge", "paymentNo", no, "sMSValidationCode", server().lastCode(no));
		}
		return m;
	}
}
