/*
 * Shared steps for the payment tests in this package. Some act on the server directly through
 * call() with a session taken from member(); the rest drive the app's screens by finding a row or
 * view, clicking it and taking the screen started next with next(). Each screen step waits with
 * waitUntil before it reads a list or a result, because these appear only after the screen has
 * opened. The steps chain into one another, as in payByCard: pickBank feeds sendCard, which feeds
 * confirm, and each returns the screen the next step needs.
 */
package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.call;
import static com.altarix.mobile.AppRun.homeTab;
import static com.altarix.mobile.AppRun.member;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.type;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.myaccount.ChooseBankingActivity;
import com.altarix.mobile.activity.myaccount.InputVerificationActivity;
import com.altarix.mobile.domain.City;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.view.XListView;

/** Steps of the payment tests: other members' doings through the stand-in's HTTP side, and walks through the screens. */
final class Pay {
	private Pay() {
	}

	/**
	 * Posts an investment of amount in product for the session's member. The product id and the
	 * amount go as decimal strings, and the remaining flags are "0" on every call.
	 */
	static void invest(String sessionId, int product, int amount) {
		call(sessionId, "loan/invest", "p_id", "" + product, "i_m", "" + amount, "usetyj", "0", "loanProIsExper", "0",
				"active_account_app", "0");
	}

	/** Another member invests the amount in 稳盈宝A03 and offers that investment as a credit transfer. */
	static void transferOffered(int amount) {
		// Element 1 of member's result is used as the session id, so every call below runs as this
		// newly made member.
		String sid = member(null, amount)[1];
		invest(sid, 2003, amount);
		// The id is taken from the first entry of the loan/record answer. This relies on the
		// investment just made being the first record listed for this member.
		int id = call(sid, "loan/record", "r_t", "1", "start", "1", "prepare", "1").getAsJsonArray().get(0).getAsJsonObject()
				.get("id").getAsInt();
		call(sid, "member/turn_loan", "id", "" + id, "loan_pro_tran_reason", "资金周转");
	}

	/** Opens the home tab's row of the product named, or on the transfers tab the first one still offered (name null). */
	static <T extends Activity> T openRow(HomeActivity home, int tab, String name) {
		homeTab(home, tab);
		XListView list = home.findViewById(R.id.home_list);
		// A one-element array, because the lambda cannot assign a local variable. It carries the
		// matching index out of the wait.
		int[] at = {-1};
		waitUntil("the row of " + name, () -> {
			ListAdapter a = list.getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				if (a.getItem(i) instanceof UserList) {
					UserList u = (UserList) a.getItem(i);
					// With name null, a row matches while its percent is below 100 (40 matches,
					// 100 does not). Otherwise the product name must equal name exactly. Only
					// adapter items that are UserList are examined.
					if (name == null ? u.getLoanProPercent() < 100 : name.equals(u.getLoanProName())) {
						at[0] = i;
						return true;
					}
				}
			}
			return false;
		});
		// Builds the row's view afresh from the adapter and clicks its itme_layout child, instead
		// of performing an item click on the list.
		list.getAdapter().getView(at[0], null, list).findViewById(R.id.itme_layout).performClick();
		return next(home);
	}

	/** The bank row of the list shown. */
	static int bankRow(ListView banks, String bank) {
		// Positional scan with an exact name match. It returns -1 while the bank is not listed,
		// and pickBank's wait relies on that.
		for (int i = 0; i < banks.getCount(); i++) {
			if (((City) banks.getAdapter().getItem(i)).getName().equals(bank)) {
				return i;
			}
		}
		return -1;
	}

	static <T extends Activity> T pickBank(ChooseBankingActivity screen, String bank) {
		ListView banks = screen.findViewById(R.id.exlist_view);
		// Waits until the named bank is present. The lambda keeps no index, so the row is searched
		// again on the next line.
		waitUntil("the banks", () -> banks.getAdapter() != null && bankRow(banks, bank) >= 0);
		int i = bankRow(banks, bank);
		View row = banks.getAdapter().getView(i, null, banks);
		// The position is passed as the id as well, so the list's item click listener sees the
		// chosen row.
		banks.performItemClick(row, i, i);
		return next(screen);
	}

	/** Fills the card form, asks for the bank's code; returns the code screen. */
	static InputVerificationActivity sendCard(Activity card) {
		type(card, R.id.et_1, "张三");
		type(card, R.id.et_2, "6222021234567890123");
		type(card, R.id.et_3, "110101199001011234");
		type(card, R.id.et_4, "13800000000");
		tap(card, R.id.btn_next);
		// The code screen is started only after the request answers; calling next() before that
		// would find no started screen.
		waitUntil("the bank's code", () -> shadowOf(card).peekNextStartedActivity() != null);
		return next(card);
	}

	/** Enters the code the bank sent for the payment number and confirms; waits until the screen is done. */
	static void confirm(InputVerificationActivity code, String paymentNo) {
		// The code is looked up on the server by payment number, so paymentNo must be the number
		// the screen currently holds.
		type(code, R.id.ed_code, server().lastCode(paymentNo));
		tap(code, R.id.btn_next);
		waitUntil("the payment", code::isFinishing);
	}

	/** The recharge chain from the bank list to the result page. */
	static <T extends Activity> T payByCard(ChooseBankingActivity banks) {
		InputVerificationActivity code = sendCard(pickBank(banks, "中国工商银行"));
		confirm(code, code.getIntent().getStringExtra("paymentNo"));
		return next(code);
	}

	/** Goes (back) to the account tab and waits until it shows the text in the view. */
	static void account(MainTabActivity tabs, int id, String text) {
		// Home is clicked first so that the account click switches tabs even when the account tab
		// is already showing. The view's text is then polled until it equals the expected string,
		// for example "2000.00".
		tabs.findViewById(R.id.main_tab_home).performClick();
		tabs.findViewById(R.id.main_tab_account).performClick();
		Activity account = tabs.getCurrentActivity();
		waitUntil(text + " on the account tab", () -> text.equals(text(account, id)));
	}
}
