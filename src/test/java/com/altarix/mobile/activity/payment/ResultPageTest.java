/*
 * Tests the result page in isolation, started directly with a type extra. For each type, it checks
 * the title and the button text. Three of the buttons must start their target screen and close the
 * page. A recharge page must also report a network failure when it refreshes the account. The app
 * is first started for a new member before any page is built.
 */
package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.myaccount.DoanDetailActivity;
import com.altarix.mobile.activity.myaccount.MsimTabActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

	private static TopUpSuccessActivity page(String type) {
		// Builds and sets up the page with no extra except type.
		return Robolectric.buildActivity(TopUpSuccessActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	@Test
	public void eachResultTypeNamesItsSuccessAndItsButtonGoesWhereItSays() {
		startApp(member(null, 0)[0]);
		String[][] types = {{"1", "投资成功", "查看当前投资"}, {"PROJECT_LOAN", "投资成功", "查看当前投资"},
				{"auto_invest", "投资成功", "查看当前投资"}, {"2", "购买体验金项目成功", "查看当前投资"}, {"8", "债权转让购买成功", "查看当前投资"},
				{"4", "债权转让购买成功", "查看当前投资"}, {"5", "债权转让成功", "查看我的债权转让"}, {"10", "提现申请成功", "返回我的账户"},
				{"recharge", "充值成功", "返回我的账户"}, {"余额不足需要充值", "充值成功", "查看当前投资"}, {"other", "操作成功", "返回我的账户"}};
		for (String[] t : types) {
			TopUpSuccessActivity p = page(t[0]);
			// The type is used as the assertion message, so a failure names its row. An unlisted
			// type such as "other" gets 操作成功 and 返回我的账户.
			assertEquals(t[0], t[1] + " " + t[2], text(p, R.id.title_text_center) + " " + text(p, R.id.button));
		}
		String[][] buttons = {{"2", MsimTabActivity.class.getName()}, {"5", DoanDetailActivity.class.getName()},
				{"10", MainTabActivity.class.getName()}};
		for (String[] b : buttons) {
			TopUpSuccessActivity p = page(b[0]);
			tap(p, R.id.button);
			assertEquals(b[1], shadowOf(p).getNextStartedActivity().getComponent().getClassName());
			// Every button that starts a screen also finishes the page.
			assertTrue(p.isFinishing());
		}

		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // the account refresh meets a network error
		page("recharge");
		waitUntil("the error message", () -> "您的网络不给力呀~".equals(toast()));
		// mInterface is a static field, so the address is put back before the final check and
		// later tests reach the configured host.
		AppConfig.mInterface = host;
		assertNoScreenFailed();
	}
}
