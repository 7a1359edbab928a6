/*
 * Checks the account-flow list of the account tab: its three tabs, sorting, type filter and the
 * detail screen. openFlows logs in, opens the list and waits until the first tab holds the
 * expected records; tabList reaches each tab's ListView through the pager's fragments. Every
 * adapter count is records + 2 and records sit at positions 1 to records, so one position before
 * them and one after hold no record.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.accountflow.FlowDetailActivity;
import com.cyderia.zz.accountflow.FlowListActivity;
import com.cyderia.zz.accountflow.FlowViewPagerFragment;
import com.cyderia.zz.data.AccountFlow;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FlowTest extends PortfolioTestBase {

	/**
	 * Tab 0 is the default list, 1 the amount-sorted one, 2 the time-sorted one, matching
	 * radiobutton_2 and radiobutton_3.
	 */
	static ListView tabList(FlowListActivity flows, int tab) {
		ViewPager pager = flows.findViewById(R.id.viewpager);
		return ((FlowViewPagerFragment) ((PageFragmentAdapter) pager.getAdapter()).getItem(tab)).getmListView();
	}

	static FlowListActivity openFlows() {
		// The seeded user has 2 flow records.
		return openFlows(SEEDED_PHONE, 2);
	}

	static FlowListActivity openFlows(String phone, int records) {
		loginAs(phone, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		main.findViewById(R.id.layout_scc8).performClick();
		FlowListActivity flows = follow(main, FlowListActivity.class);
		waitFor("the records", () -> tabList(flows, 0).getAdapter().getCount() == records + 2);
		return flows;
	}

	/** The amounts a tab lists, in order, once it shows this many records. */
	static String amounts(ListView list, int records) {
		// Waits with a moving clock until the tab shows records + 2 rows, then joins the amounts
		// at positions 1 to records, e.g. "+100.00 +500.00 +1000.00".
		waitMovingClock("the tab's records", () -> list.getAdapter().getCount() == records + 2);
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= records; i++) {
			sb.append(((AccountFlow) list.getItemAtPosition(i)).amount).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void flowTabsListTheRecordsAndARowOpensItsDetail() {
		FlowListActivity flows = openFlows();
		ViewGroup tabs = flows.findViewById(R.id.radiogroup);
		tabs.findViewById(R.id.radiobutton_2).performClick();
		ListView amountTab = tabList(flows, 1);
		// Two records plus the two extra rows.
		waitFor("the amount tab's records", () -> amountTab.getAdapter().getCount() == 2 + 2);

		int row = 1;
		AccountFlow flow = (AccountFlow) amountTab.getItemAtPosition(row);
		amountTab.performItemClick(null, row, 0);
		FlowDetailActivity detail = follow(flows, FlowDetailActivity.class);
		TextView comment = detail.findViewById(R.id.flowdetail_tradecomment);
		waitFor("the detail", () -> comment.getText().length() > 0);
		assertEquals(flow.typeName, ((TextView) detail.findViewById(R.id.flowdetail_typename)).getText().toString());
		assertEquals(flow.amount, ((TextView) detail.findViewById(R.id.flowdetail_amount)).getText().toString());
	}

	@Test
	public void amountAndTimeTabsSortTheRecords() throws InterruptedException {
		String token = registerWithCard("13700000021", 500);
		Thread.sleep(1000); // the later records fall in a later second (times are to the second)
		// With the 500 from binding the card, these two recharges make the 3 records opened below.
		post("/payment/recharge", "token", token, "payPwd", SEEDED_PAY_PASSWORD, "chargeAmount", "1000");
		post("/payment/recharge", "token", token, "payPwd", SEEDED_PAY_PASSWORD, "chargeAmount", "100");
		FlowListActivity flows = openFlows("13700000021", 3);
		ViewGroup tabs = flows.findViewById(R.id.radiogroup);
		tabs.findViewById(R.id.radiobutton_2).performClick();
		// The amount tab lists from smallest to largest.
		assertEquals("+100.00 +500.00 +1000.00", amounts(tabList(flows, 1), 3));
		tabs.findViewById(R.id.radiobutton_3).performClick();
		String byTime = amounts(tabList(flows, 2), 3);
		// Only the first record is checked: 500 fell a second earlier, while the two recharges may
		// share a second.
		assertTrue(byTime, byTime.startsWith("+500.00 "));
	}

	@Test
	public void typeFilterListsOnlyThatType() {
		FlowListActivity flows = openFlows();
		clickText(flows, "筛选");
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Child 1 of the filter menu is taken to be the recharge filter; the seeded user then has
		// one record, +100000.00.
		menu.getChildAt(1).performClick();
		ListView list = tabList(flows, 0);
		waitFor("the recharge records only", () -> list.getAdapter().getCount() == 1 + 2);
		assertTrue(texts(list).contains("充值"));
		assertEquals("+100000.00", ((AccountFlow) list.getItemAtPosition(1)).amount);
	}

	@Test
	public void aRecreatedDetailScreenShowsTheFlowAgain() {
		FlowListActivity flows = openFlows();
		ListView list = tabList(flows, 0);
		AccountFlow flow = (AccountFlow) list.getItemAtPosition(1);
		list.performItemClick(null, 1, 0);
		ActivityController<FlowDetailActivity> detail = followControlled(flows, FlowDetailActivity.class);
		// Recreating the detail screen must still show the clicked flow, so its data has to come
		// back after recreation.
		detail.recreate();
		TextView comment = detail.get().findViewById(R.id.flowdetail_tradecomment);
		waitFor("the detail", () -> comment.getText().length() > 0);
		assertEquals(flow.amount, ((TextView) detail.get().findViewById(R.id.flowdetail_amount)).getText().toString());
	}
}
