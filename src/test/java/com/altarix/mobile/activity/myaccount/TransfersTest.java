/*
 * Follows an investment put up for transfer through three places. These are the transfer screen
 * opened from the investment list, the home screen's fourth tab where the transfer is offered, and
 * the account's list of the member's own transfers, where it is revoked. The first test changes
 * server state that other tests read, and it revokes its transfer at the end to restore that
 * state. contracts() reads the list adapter's items rather than views, so it sees every transfer
 * whether or not its row is drawn. The last test calls the wrapped adapter's getView directly to
 * check a recycled row.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.homeTab;
import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.row;
import static com.altarix.mobile.AppRun.rows;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static com.altarix.mobile.activity.myaccount.AccountRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.domain.MyCredit;
import com.altarix.mobile.domain.UserList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

	/**
	 * The contract numbers of the transfers the list shows, in order (each names its investment: "HT" + date + id); none
	 * before the first answer, which brings the list its adapter.
	 */
	private static List<String> contracts(ListView list) {
		List<String> nos = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// Items that are not MyCredit, such as header or footer entries, are skipped. An index in
		// the result therefore need not match the list position.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof MyCredit) {
				nos.add(((MyCredit) adapter.getItem(i)).getContractName());
			}
		}
		return nos;
	}

	@Test
	public void anInvestmentPutUpForTransferIsOfferedOnTheHomeTabAndListedInMyTransfers() {
		MyAccountMtoueActivity a = account();
		MsimTabActivity m = open(a, R.id.layout_msim);
		ListView investments = m.findViewById(R.id.msim_list);
		waitUntil("the investments", () -> rows(investments) > 0);
		int k = 0;
		// Not every investment row offers a transfer, so k walks to the first row whose transfer
		// button is visible. The loop assumes such a row exists.
		while (row(investments, k).findViewById(R.id.but_debttransfer).getVisibility() != View.VISIBLE) {
			k++;
		}
		View r = row(investments, k);
		// The product name, code and contract number are kept to find the same investment on the
		// transfer screen, the home tab and in my transfers.
		String name = text(r, R.id.tv_loanProName), code = text(r, R.id.tv_loanProContractor), no = text(r, R.id.tv_loanProContract);
		tap(r.findViewById(R.id.but_debttransfer));
		InvestManagTransferActivity t = next(m);
		waitUntil("its details", () -> text(t, R.id.text1).length() > 0);
		// The transfer screen must show the investment's product code and a sale price of 100.0.
		assertEquals(code, text(t, R.id.text1));
		assertEquals("100.0", text(t, R.id.tv_loanProSale));
		// 待收款本息: the principal and all of the interest the investment's row shows; 认购价格: what the seller gets
		assertEquals(100 + Double.parseDouble(text(r, R.id.tv_loanProInterest)), Double.parseDouble(text(t, R.id.tv_loanProInterest)), 0.001);
		assertEquals(Double.parseDouble(text(t, R.id.tv_loanProYouGot)), Double.parseDouble(text(t, R.id.tv_loanProProp)), 0);
		tap(t.findViewById(R.id.bt_promptlyZR));
		// Putting the investment up finishes the transfer screen and starts the result screen.
		waitUntil("put up", t::isFinishing);
		assertEquals(TopUpSuccessActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());

		// The account screen runs inside MainTabActivity, which is reached through getParent.
		// Clicking its home tab switches to HomeActivity.
		MainTabActivity tabs = (MainTabActivity) a.getParent();
		tabs.findViewById(R.id.main_tab_home).performClick();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		homeTab(home, R.id.btn_tab4);
		ListView offers = home.findViewById(R.id.home_list);
		// The offer is looked for at index 1, so the wait needs at least two items and a UserList
		// at that index before it compares the code.
		waitUntil("the offer first on the 4th tab", () -> offers.getAdapter().getCount() > 1 && offers.getAdapter().getItem(1) instanceof UserList
				&& code.equals(((UserList) offers.getAdapter().getItem(1)).getLoanProCode()));
		assertEquals(name, ((UserList) offers.getAdapter().getItem(1)).getLoanProName());

		DoanDetailActivity d = open(a, R.id.layout_creditor);
		ListView mine = d.findViewById(R.id.mlistview);
		waitUntil("my transfers", () -> contracts(mine).size() > 0);
		// The newest transfer comes first, identified by the contract number read from the
		// investment's row.
		assertEquals(no, contracts(mine).get(0));
		assertEquals("转让中", text(row(mine, 0), R.id.tv_1));
		// taken back again, so that other tests find the 4th tab as it was
		tap(tapRow(mine, 0).findViewById(R.id.but_2));
		// Both the toast and the contract's removal from the adapter are required, so the list is
		// known to have reloaded after the revoke.
		waitUntil("revoked", () -> "转让撤销成功！".equals(toast()) && !contracts(mine).contains(no));
		assertNoScreenFailed();
	}

	@Test
	public void eachRowOfMyTransfersLinksItsOwnAgreementAndRevokesItself() {
		MyAccountMtoueActivity a = account();
		DoanDetailActivity d = open(a, R.id.layout_creditor);
		ListView mine = d.findViewById(R.id.mlistview);
		// At least two transfers are needed, so the second can be revoked while the first stays.
		waitUntil("my transfers", () -> contracts(mine).size() > 1);
		List<String> before = contracts(mine);
		View second = tapRow(mine, 1);
		assertEquals(View.VISIBLE, second.findViewById(R.id.hint2_layout).getVisibility());
		tap(second.findViewById(R.id.layout_1));
		// The agreement link is taken from the intent the row's layout_1 starts.
		String agreement = shadowOf(d).getNextStartedActivity().getDataString();
		// substring(10) drops the leading "HT" and the date from the contract number, leaving the
		// id the link must end with.
		assertTrue(agreement, agreement.endsWith("app_loan_declare.action?id=" + before.get(1).substring(10)));
		tap(second.findViewById(R.id.but_2));
		waitUntil("revoked", () -> "转让撤销成功！".equals(toast()) && contracts(mine).size() == before.size() - 1);
		// Only the second transfer goes, and the first keeps its place.
		assertEquals(before.get(0), contracts(mine).get(0));
		assertFalse(contracts(mine).contains(before.get(1)));
		assertNoScreenFailed();
	}

	@Test
	public void theLastRowsViewTakenForAnotherRowShowsItsHint() {
		DoanDetailActivity d = open(account(), R.id.layout_creditor);
		ListView mine = d.findViewById(R.id.mlistview);
		waitUntil("my transfers", () -> contracts(mine).size() > 1);
		// The list wraps its row adapter with header or footer views. Asking the wrapped adapter
		// means positions count rows only.
		ListAdapter rows = ((HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter();
		View last = rows.getView(rows.getCount() - 1, null, mine);
		// The last row hides its hint. When the same view is handed back for row 0, it must show
		// the hint again rather than keep GONE.
		assertEquals(View.GONE, last.findViewById(R.id.hint_textview).getVisibility());
		// scrolled out of sight, the list binds the view to another row
		assertEquals(View.VISIBLE, rows.getView(0, last, mine).findViewById(R.id.hint_textview).getVisibility());
	}
}
