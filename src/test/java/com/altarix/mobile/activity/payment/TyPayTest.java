/*
 * A new member buys the experience product with experience money. While the amount is typed, the
 * purchase screen enforces two limits. An amount above the 5000 available is cut back to 5000 with
 * a toast. An amount below the start amount is refused with a toast. 1000 is accepted, with an
 * expected return of 2.3. After the purchase, the account tab's experience balance shows 4000.00.
 */
package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.payment.Pay.account;
import static com.altarix.mobile.activity.payment.Pay.openRow;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.ProductDetailsActivity;
import com.altarix.mobile.activity.home.TyPayActivity;
import com.altarix.mobile.activity.myaccount.TopUpSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TyPayTest {

	@Test
	public void experienceMoneyBuysTheExperienceProductWithinTheBalanceAndTheStartAmount() {
		MainTabActivity tabs = startApp(member(null, 0)[0]);
		ProductDetailsActivity d = openRow((HomeActivity) tabs.getCurrentActivity(), R.id.btn_tab1, "新手体验标");
		// The 7-day term is used as the sign that this product's details have loaded.
		waitUntil("the details", () -> text(d, R.id.tv_sj).equals("项目期数为7天"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.tv_ty).getVisibility());
		tap(d, R.id.but_immediately);
		TyPayActivity pay = next(d);
		// tv1 shows the experience money available, 5000.
		assertEquals("新手体验标\tTY001 5000", text(pay, R.id.tv_nameCode) + " " + text(pay, R.id.tv1));

		type(pay, R.id.tv_2, "6000");
		// The field is rewritten to 5000 straight away, together with the toast.
		assertEquals("5000 最高可购买5000元", text(pay, R.id.tv_2) + " " + toast());
		// the return of the 5000 typed in its place: coming after the next amount's, it would replace that one
		waitUntil("the expected return of 5000", () -> !text(pay, R.id.tv_3).isEmpty());
		type(pay, R.id.tv_2, "50");
		assertEquals("起投金额100.0元！", toast());
		type(pay, R.id.tv_2, "1000");
		// The expected return is worked out after each amount and arrives later, so it is polled.
		waitUntil("the expected return", () -> text(pay, R.id.tv_3).equals("2.3"));
		tap(pay, R.id.button);
		waitUntil("the investment", pay::isFinishing);
		TopUpSuccessActivity done = next(pay);
		assertEquals("购买体验金项目成功 查看当前投资", text(done, R.id.title_text_center) + " " + text(done, R.id.button));
		// 4000.00 is the 5000 shown on the purchase screen less the 1000 bought.
		account(tabs, R.id.tv_experience, "4000.00");
		assertNoScreenFailed();
	}
}
