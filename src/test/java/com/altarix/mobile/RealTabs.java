/*
 * Robolectric shadows that step aside so that MainTabActivity's tab classes run their framework
 * code. Classes with no @Implementation method intercept nothing, so calls reach the real methods.
 * Manager alone intercepts LocalActivityManager.startActivity: it calls the real method through
 * the Direct reflector and then sets the started activity's shadow parent.
 */
package com.altarix.mobile;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

/**
 * Empty shadows that replace Robolectric's fake TabHost, TabSpec, ActivityGroup and TabActivity, so that MainTabActivity's tabs
 * start their screens for real through the LocalActivityManager, as on a device.
 */
public final class RealTabs {
	private RealTabs() {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	/** Starts a tab's screen for real and gives it the tab host as its parent (Robolectric's shadow keeps its own). */
	@Implements(LocalActivityManager.class)
	public static class Manager {
		/**
		 * The LocalActivityManager this shadow stands behind, injected by Robolectric.
		 */
		@RealObject
		private LocalActivityManager real;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			// The @Direct call runs the real startActivity instead of this shadow method again,
			// which would recurse.
			Window window = reflector(Direct.class, real).startActivity(id, intent);
			// Set after the real call, because only then does getActivity(id) return the started
			// screen; mParent is the manager's owning activity.
			shadowOf(real.getActivity(id)).setParent(ReflectionHelpers.getField(real, "mParent"));
			return window;
		}
	}

	@ForType(LocalActivityManager.class)
	interface Direct {
		@org.robolectric.util.reflector.Direct
		Window startActivity(String id, Intent intent);
	}

	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivity {
	}
}
