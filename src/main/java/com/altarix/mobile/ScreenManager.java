/*
 * Keeps one process-wide stack of live activities so groups of them can be finished at once;
 * MSystem.exit closes all of them through popAllActivity.
 */
package com.altarix.mobile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open screens. BasicActivity pushes itself in onCreate and pops itself in onDestroy.
 */
public class ScreenManager {

	/**
	 * Created on the first getScreenManager call and kept for the life of the process.
	 */
	private static ScreenManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ScreenManager() {
	}

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	/**
	 * Removes the activity from the stack; it is already being destroyed.
	 */
	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes every open screen whose class is one of the listed classes.
	 */
	public void popAllActivityExceptOne(Class<?>... classes) {
		// Iterates over a copy because the loop removes from activityStack, which would break an
		// iterator over the stack itself.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			for (Class<?> cls : classes) {
				if (activity.getClass().equals(cls)) {
					activityStack.remove(activity);
					activity.finish();
					// An activity has a single class, so the search stops at the first match.
					break;
				}
			}
		}
	}

	/**
	 * Finishes every open screen.
	 */
	public void popAllActivity() {
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		// Cleared before finishing, so the popActivity each screen makes on destroy finds nothing
		// left to remove.
		activityStack.clear();
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}
