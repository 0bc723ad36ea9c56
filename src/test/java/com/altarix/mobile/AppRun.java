package com.altarix.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import com.altarix.mobile.activity.IntroActivity;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.WelcomeActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.server.StubServer;
import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: drives the app from its launcher as a user would, and waits for the network's answers. */
public final class AppRun {
	private static StubServer server;

	private AppRun() {
	}

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		try {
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
		// LocalActivityManager (the tabs' screens) launches through ActivityThread, whose SDK-sandbox check needs a
		// system context that Robolectric lacks: that flag is off here, as on devices without the SDK sandbox.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, value) -> false));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(welcome);
	}

	/** The first launch: through the guide's last page to the main tabs. */
	public static MainTabActivity launchThroughGuide() {
		IntroActivity intro = (IntroActivity) launch();
		Gallery pages = intro.findViewById(R.id.bootPageGallery);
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
		System.setProperty("altarix.host", "127.0.0.1:" + server.port());
		return server;
	}

	/** From the app's start: the main tabs, against the stand-in server. */
	public static MainTabActivity startApp() {
		server();
		return launchThroughGuide();
	}

	/** Logs in through the home tab's title button and the login screen; returns the main tabs it opens. */
	public static MainTabActivity logIn(MainTabActivity tabs, String user, String password) {
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		home.findViewById(R.id.title_iv_right).performClick();
		UserLoginActivity login = next(home);
		((EditText) login.findViewById(R.id.user)).setText(user);
		((EditText) login.findViewById(R.id.passdword)).setText(password);
		login.findViewById(R.id.button).performClick();
		waitUntil("login", login::isFinishing);
		return next(login);
	}

	/** Runs the main looper until the condition holds (network answers arrive on it). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
