/*
 * Shared steps for the account-tab tests: account() logs in as saver and waits for the account tab
 * to load, and tapRow() clicks a list row as a user would.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.row;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.waitUntil;

import android.view.View;
import android.widget.ListView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;

/** Test helper for the account tab's screens (the shared ones are in AppRun): the seeded member "saver" (stand-in seed.json). */
final class AccountRun {
	private AccountRun() {
	}

	/** From the app's start, logged in as saver, on the account tab once it has loaded. */
	static MyAccountMtoueActivity account() {
		MainTabActivity tabs = startApp("saver");
		tabs.findViewById(R.id.main_tab_account).performClick();
		MyAccountMtoueActivity a = (MyAccountMtoueActivity) tabs.getCurrentActivity();
		// A non-empty user name marks the account request as answered.
		waitUntil("the account", () -> text(a, R.id.tv_user_name).length() > 0);
		return a;
	}

	/** Taps row i of the list. */
	static View tapRow(ListView list, int i) {
		View row = row(list, i);
		// The click position counts header views, while the id passed is the plain index i.
		list.performItemClick(row, i + list.getHeaderViewsCount(), i);
		return row;
	}
}
