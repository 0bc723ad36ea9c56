/*
 * Helper for the More tab's tests that reads the message center list as "title: content" strings.
 */
package com.altarix.mobile.activity.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.mobile.R;

import java.util.ArrayList;
import java.util.List;

/** Test helper of the More tab's tests (the shared ones are in AppRun). */
public final class MoreRun {
	private MoreRun() {
	}

	/** The message rows the message center shows now ("title: content"), top to bottom. */
	public static List<String> rows(Activity messages) {
		ListView list = messages.findViewById(R.id.mcListView);
		// Idling the main looper first lets pending adapter updates lay out their rows before the
		// children are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		// A hidden list reads as empty, and only rows laid out as children are read.
		for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Children without tv_content are skipped, so only message rows are returned.
			if (row.findViewById(R.id.tv_content) != null) {
				rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + ": "
						+ ((TextView) row.findViewById(R.id.tv_content)).getText());
			}
		}
		return rows;
	}
}
