package com.altarix.mobile.activity.home;

import static com.altarix.mobile.AppRun.launch;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.home.LoginTest.assertNoScreenFailed;
import static com.altarix.mobile.activity.home.LoginTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.view.SlideShowView;
import com.altarix.mobile.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/** The product names the home list shows, in order. */
	static List<String> rows(XListView list) {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof UserList) {
				names.add(((UserList) adapter.getItem(i)).getLoanProName());
			}
		}
		return names;
	}

	private static void scrollToEnd(HomeActivity home, XListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pullDown(XListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		int[] ys = {10, 40, 100, 400};
		for (int i = 0; i <= ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, ys[Math.min(i, ys.length - 1)], 0));
		}
	}

	@Test
	public void homeTabShowsTheCarouselAndFourProductTabsWithPagingAndRefresh() {
		MainTabActivity tabs = start();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		SlideShowView carousel = home.findViewById(R.id.slideshowView);
		XListView list = home.findViewById(R.id.home_list);
		waitUntil("carousel and first tab", () -> carousel.imageData.size() == 3 && rows(list).contains("新手体验标"));

		home.findViewById(R.id.btn_tab2).performClick();
		waitUntil("tab 2, page 1", () -> rows(list).size() == 10);
		scrollToEnd(home, list);
		waitUntil("tab 2, page 2", () -> rows(list).size() > 10);
		int all = rows(list).size();
		scrollToEnd(home, list);
		waitUntil("tab 2, the empty page 3", () -> "已经是最后一条数据了!".equals(toast()));
		assertEquals(all, rows(list).size());
		pullDown(list);
		waitUntil("tab 2 refreshed to page 1", () -> rows(list).size() == 10);

		home.findViewById(R.id.btn_tab3).performClick();
		waitUntil("tab 3", () -> rows(list).contains("码头年年丰"));
		home.findViewById(R.id.btn_tab4).performClick();
		waitUntil("tab 4: the credit transfers", () -> rows(list).containsAll(List.of("码头年年丰", "稳盈宝A01")));

		TextView title = home.findViewById(R.id.title_iv_right);
		assertEquals("登录", title.getText().toString());
		title.performClick();
		assertTrue(next(home) instanceof UserLoginActivity);
		assertNoScreenFailed();
	}

	@Test
	public void backTwiceLeavesTheAppAndAnOfflineStartShowsTheLastLists() {
		MainTabActivity tabs = start();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		waitUntil("first tab", () -> rows(home.findViewById(R.id.home_list)).contains("新手体验标"));
		List<String> shown = rows(home.findViewById(R.id.home_list));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次将退出Altarix!", toast());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		tabs.getLocalActivityManager().dispatchDestroy(true); // on a device the tab host finishes with it, and its screens go

		System.setProperty("altarix.host", "127.0.0.1:1"); // no network now
		HomeActivity offline = (HomeActivity) ((MainTabActivity) launch()).getCurrentActivity();
		waitUntil("the failed requests", () -> "加载失败，请检查网络!".equals(toast()));
		assertEquals(shown, rows(offline.findViewById(R.id.home_list)));
	}
}
