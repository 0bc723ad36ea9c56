/*
 * Checks the bound bank card screen and replacing the card through ChangeBankCardActivity, as the
 * account tab's saver member. bankCard() waits until no request is outstanding and a card number
 * shows. pick() opens a province or city picker and chooses an entry by its label.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.answered;
import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.altarix.mobile.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

	/** Taps the picker row and chooses the named entry of the dialog it opens. */
	private static void pick(ChangeBankCardActivity c, int picker, String name) {
		tap(c.findViewById(picker));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// indexOf gives -1 when no entry matches, and the assertion then fails with the missing
		// name.
		int i = Arrays.asList(shadowOf(dialog).getItems()).indexOf(name);
		assertTrue(name, i >= 0);
		shadowOf(dialog).clickOnItem(i);
	}

	private static BankCardActivity bankCard(BankCardActivity b) {
		waitUntil("the bound card", () -> answered() && text(b, R.id.memberCardNo).length() > 0);
		return b;
	}

	@Test
	public void bankCardShowsTheBoundCardAndAnotherCardReplacesIt() {
		BankCardActivity b = bankCard(open(account(), R.id.layout_bankcardmcs));
		assertEquals("李四", text(b, R.id.memberName));
		ChangeBankCardActivity c = open(b, R.id.but_other_card);
		tap(c.findViewById(R.id.btn_binding));
		// With the fields empty, binding only shows a toast and the screen stays.
		assertEquals("请填写完整信息!", toast());

		type(c, R.id.et_cdName, "李四");
		type(c, R.id.et_bankName, "招商银行");
		type(c, R.id.et_branchName, "广州天河支行");
		EditText number = c.findViewById(R.id.et_bankAccount);
		// Appending one digit at a time runs the field's formatting on each keystroke, which
		// groups the digits in fours.
		for (char digit : "6225880212345678".toCharArray()) {
			number.append(String.valueOf(digit));
		}
		assertEquals("6225 8802 1234 5678", number.getText().toString());
		pick(c, R.id.province_linearlayout, "广东省");
		// Choosing a province resets the city to the placeholder, so the city must be picked after
		// the province.
		assertEquals("-请选择-", text(c, R.id.tv_city));
		pick(c, R.id.city_linearlayout, "广州市");
		assertEquals("广东省", text(c, R.id.tv_province));
		assertEquals("广州市", text(c, R.id.tv_city));
		tap(c.findViewById(R.id.btn_binding));
		waitUntil("bound", c::isFinishing);
		assertEquals("更换绑定银行卡成功！", toast());

		BankCardActivity shown = bankCard(next(c));
		assertEquals("招商银行", text(shown, R.id.memberCardOpen));
		assertEquals("广州天河支行", text(shown, R.id.memberCardSub));
		// The bound card comes back from the server without the spaces the input field added.
		assertEquals("6225880212345678", text(shown, R.id.memberCardNo));
		assertNoScreenFailed();
	}
}
