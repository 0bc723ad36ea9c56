/*
 * Message center tests. The first builds a member with account notices and one activity notice,
 * lists them by tab, deletes a tapped notice, checks it stays gone after the screen resumes, then
 * changes two channel toggles and checks they persist when the settings tab is opened again. The
 * second checks that a progress dialog hidden and reshown at once stays up. The toggles helper
 * turns the 21 setting toggles into a compact string for comparison.
 */
package com.altarix.mobile.activity.more;

import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.later;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.more;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.more.MoreRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import com.altarix.mobile.AppRun;
import com.altarix.mobile.R;
import com.altarix.mobile.view.WaitingDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	/**
	 * There are 21 toggles, seven rows of three channels, in row order. The position in this array
	 * is what the toggles string is built from.
	 */
	private static final int[] TOGGLES = {R.id.but_1, R.id.but_2, R.id.but_3, R.id.but_4, R.id.but_5, R.id.but_6, R.id.but_7,
			R.id.but_8, R.id.but_9, R.id.but_10, R.id.but_11, R.id.but_12, R.id.but_13, R.id.but_14, R.id.but_15, R.id.but_16,
			R.id.but_17, R.id.but_18, R.id.but_19, R.id.but_20, R.id.but_21};

	/** The settings tab's toggles, row by row: "1" on, "0" off. */
	private static String toggles(MessageCenterActivity messages) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < TOGGLES.length; i++) {
			// A space follows every third toggle (i % 3 == 2), so 21 flags become seven groups
			// such as "100 100 …". trim drops the space after the last group.
			s.append(((ToggleButton) messages.findViewById(TOGGLES[i])).isChecked() ? "1" : "0").append(i % 3 == 2 ? " " : "");
		}
		return s.toString().trim();
	}

	private static MessageCenterActivity settingsTab(MoreActivity more) {
		MessageCenterActivity messages = open(more, R.id.layout_xxzx);
		// The first tab's request must be answered before switching tabs, so its late answer
		// cannot land on the settings view.
		waitUntil("the list", AppRun::answered);
		tap(messages, R.id.but_tab4);
		// The wait ends on but_1 turning on, since every row's first toggle is on by default, as
		// the assertion below shows.
		waitUntil("the settings", () -> ((ToggleButton) messages.findViewById(R.id.but_1)).isChecked());
		assertEquals(View.VISIBLE, messages.findViewById(R.id.info_settings).getVisibility());
		assertEquals(View.GONE, messages.findViewById(R.id.mcListView).getVisibility());
		return messages;
	}

	@Test
	public void messageTabsListAndDeleteTheTappedMessageAndSettingsKeepEachRowsChannels() {
		String[] m = member(null, 0);   // its notices: 注册成功, then (account type) 交易密码 and 实名认证, and (activity type) 好友注册
		call(m[1], "member/s_pass", "r_pass", "abc123", "type", "2");
		call(m[1], "member/auth", "a_n", "李四", "a_idcard", "110101199001011235");
		String friend = member(m[3], 0)[0];
		MoreActivity more = more(startApp(m[0]));
		MessageCenterActivity messages = open(more, R.id.layout_xxzx);
		// The first tab is empty for this member: tow_layout shows and the list is hidden.
		waitUntil("the empty first tab", () -> messages.findViewById(R.id.tow_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, messages.findViewById(R.id.mcListView).getVisibility());

		tap(messages, R.id.but_tab3);
		waitUntil("the activity notice", () -> rows(messages).equals(Arrays.asList(
				"好友注册: 您邀请的好友 m***" + friend.charAt(friend.length() - 1) + " 已注册。")));
		assertEquals(View.GONE, messages.findViewById(R.id.tow_layout).getVisibility());
		tap(messages, R.id.but_tab2);
		// Account notices come newest first, the reverse of the order the calls above produced
		// them.
		List<String> notices = Arrays.asList("实名认证: 实名认证成功：李四", "交易密码: 交易密码已设置。", "注册成功: 欢迎注册，已赠送体验金5000.00元。");
		waitUntil("the account notices", () -> rows(messages).equals(notices));

		ListView list = messages.findViewById(R.id.mcListView);
		// The child index is the adapter position minus the first visible position. Position 2 is
		// the second notice (notices.get(1)), which the wait below expects to vanish.
		View second = list.getChildAt(2 - list.getFirstVisiblePosition());
		// The row is clicked before its delete_btn is tapped, matching the order of a user's
		// actions.
		list.performItemClick(second, 2, 2);
		tap(second.findViewById(R.id.delete_btn));
		waitUntil("the list without it", () -> rows(messages).equals(Arrays.asList(notices.get(0), notices.get(2))));

		// Pausing and resuming reloads the list, so the deletion is proven kept by the server, not
		// only by the view.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(messages);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(messages);   // the user comes back to the tab
		waitUntil("the list again", AppRun::answered);
		assertEquals(Arrays.asList(notices.get(0), notices.get(2)), rows(messages));

		MessageCenterActivity settings = settingsTab(more);
		assertEquals("100 100 100 100 100 100 100", toggles(settings));   // only inner messages, for every row
		// but_17 is the middle toggle of row 6 (buttons 16–18), turning that row from "100" to
		// "110".
		tap(settings, R.id.but_17);   // row 6 by SMS
		waitUntil("the setting", AppRun::answered);
		// but_19 is row 7's first toggle, turning that row from "100" to "000".
		tap(settings, R.id.but_19);   // row 7 no more inner messages
		waitUntil("the setting", AppRun::answered);
		// btn7 expands layout_77 and tapping layout_7 collapses it again.
		tap(settings, R.id.btn7);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_77).getVisibility());
		tap(settings, R.id.layout_7);
		assertEquals(View.GONE, settings.findViewById(R.id.layout_77).getVisibility());
		// A freshly opened settings tab reads its toggles again, so this shows both changes were
		// saved.
		assertEquals("100 100 100 100 100 110 000", toggles(settingsTab(more)));
	}

	@Test
	public void aLoadStartedSoonAfterTheLastOneEndedKeepsItsProgressDialog() {
		WaitingDialog progress = new WaitingDialog(Robolectric.buildActivity(Activity.class).setup().get());
		// The dialog is shown, hidden at once and shown again. After 1000 ms the second load's
		// dialog must still be up, so the first hide, which keeps the dialog for its least time,
		// must not close the later one.
		progress.showProgress(1);
		progress.hideProgress();    // at once: the dialog stays its least time, then goes
		progress.showProgress(1);   // the next tab's load
		later(1000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
