/*
 * Robolectric tests of the product details screen and its bid records, reached from the home tab
 * through Pay.openRow, plus one test of the static image helper on ProductDetailsActivity. The
 * main test takes one member through three states in order: logged out, where buying and bid
 * records lead to the login screen; logged in, on a product the member has not invested in; and
 * logged in, on the product invested in at the start. Because of that order, each later stage uses
 * the tabs returned by logInHere, not the first ones.
 */
package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.later;
import static com.altarix.mobile.AppRun.logInHere;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.payment.Pay.invest;
import static com.altarix.mobile.activity.payment.Pay.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.BidRecordActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.ProductDetailsActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.domain.BidRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

	/**
	 * The current tab is cast to HomeActivity, so the home tab must be showing. The wait ends when
	 * the title starts with the product name, because the row click opens the screen before the
	 * details arrive.
	 */
	private static ProductDetailsActivity details(MainTabActivity tabs, int tab, String name) {
		ProductDetailsActivity d = openRow((HomeActivity) tabs.getCurrentActivity(), tab, name);
		waitUntil("the details of " + name, () -> text(d, R.id.text1).startsWith(name));
		return d;
	}

	private static BidRecordActivity bids(ProductDetailsActivity d) {
		tap(d, R.id.bid_record);
		return next(d);
	}

	@Test
	public void detailsShowTheProductAndBidRecordsNeedALoginAndAnInvestment() {
		String[] m = member(null, 1000);
		// The investment is made before the app starts, so that, once logged in, this member's
		// 1000 appears in a product's bid records.
		invest(m[1], 1003, 1000);
		MainTabActivity tabs = startApp();
		ProductDetailsActivity d = details(tabs, R.id.btn_tab1, "新手专享月月盈");
		assertEquals("新手专享月月盈\tXS1002", text(d, R.id.text1));
		assertEquals("10.0 项目期数为1个月 100000.0 100.0 固定收益 到期还本付息", text(d, R.id.nhsy) + " " + text(d, R.id.tv_sj) + " "
				+ text(d, R.id.tv_zong) + " " + text(d, R.id.tv_qitoujine) + " " + text(d, R.id.tv_xiangmuxingzhi) + " "
				+ text(d, R.id.tv_changhuanfangshi));
		// This product hides tv_ty; TyPayTest checks that the experience product shows it.
		assertEquals(View.GONE, d.findViewById(R.id.tv_ty).getVisibility());
		WebView page = d.findViewById(R.id.detail_webview);
		// The page loaded carries the product id 1002, the same number the title shows as XS1002.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/appServices/loan/project_detail.action?id=1002"));
		tap(d, R.id.tv_projectDetailUrl);
		assertEquals(View.VISIBLE, page.getVisibility());
		tap(d, R.id.but_immediately);
		// While logged out, the buy button starts the login screen instead of a purchase.
		assertTrue(next(d) instanceof UserLoginActivity);

		BidRecordActivity b = bids(d);
		waitUntil("the login hint", () -> text(b, R.id.tv_textview).equals("登录后才能查看投标记录\n去登录"));
		tap(b, R.id.tv_textview);
		assertTrue(b.isFinishing());
		// The login screen started by the tap is passed to logInHere, and tabs is replaced with
		// the screen it returns.
		tabs = logInHere(next(b), m[0], "123456");

		BidRecordActivity none = bids(details(tabs, R.id.btn_tab1, "新手专享月月盈"));
		waitUntil("the investment hint", () -> text(none, R.id.tv_textview2).equals("投资后才可以查看投标记录。"));
		assertEquals(View.GONE, none.findViewById(R.id.mListView).getVisibility());

		BidRecordActivity mine = bids(details(tabs, R.id.btn_tab1, "码头推荐季季红"));
		ListView list = mine.findViewById(R.id.mListView);
		waitUntil("the bid records", () -> list.getAdapter() != null);
		// Position 1 is read, and the assertion expects this member's record there.
		BidRecord first = (BidRecord) list.getAdapter().getItem(1);
		// The expected name is "m", three asterisks and the last character of the member's login
		// name; the amount 1000 is the one invested at the start.
		assertEquals("m***" + m[0].charAt(m[0].length() - 1) + " 1000.0", first.getInvestMemberLoginName() + " " + first.getLoanProSale());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("投标人:" + first.getInvestMemberLoginName(), text(row, R.id.tv_investMemberLoginName));

		ProductDetailsActivity soldOut = details(tabs, R.id.btn_tab2, "稳盈宝A02");
		assertEquals("已售罄", text(soldOut, R.id.but_immediately));
		// progress is a private field and is read by reflection; 100 is a full bar for this
		// sold-out product.
		assertEquals(100, (int) ReflectionHelpers.getField(soldOut.findViewById(R.id.progressBar1), "progress"));
		tap(soldOut, R.id.but_immediately);
		// A sold-out product's button starts no screen.
		assertNull(shadowOf(soldOut).getNextStartedActivity());
		assertNoScreenFailed();
	}

	@Test
	public void theImageHelperShowsThePictureScaledToTheScreenWidth() {
		// A bare Activity, built and set up by Robolectric, provides the context and the parent
		// layout the helper needs.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView image = new ImageView(screen);
		LinearLayout layout = new LinearLayout(screen);
		screen.setContentView(layout);
		ProductDetailsActivity.setImageViewMathParent(screen, layout, image, R.drawable.default_home_img);
		// Waits before reading the matrix, because the helper does not apply the scaling at once.
		later(100);
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		// Scale X times the drawable's natural width must equal the screen width within one pixel.
		// For example, a 360-pixel-wide drawable on a 720-pixel screen needs a scale of 2.
		assertEquals(screen.getResources().getDisplayMetrics().widthPixels, m[Matrix.MSCALE_X] * image.getDrawable().getIntrinsicWidth(), 1);
	}
}
