// Stand-in for the Umeng update SDK: every check answers "no update" (status 1) to the set listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;

	/**
	 * Both switches are ignored here, while in the Umeng SDK they govern the update check.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(1, null);
		}
	}

	/** There is never an update to show. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
