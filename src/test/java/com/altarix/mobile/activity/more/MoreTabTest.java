/*
 * Tests of the More tab. It shows coins, the unread count and the version, and opens each entry's
 * screen. Logging out goes through a confirm dialog, after which the member tabs lead to login.
 * About and contact screens show server texts and QR pages that close. The news page carries the
 * session, and the app's login link ends it. Push broadcasts are handled, and an opened
 * notification starts the welcome screen. The push and extras helpers send a broadcast and let the
 * main looper deliver it before the asserts run.
 */
package com.altarix.mobile.activity.more;

import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.more;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.WebViewActivity;
import com.altarix.mobile.activity.WelcomeActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.MyDimeACtivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.util.SystemPreferences;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Test
	public void moreTabShowsCoinsAndUnreadOpensItsEntriesAndLogsOut() {
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		MoreActivity more = more(tabs);
		// The unread count is 1, the welcome message. Once it shows, the coins field has been
		// filled too and reads 0.
		waitUntil("coins and unread count", () -> text(more, R.id.tv_message).equals("1"));   // the welcome message
		assertEquals("0", text(more, R.id.myaccount_tv));
		assertEquals("已经是最新版本了", text(more, R.id.version_tv));

		// rows and screens are parallel arrays: the entry at index i must open the screen class at
		// index i.
		int[] rows = {R.id.setting_bs, R.id.mygb, R.id.layout_xxzx, R.id.setting_btc, R.id.setting_new, R.id.setting_aus,
				R.id.setting_contactus};
		Class<?>[] screens = {SecuritySettingsActivity.class, MyDimeACtivity.class, MessageCenterActivity.class,
				TradingSetActivity.class, WebViewActivity.class, AboutUsActivity.class, ContactUsActivity.class};
		for (int i = 0; i < rows.length; i++) {
			Activity screen = open(more, rows[i]);
			assertEquals(screens[i], screen.getClass());
		}
		// Feedback is only tapped, and must not fail.
		tap(more, R.id.setting_feedback);
		tap(more, R.id.setting_updates);
		assertEquals("已经是最新版本了", toast());
		tap(more, R.id.setting_share);
		assertEquals("正在启动,请稍候", toast());

		tap(more, R.id.button_sysem_exit);
		// Logging out asks first. The latest dialog is the confirm, and its OK closes it, shows
		// the success toast, returns to home and clears the login state.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("退出", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("已成功退出!", toast());
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
		assertFalse(MSystem.isLogin());
		// Once logged out, checking the account or settings tab starts the login screen. Tapping
		// home in between makes each check start from the home tab.
		for (int tab : new int[] {R.id.main_tab_account, R.id.main_tab_settings}) {
			((RadioButton) tabs.findViewById(tab)).setChecked(true);
			assertEquals(UserLoginActivity.class.getName(), shadowOf((Activity) tabs).getNextStartedActivity().getComponent().getClassName());
			tap(tabs, R.id.main_tab_home);
		}
	}

	@Test
	public void aboutAndContactShowTheServersTextsAndTheirPagesClose() {
		MoreActivity more = more(startApp(member(null, 0)[0]));
		AboutUsActivity about = open(more, R.id.setting_aus);
		waitUntil("the article", () -> text(about, R.id.adminArticle_tv).startsWith("码头益是一个网络借贷信息中介平台"));
		ContactUsActivity contact = open(more, R.id.setting_contactus);
		waitUntil("the contacts", () -> text(contact, R.id.hotline_tv).equals("400-000-0000"));
		assertEquals("码头益理财 @码头益理财 100000001 www.service.example 工作日 9:00-18:00", text(contact, R.id.weiXinPublicAccount_tv)
				+ " " + text(contact, R.id.sinaWeibo_tv) + " " + text(contact, R.id.officialQQGroup_tv) + " "
				+ text(contact, R.id.altarixOfficialWebsite_tv) + " " + text(contact, R.id.serviceTime_tv));

		// The two rows both open ScanCodeActivity, the first showing im_1 and the second im_2. The
		// first page closes from its title back button and the second from rlayout.
		int[] rows = {R.id.one_LinearLayout, R.id.two_layout};
		int[] closers = {R.id.title_iv_left, R.id.rlayout};
		for (int i = 0; i < 2; i++) {
			ScanCodeActivity qr = open(contact, rows[i]);
			assertEquals(i == 0, qr.findViewById(R.id.im_1).getVisibility() == View.VISIBLE);
			assertEquals(i == 1, qr.findViewById(R.id.im_2).getVisibility() == View.VISIBLE);
			tap(qr, closers[i]);
			assertTrue(qr.isFinishing());
		}

		// The screen is built directly to check its title and its back button.
		InviteWinActivity win = Robolectric.buildActivity(InviteWinActivity.class).setup().get();   // nothing in the app opens it
		assertEquals("邀请成功", text(win, R.id.title_text_center));
		tap(win, R.id.title_iv_left);
		assertTrue(win.isFinishing());
	}

	@Test
	public void newsPageCarriesTheSessionAndAnAltarixLinkAsksForLoginAgain() {
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		WebViewActivity news = open(more(tabs), R.id.setting_new);
		assertEquals("官方公告", text(news, R.id.title_text_center));
		WebView web = news.findViewById(R.id.webview);
		// The session id stored in preferences must go out both as the sessionId header of the
		// load and as a cookie for that URL.
		String url = shadowOf(web).getLastLoadedUrl(), session = SystemPreferences.getinstance().getString("sessionId");
		assertEquals(AppConfig.mInterface + "message/news.action", url);
		assertEquals(session, shadowOf(web).getLastAdditionalHttpHeaders().get("sessionId"));
		assertEquals("sessionId=" + session, CookieManager.getInstance().getCookie(url));

		// The client takes over the app's login link (returns true). After the looper runs, the
		// news page has closed, the login screen has opened, the member is logged out and the tabs
		// are back on home.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "altarix://login"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(news.isFinishing());
		assertTrue(next(news) instanceof UserLoginActivity);
		assertFalse(MSystem.isLogin());
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
	}

	private static void push(String action, Bundle extras) {
		// The broadcast carries the app's package as its category, and idling the main looper lets
		// the receiver run before the caller asserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).addCategory("com.altarix.mobile").putExtras(extras));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bundle extras(String... kv) {
		Bundle b = new Bundle();
		// The arguments are read as key, value pairs. An odd count would throw
		// ArrayIndexOutOfBoundsException on the missing value.
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return b;
	}

	@Test
	public void pushBroadcastsAreHandledAndAnOpenedNotificationOpensTheApp() {
		startApp();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		push(JPushInterface.ACTION_REGISTRATION_ID, extras(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, extras(JPushInterface.EXTRA_MESSAGE, "自定义消息"));
		push(JPushInterface.ACTION_RICHPUSH_CALLBACK, extras(JPushInterface.EXTRA_EXTRA, "{}"));
		// Registration, custom-message and rich-push broadcasts are only logged. Lines containing
		// onReceive are filtered out, and none of these starts an activity.
		assertEquals(Arrays.asList("[MyReceiver] 接收Registration Id : reg-1", "[MyReceiver] 接收到推送下来的自定义消息: 自定义消息",
				"[MyReceiver] 用户收到到RICH PUSH CALLBACK: {}"), ShadowLog.getLogsForTag("JPush").stream()
				.map(l -> l.msg).filter(l -> !l.contains("onReceive")).collect(Collectors.toList()));
		assertNull(app.getNextStartedActivity());

		Bundle received = extras(JPushInterface.EXTRA_ALERT, "到账提醒", JPushInterface.EXTRA_TITLE, "码头益",
				JPushInterface.EXTRA_EXTRA, "{\"cardNo\":\"6222\",\"pushType\":\"1\"}");
		received.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		// A received notification is forwarded as a broadcast of the receiver's own action. The
		// second one, with no extra, must be handled too.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, received);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras(JPushInterface.EXTRA_ALERT, "无附加数据"));
		assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> "com.duopocket.pushListener".equals(i.getAction())));

		String[] extra = {"{}", "{\"cardNo\":\"6222\"}", "{\"cardNo\":\"6222\",\"pushType\":\"2\"}", null};
		// Expected "alert title cardNo" for each extra: {} or no extra gives a null cardNo, a
		// cardNo is passed on, and pushType 2 passes none of the three.
		String[] shown = {"到账提醒 码头益 null", "到账提醒 码头益 6222", "null null null", "到账提醒 码头益 null"};
		Intent opened = null;
		for (int i = 0; i < extra.length; i++) {
			push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras(JPushInterface.EXTRA_ALERT, "到账提醒", JPushInterface.EXTRA_TITLE,
					"码头益", JPushInterface.EXTRA_EXTRA, extra[i]));
			opened = app.getNextStartedActivity();
			assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals("welcom", opened.getStringExtra("from"));
			// Starting from a receiver needs FLAG_ACTIVITY_NEW_TASK, since no activity task is
			// there to start in.
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			assertEquals(shown[i], opened.getStringExtra("alert") + " " + opened.getStringExtra("title") + " "
					+ opened.getStringExtra("cardNo"));
		}
		// The last opened intent starts the welcome screen, which after 3 seconds of looper time
		// moves on to the main tabs.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(next(welcome) instanceof MainTabActivity);
	}
}
