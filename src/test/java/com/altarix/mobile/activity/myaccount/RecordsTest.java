/*
 * Covers the paged lists behind the account's trading record and remit plan. These are the first
 * page of ten, the next page on scrolling to the end, the end-of-data toast, a pull-down back to
 * one page, and recovery when a request fails. Failures are caused by pointing
 * AppConfig.mInterface at a local port with no listener and restoring it afterwards. That static
 * field is shared by every later step and test, so it must be put back before the next request.
 * One test drives TradingRecordAdapter directly to check a recycled row view.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.answered;
import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.later;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.pullDown;
import static com.altarix.mobile.AppRun.row;
import static com.altarix.mobile.AppRun.rows;
import static com.altarix.mobile.AppRun.scrollToEnd;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static com.altarix.mobile.activity.myaccount.AccountRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.AppRun;
import com.altarix.mobile.R;
import com.altarix.mobile.adapter.TradingRecordAdapter;
import com.altarix.mobile.domain.DealRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@Test
	public void tradingRecordPagesToTheFirstInvestmentAndRefreshes() {
		TradingRecordActivity t = open(account(), R.id.layout_tradingrecord);
		ListView list = t.findViewById(R.id.listview1);
		// Pages hold ten rows, so page 2 is only asked for once exactly ten are shown.
		waitUntil("page 1", () -> rows(list) == 10);
		scrollToEnd(list);
		waitUntil("page 2", () -> rows(list) > 10);
		int all = rows(list);
		// A scroll past the last page must add no rows and toast instead. The count taken before
		// the scroll is compared after it.
		scrollToEnd(list);
		waitUntil("the end", () -> "已经是最后一条数据了!".equals(toast()));
		assertEquals(all, rows(list));
		// The oldest record sits last in the list and must be the member's first investment of
		// 100.00.
		View oldest = row(list, all - 1);
		assertEquals("投资", text(oldest, R.id.jylx));
		assertEquals("100.00", text(oldest, R.id.jyje));
		pullDown(list);
		// A pull-down must replace all the paged rows with a fresh first page, not add to them.
		waitUntil("page 1 again", () -> rows(list) == 10);
		assertNoScreenFailed();
	}

	@Test
	public void aTradingRecordPageThatFailsIsAskedForAgainOnTheNextScroll() {
		TradingRecordActivity t = open(account(), R.id.layout_tradingrecord);
		ListView list = t.findViewById(R.id.listview1);
		waitUntil("page 1", () -> rows(list) == 10);
		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // nothing listens there
		scrollToEnd(list);
		waitUntil("the failure", () -> "您的网络不给力呀~".equals(toast()));
		AppConfig.mInterface = host;
		// A footer count of 0 shows the failed load was wound up. The next scroll must then ask
		// for page 2 again and get it.
		assertEquals(0, list.getFooterViewsCount());    // the "loading" footer is gone
		scrollToEnd(list);
		waitUntil("page 2", () -> rows(list) > 10);
	}

	@Test
	public void remitPlanLoadsAfterAFailedRefreshAndARefreshDropsAPendingPage() {
		RemitPlanActivity r = open(account(), R.id.layout_remitplan);
		ListView list = r.findViewById(R.id.listview);
		waitUntil("page 1", () -> rows(list) == 10);
		// The first row's product name is kept, to check that the final refresh lands on the same
		// first page.
		String newest = text(row(list, 0), R.id.tv_loanProName);
		String host = AppConfig.mInterface;
		AppConfig.mInterface = "http://127.0.0.1:9/appServices/";    // nothing listens there
		pullDown(list);
		// The refresh fails because the host is unreachable. The wait also lets the dialog's
		// delayed dismissals run before the host is restored.
		waitUntil("the failed refresh", () -> answered() && later(1000));    // and the dialog's delayed dismissals
		AppConfig.mInterface = host;
		// Because the earlier refresh failed, this scroll is expected to load page 1 once more
		// rather than page 2.
		scrollToEnd(list);
		waitUntil("page 1 once more", () -> answered() && later(1000));
		scrollToEnd(list);
		// Refreshing while page 2 is pending: the final wait needs exactly ten rows and no footer,
		// so the late page must be dropped rather than appended.
		r.onRefresh();    // the pull's release, while page 2 is still on its way
		waitUntil("page 1 again", () -> answered() && rows(list) == 10 && list.getFooterViewsCount() == 0);
		assertEquals(newest, text(row(list, 0), R.id.tv_loanProName));
	}

	@Test
	public void aRecordsViewTakenForAnInvestmentShowsItInTheLayoutsColour() {
		// Two records, a recharge and then an investment, both of 100.00. The list is mutable
		// because the adapter is handed it directly.
		TradingRecordAdapter records = new TradingRecordAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(
				new DealRecord("充值", "2025-06-01", "1", "100.00", null, null), new DealRecord("投资", "2025-06-02", "2", "100.00", null, null))));
		// scrolled out of sight, the recharge's view is bound to the investment
		View reused = records.getView(1, records.getView(0, null, null), null);
		// The reused view must carry the investment's amount, not the recharge's.
		assertEquals("100.00", text(reused, R.id.jyje));
		// 0xFF333333 is the colour an investment row takes from its layout, so the recharge's
		// colour must not carry over to the recycled view.
		assertEquals(0xFF333333, ((TextView) reused.findViewById(R.id.jyje)).getCurrentTextColor());
	}

	@Test
	public void remitPlanPagesThroughTheCurrentInvestmentsWithTheirDates() {
		RemitPlanActivity r = open(account(), R.id.layout_remitplan);
		ListView list = r.findViewById(R.id.listview);
		waitUntil("page 1", () -> rows(list) == 10);
		scrollToEnd(list);
		// There are eleven current investments in all, so page 2 holds exactly one row.
		waitUntil("page 2", () -> rows(list) == 11);
		View last = tapRow(list, 10);
		assertEquals("稳盈宝A07", text(last, R.id.tv_loanProName));
		assertEquals("100.0", text(last, R.id.tv_loanProSale));
		// After tapRow, the hint1_layout of the last row must be shown.
		assertEquals(View.VISIBLE, last.findViewById(R.id.hint1_layout).getVisibility());
		// The dates are compared as strings, which orders them only while both share one
		// fixed-width format. Date 3 must fall after date 2.
		assertTrue(text(last, R.id.tv_date3).compareTo(text(last, R.id.tv_date2)) > 0);
		pullDown(list);
		waitUntil("page 1 again", () -> rows(list) == 10);
		assertNoScreenFailed();
	}
}
