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

public class FlowTest extends PortfolioTestBase {

	static ListView tabList(FlowListActivity flows, int tab) {
		ViewPager pager = flows.findViewById(R.id.viewpager);
		return ((FlowViewPagerFragment) ((PageFragmentAdapter) pager.getAdapter()).getItem(tab)).getmListView();
	}

	static FlowListActivity openFlows() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		main.findViewById(R.id.layout_scc8).performClick();
		FlowListActivity flows = follow(main, FlowListActivity.class);
		waitFor("the records", () -> tabList(flows, 0).getAdapter().getCount() == 2 + 2);
		return flows;
	}

	@Test
	public void flowTabsListTheRecordsAndARowOpensItsDetail() {
		FlowListActivity flows = openFlows();
		ViewGroup tabs = flows.findViewById(R.id.radiogroup);
		tabs.findViewById(R.id.radiobutton_2).performClick();
		ListView amountTab = tabList(flows, 1);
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
	public void typeFilterListsOnlyThatType() {
		FlowListActivity flows = openFlows();
		clickText(flows, "筛选");
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.getChildAt(1).performClick();
		ListView list = tabList(flows, 0);
		waitFor("the recharge records only", () -> list.getAdapter().getCount() == 1 + 2);
		assertTrue(texts(list).contains("充值"));
		assertEquals("+100000.00", ((AccountFlow) list.getItemAtPosition(1)).amount);
	}
}
