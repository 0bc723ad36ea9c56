/*
 * Robolectric tests of the home tab: the carousel with the four product tabs, their paging and
 * pull-to-refresh, the logged-out title, the back-twice exit, an offline restart, and a progress
 * ring drawn before any background is set. The rows helper reads product names straight from the
 * list's adapter. Each UI test starts the app, acts on views and then polls with waitUntil,
 * because the list and carousel fill in asynchronously after their requests answer.
 */
package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.launch;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.pullDown;
import static com.altarix.mobile.AppRun.scrollToEnd;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.view.RoundProgressBar;
import com.altarix.mobile.view.SlideShowView;
import com.altarix.mobile.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/** The product names the home list shows, in order. */
	static List<String> rows(XListView list) {
		// Only UserList items are collected, so any other item the adapter holds never counts
		// toward the sizes compared with 10 below.
		List<String> names = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof UserList) {
				names.add(((UserList) adapter.getItem(i)).getLoanProName());
			}
		}
		return names;
	}

	@Test
	public void homeTabShowsTheCarouselAndFourProductTabsWithPagingAndRefresh() {
		MainTabActivity tabs = startApp();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		SlideShowView carousel = home.findViewById(R.id.slideshowView);
		XListView list = home.findViewById(R.id.home_list);
		// Both conditions are needed because the carousel and the first tab load through separate
		// requests that can finish in either order.
		waitUntil("carousel and first tab", () -> carousel.imageData.size() == 3 && rows(list).contains("新手体验标"));

		home.findViewById(R.id.btn_tab2).performClick();
		// A page holds 10 products, so the first load shows exactly 10 and the page-2 load below
		// shows more than 10.
		waitUntil("tab 2, page 1", () -> rows(list).size() == 10);
		scrollToEnd(list);
		waitUntil("tab 2, page 2", () -> rows(list).size() > 10);
		// The count after page 2 is kept so that the empty third page, which only raises the
		// last-data toast, is shown not to add or drop rows.
		int all = rows(list).size();
		scrollToEnd(list);
		waitUntil("tab 2, the empty page 3", () -> "已经是最后一条数据了!".equals(toast()));
		assertEquals(all, rows(list).size());
		pullDown(list);
		// Pull-down reloads from page 1 and replaces the rows, so a list of, say, 14 rows goes
		// back to exactly 10.
		waitUntil("tab 2 refreshed to page 1", () -> rows(list).size() == 10);

		home.findViewById(R.id.btn_tab3).performClick();
		waitUntil("tab 3", () -> rows(list).contains("码头年年丰"));
		home.findViewById(R.id.btn_tab4).performClick();
		// The transfers on offer are the stand-in's first page now: other tests in this JVM offer, sell and revoke some.
		List<String> transfers = new ArrayList<>();
		// Page 1 (startPage 1, prepage 10) of list type 4 is fetched at this moment and becomes
		// the expected list. The non-empty check stops an empty answer from passing against an
		// empty screen.
		call(null, "loan/loan_pro", "l_t", "4", "startPage", "1", "prepage", "10").getAsJsonArray()
				.forEach(t -> transfers.add(t.getAsJsonObject().get("loanProName").getAsString()));
		waitUntil("tab 4: the credit transfers", () -> !transfers.isEmpty() && rows(list).equals(transfers));

		TextView title = home.findViewById(R.id.title_iv_right);
		// Logged out, the title's right button reads 登录, and tapping it opens the login screen.
		assertEquals("登录", title.getText().toString());
		title.performClick();
		assertTrue(next(home) instanceof UserLoginActivity);
		assertNoScreenFailed();
	}

	@Test
	public void backTwiceLeavesTheAppAndAnOfflineStartShowsTheLastLists() {
		MainTabActivity tabs = startApp();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		// The first tab's rows are the baseline that the offline start must show again.
		waitUntil("first tab", () -> rows(home.findViewById(R.id.home_list)).contains("新手体验标"));
		List<String> shown = rows(home.findViewById(R.id.home_list));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only raises the confirm toast, and the second one finishes the home
		// screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次将退出Altarix!", toast());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		tabs.getLocalActivityManager().dispatchDestroy(true); // on a device the tab host finishes with it, and its screens go

		// Nothing listens on port 1 of the loopback address, so every request from the next start
		// fails.
		System.setProperty("altarix.host", "127.0.0.1:1"); // no network now
		HomeActivity offline = (HomeActivity) ((MainTabActivity) launch()).getCurrentActivity();
		// After the failure toast the list must equal the rows of the previous start, so the lists
		// shown offline are the ones kept from the last online run.
		waitUntil("the failed requests", () -> "加载失败，请检查网络!".equals(toast()));
		assertEquals(shown, rows(offline.findViewById(R.id.home_list)));
	}

	@Test
	public void aRowsProgressRingDrawsBeforeItsBackgroundIsSet() {
		// The ring is laid out at 56×56 and drawn onto a bitmap with no background ever set. The
		// test passes as long as draw throws nothing.
		RoundProgressBar ring = new RoundProgressBar(RuntimeEnvironment.getApplication());
		ring.layout(0, 0, 56, 56);
		ring.draw(new Canvas(Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888)));
	}
}
