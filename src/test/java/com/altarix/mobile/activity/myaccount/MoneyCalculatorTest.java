/*
 * Checks the return calculator on the account tab: calculate() fills amount, annual rate, term
 * unit and term, taps count and waits until the server has answered.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.answered;
import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.altarix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyCalculatorTest {

	private static void calculate(MoneyCalculatorActivity c, String amount, String rate, int unit, String term) {
		type(c, R.id.investAmount_ed, amount);
		type(c, R.id.loanProAnnualReve_ed, rate);
		tap(c.findViewById(unit));
		type(c, R.id.loanProTerm_ed, term);
		tap(c.findViewById(R.id.but_count));
		waitUntil("the server's answer", () -> answered());
	}

	@Test
	public void amountRateTermAndUnitGiveTheServersExpectedReturn() {
		MoneyCalculatorActivity c = open(account(), R.id.layout_moneycalculator);
		// The screen shows a first result as soon as it opens, so the test waits for that before
		// typing.
		waitUntil("the first answer", () -> answered() && text(c, R.id.expectedReturn_tv).length() > 0);
		calculate(c, "10000", "12", R.id.icon_danxuan01, "6");
		// In months: 10000 × 12% × 6/12 gives 600.00.
		assertEquals("600.00", text(c, R.id.expectedReturn_tv));
		assertTrue(text(c, R.id.investDescrip_tv).contains("期限6个月"));
		calculate(c, "10000", "12", R.id.icon_danxuan02, "30");
		// In days: 10000 × 12% × 30/365 gives about 98.63.
		assertEquals("98.63", text(c, R.id.expectedReturn_tv));
		assertEquals("天", text(c, R.id.textview1));
		calculate(c, "", "12", R.id.icon_danxuan02, "30");
		// An empty amount is refused with a toast, and the previous result stays on screen.
		assertEquals("请输入正确信息!", toast());
		assertEquals("98.63", text(c, R.id.expectedReturn_tv));
		assertNoScreenFailed();
	}
}
