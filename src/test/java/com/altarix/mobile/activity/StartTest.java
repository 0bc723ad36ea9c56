/*
 * Covers the launcher's two paths in one test: with nothing listening at the host, the first
 * launch runs through the guide to the tabs, and a second launch skips the guide.
 */
package com.altarix.mobile.activity;

import static com.altarix.mobile.AppRun.launch;
import static com.altarix.mobile.AppRun.launchThroughGuide;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altarix.mobile.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchShowsGuideThenTabsAndLaterLaunchesGoStraightToTabs() {
		System.setProperty("altarix.host", "127.0.0.1:9");    // nothing listens there
		MainTabActivity tabs = launchThroughGuide();
		// Three tabs with home first; without a server the home's first request fails and shows
		// the error toast.
		assertEquals(3, tabs.getTabHost().getTabWidget().getTabCount());
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
		waitUntil("the home tab's error toast", () -> "加载失败，请检查网络!".equals(toast()));

		// The guide was passed above, so the launcher now goes straight to the tabs.
		assertTrue(launch() instanceof MainTabActivity);
	}
}
