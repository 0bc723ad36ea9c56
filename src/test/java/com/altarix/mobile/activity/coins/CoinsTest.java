/*
 * Tests the coin features end to end. Each test starts the app against a fresh StubServer of its
 * own, logs in the seeded member and walks the screens with AppRun's taps and waits, while the
 * server's answers decide what the screens show. Claims, shares and exchanges change that server's
 * state, so the tests compare balances before and after, such as 100 plus the coins won. The
 * @After step stops the private server, re-points the app at the JVM-wide one and fails the test
 * if any screen's setup showed an error toast.
 */
package com.altarix.mobile.activity.coins;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.more;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.row;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.AppRun;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.activity.home.DrawASuccessfuActivity;
import com.altarix.mobile.activity.home.ExchangeDetailsActivity;
import com.altarix.mobile.activity.home.ExchangeGoodsWinActivity;
import com.altarix.mobile.activity.home.ExchangeWinActivity;
import com.altarix.mobile.activity.home.MyDimeACtivity;
import com.altarix.mobile.activity.home.ShoppingMallActivity;
import com.altarix.mobile.activity.home.StoreHistoryActivity;
import com.altarix.mobile.domain.ShoppingMall;
import com.altarix.mobile.view.XListView;
import com.altarix.server.StubServer;

import java.io.IOException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Coins, the coin shop and sharing, from the app's start as the seeded member demo (100 coins). */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
	/**
	 * This test's private server; its claims and coins start fresh in each test.
	 */
	private StubServer own;
	private MainTabActivity tabs;

	/**
	 * AppRun.startApp() and logIn(demo), against a stand-in of this test's own: a claim holds for the
	 * whole day, so each test needs demo unclaimed and at its seeded 100 coins whatever ran before.
	 */
	private void start() throws IOException {
		AppRun.server();
		own = StubServer.start(0);
		// Must follow AppRun.server(), which sets the same property to the shared server's port.
		System.setProperty("altarix.host", "127.0.0.1:" + own.port());
		tabs = AppRun.logIn(AppRun.launchThroughGuide(), "demo", "123456");
	}

	@After
	public void stopOwnServer() {
		// Stopped before server() re-points the host, so the next test starts against the shared
		// server unless it starts its own.
		own.stop();
		AppRun.server();
		assertNoScreenFailed();
	}

	/** Taps; returns the toast that the tap showed (null if none). */
	static String tapToast(View v) {
		// Comparing toast counts, rather than reading the latest toast, tells a new toast apart
		// from an earlier one with the same text.
		int shown = ShadowToast.shownToastCount();
		tap(v);
		return ShadowToast.shownToastCount() > shown ? toast() : null;
	}

	/** My coins from the More tab, once its balance has loaded. */
	private MyDimeACtivity myCoinsFromMore() {
		Activity more = more(tabs);
		tap(more, R.id.mygb);
		MyDimeACtivity dime = next(more);
		// The sure-win figure stays empty until the balance answer arrives.
		waitUntil("my coins", () -> !text(dime, R.id.tv_sureWinCoin).isEmpty());
		return dime;
	}

	/** Claims with the given button; returns the coins won, shown by the result screen. */
	private static int claim(MyDimeACtivity dime, int button) {
		tap(dime, button);
		// The my-coins screen finishes once a claim succeeds, and the result screen is the one it
		// started.
		waitUntil("the claim", dime::isFinishing);
		DrawASuccessfuActivity won = next(dime);
		return Integer.parseInt(text(won, R.id.tv_mygb1));
	}

	/** The names of the goods the shop lists. */
	private static List<String> goods(XListView list) {
		List<String> names = new ArrayList<>();
		// Walks every adapter position, header and footer included; their items are not
		// ShoppingMall and are skipped, and nothing is read while no adapter is set.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof ShoppingMall) {
				names.add(((ShoppingMall) list.getAdapter().getItem(i)).getGoodName());
			}
		}
		return names;
	}

	private static Object toastContext() {
		// Reads the toast's private context field to learn which screen showed it.
		return ReflectionHelpers.getField(ShadowToast.getLatestToast(), "mContext");
	}

	private static int drawable(View v) {
		// The resource id the background was created from tells an enabled claim button from a
		// disabled one.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void myCoinsFromTheHomeTabClaimOnceAndTheMoreTabShowsItClaimed() throws IOException {
		start();
		Activity home = tabs.getCurrentActivity();
		waitUntil("签到 on the title", () -> text(home, R.id.title_iv_right).equals("签到"));
		tap(home, R.id.title_iv_right);
		MyDimeACtivity dime = next(home);
		waitUntil("my coins", () -> text(dime, R.id.tv_accCoin).equals("100"));
		assertEquals("10", text(dime, R.id.tv_sureWinCoin));
		assertEquals(R.drawable.obtain_btn_normal, drawable(dime.findViewById(R.id.btn_1)));
		int won = claim(dime, R.id.btn_1);
		// Claim results vary within a range, so only the bounds are checked.
		assertTrue(won >= 5 && won <= 10);

		MyDimeACtivity again = myCoinsFromMore();
		// Example: winning 7 coins shows 107.
		assertEquals(100 + won + "", text(again, R.id.tv_accCoin));
		// A claim with one button disables the others too, since only one claim is allowed a day.
		assertEquals(R.drawable.obtain_btn_disabled, drawable(again.findViewById(R.id.btn_2)));
	}

	@Test
	public void aClaimTappedAfterMyCoinsFailedToLoadIsStillSent() throws IOException {
		start();
		// Stopping the private server makes every later request fail.
		own.stop(); // the network goes
		Activity more = more(tabs);
		tap(more, R.id.mygb);
		MyDimeACtivity dime = next(more);
		// answered() holds once the failed balance request's progress dialog has closed.
		waitUntil("the failed balance", AppRun::answered);
		int shown = ShadowToast.shownToastCount();
		tap(dime, R.id.btn_1);
		waitUntil("the failed claim", () -> ShadowToast.shownToastCount() > shown);
		assertEquals("您的网络不给力呀~", toast());
	}

	@Test
	public void shareFromMyCoinsClaimsTheShareRewardOnTheScreenItOpens() throws IOException {
		start();
		Activity more = more(tabs);
		// Sharing from More first checks that the share board still opens on the my-coins screen
		// afterwards.
		tap(more, R.id.setting_share); // a share from another screen first
		MyDimeACtivity dime = myCoinsFromMore();
		assertEquals("正在启动,请稍候", tapToast(dime.findViewById(R.id.btn_3)));
		// The toast's context must be the my-coins screen, not the More screen that shared first.
		assertSame(dime, toastContext());
		ExchangeWinActivity win = next(dime);
		waitUntil("the share reward", () -> !text(win, R.id.tv_mygb1).isEmpty());
		int won = Integer.parseInt(text(win, R.id.tv_mygb1));
		// A share reward ranges from 10 to 30 coins.
		assertTrue(won >= 10 && won <= 30);

		MyDimeACtivity again = myCoinsFromMore();
		assertEquals(100 + won + "", text(again, R.id.tv_accCoin));
		assertEquals(R.drawable.obtain_btn_disabled, drawable(again.findViewById(R.id.btn_3)));
	}

	@Test
	public void coinHistoryShowsTheMonthsIncomeOutlayAndRecords() throws IOException {
		start();
		int won = claim(myCoinsFromMore(), R.id.btn_1);
		MyDimeACtivity dime = myCoinsFromMore();
		tap(dime, R.id.title_iv_right);
		// Opening the history finishes the my-coins screen.
		assertTrue(dime.isFinishing());
		StoreHistoryActivity history = next(dime);
		assertEquals(100 + won + "", text(history, R.id.tv_accCoin));
		XListView list = history.findViewById(R.id.listview1);
		// Waits until the adapter holds rows beyond its header and footer.
		waitUntil("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
				+ list.getFooterViewsCount());
		// Position 1 is the first month's row, position 0 being the pull header.
		View month = list.getAdapter().getView(1, null, list);
		// YearMonth's yyyy-MM form of the current month.
		assertEquals(YearMonth.now().toString(), text(month, R.id.tv_month));
		assertEquals(won + "", text(month, R.id.tv_incomeSum));
		assertEquals("0", text(month, R.id.tv_outlaySum));
		View records = month.findViewById(R.id.hint_layout);
		assertEquals(View.GONE, records.getVisibility());
		// A click on the month row expands its records; position 1 counts the header.
		list.performItemClick(month, 1, 0);
		assertEquals(View.VISIBLE, records.getVisibility());
		assertEquals("签到", text(records, R.id.tv_coinOptType));
		assertEquals("+" + won, text(records, R.id.tv_memberCoin));
	}

	@Test
	public void coinShopListsBothTabsOpensTheLotteryAndExchangesAGood() throws IOException {
		start();
		int won = claim(myCoinsFromMore(), R.id.btn_1);
		MyDimeACtivity dime = myCoinsFromMore();
		tap(dime, R.id.btn_ShopDime);
		ShoppingMallActivity shop = next(dime);
		XListView list = shop.findViewById(R.id.mlistviwe);
		List<String> exchange = List.of("话费充值卡10元", "码头益定制U盘", "购物卡50元");
		// Both the list and the shop's balance must have loaded before the tabs are switched.
		waitUntil("the goods to exchange", () -> goods(list).equals(exchange) && text(shop, R.id.accCoin_tv).equals(100 + won + ""));
		tap(shop, R.id.tab2);
		waitUntil("the lottery goods", () -> goods(list).equals(List.of("幸运大转盘", "钢镚刮刮乐")));
		tap(row(list, 0).findViewById(R.id.iv_2));
		WebViewActivity lottery = next(shop);
		WebView page = lottery.findViewById(R.id.webview);
		// The lottery page's address joins the interface base, the action path and the session.
		assertEquals(AppConfig.mInterface + "member/prize_index.action?" + MSystem.sessionId, shadowOf(page).getLastLoadedUrl());

		tap(shop, R.id.tab1);
		waitUntil("the goods to exchange", () -> goods(list).equals(exchange));
		tap(row(list, 0).findViewById(R.id.iv_2));
		ExchangeDetailsActivity details = next(shop);
		assertEquals("话费充值卡10元兑换", text(details, R.id.tv_1));
		tap(details, R.id.button);
		// The exchange has succeeded once the details screen starts another screen.
		waitUntil("the exchange", () -> shadowOf(details).peekNextStartedActivity() != null);
		ExchangeGoodsWinActivity done = next(details);
		assertEquals("话费充值卡10元", text(done, R.id.tv_mygb1));
		tap(details, R.id.button); // back on the details, a second exchange: the server refuses it
		waitUntil("the server's refusal", () -> "钢镚不足，兑换话费充值卡10元需要100钢镚".equals(toast()));
		assertNull(shadowOf(details).getNextStartedActivity());
		tap(done, R.id.button);
		ShoppingMallActivity again = next(done);
		// The first good cost 100 coins, as the refusal text states, so 100 + won - 100 leaves
		// won.
		waitUntil("the coins left", () -> text(again, R.id.accCoin_tv).equals(won + ""));
	}

	@Test
	public void sharingPostsToEachOfTheEightPlatformsAndOpensTheShareBoardFromTheScreenThatAsks() throws IOException {
		start();
		Activity more = more(tabs);
		assertEquals("正在启动,请稍候", tapToast(more.findViewById(R.id.setting_share)));
		assertSame(more, toastContext());
		((RadioButton) tabs.findViewById(R.id.main_tab_account)).setChecked(true);
		Activity account = tabs.getCurrentActivity();
		// The invite screen is reached through the account tab's invite-friends row and then the
		// record screen's share row.
		tap(account, R.id.layout_invitefriends);
		Activity record = next(account);
		tap(record, R.id.layout_share);
		Activity invite = next(record);
		// codes 0 to 7: WeChat, Moments, Sina, SMS, QQ, e-mail, Qzone, Tencent Weibo
		for (int view : new int[] {R.id.weixin_iv, R.id.message_iv, R.id.sina_iv, R.id.layout_4, R.id.circle_iv,
				R.id.layout_3, R.id.layout_1, R.id.layout_2}) {
			// Every platform shows the launching toast, and on the invite screen itself.
			assertEquals("正在启动,请稍候", tapToast(invite.findViewById(view)));
			assertSame(invite, toastContext());
		}
		assertNull(shadowOf(invite).getNextStartedActivity()); // only the my-coins share claims a reward
	}

	@Test
	public void oneClaimADayWhicheverButtonAndWhicheverScreenAsks() throws IOException {
		start();
		Activity home = tabs.getCurrentActivity();
		waitUntil("签到 on the title", () -> text(home, R.id.title_iv_right).equals("签到"));
		tap(home, R.id.title_iv_right);
		MyDimeACtivity first = next(home);
		waitUntil("my coins", () -> text(first, R.id.tv_accCoin).equals("100"));
		// This claim goes through a second my-coins screen with another button, so the first
		// screen is left showing stale figures.
		int won = claim(myCoinsFromMore(), R.id.btn_2);
		// the first screen still shows today's coins unclaimed: the server refuses its claims
		tap(first, R.id.btn_1);
		waitUntil("the server's refusal", () -> "今天已领取！".equals(toast()));
		// A refused claim leaves the screen open.
		assertFalse(first.isFinishing());
		assertEquals("正在启动,请稍候", tapToast(first.findViewById(R.id.btn_3)));
		ExchangeWinActivity share = next(first);
		waitUntil("the server's refusal", () -> "今天已领取！".equals(toast()));
		// The share screen opens, but with the reward refused its figure stays empty.
		assertEquals("", text(share, R.id.tv_mygb1));

		MyDimeACtivity again = myCoinsFromMore();
		assertEquals(100 + won + "", text(again, R.id.tv_accCoin));
		for (int button : new int[] {R.id.btn_1, R.id.btn_2, R.id.btn_3}) {
			// On a fresh screen every button is refused with the same toast and opens nothing.
			assertEquals("今天已领取！", tapToast(again.findViewById(button)));
			assertNull(shadowOf(again).getNextStartedActivity());
		}
	}

	@Test
	public void tooFewCoinsTheShopRefusesAGoodThatCostsAllTheCoinsOrMore() throws IOException {
		start();
		MyDimeACtivity dime = myCoinsFromMore();
		tap(dime, R.id.btn_ShopDime);
		ShoppingMallActivity shop = next(dime);
		XListView list = shop.findViewById(R.id.mlistviwe);
		waitUntil("the goods", () -> goods(list).size() == 3 && text(shop, R.id.accCoin_tv).equals("100"));
		// With exactly 100 coins, the goods costing 100 and 300 both show the disabled button, so
		// a cost equal to the balance is refused too.
		for (int i = 0; i < 2; i++) { // 100 and 300 coins
			ImageView exchange = row(list, i).findViewById(R.id.iv_2);
			assertEquals(R.drawable.obtain_btn_disabled, shadowOf(exchange.getDrawable()).getCreatedFromResId());
			// Tapping a disabled exchange shows only the too-few-coins toast.
			assertEquals("钢镚不足！", tapToast(exchange));
			assertNull(shadowOf(shop).getNextStartedActivity());
		}
	}
}
