/*
 * Opens the seeded user's investments from the account tab and checks the repayment plan of the
 * first one.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.myinvest.MyInvertDetail;
import com.cyderia.zz.myinvest.MyInvestActivity;
import com.evveria.app.R;

import org.junit.Test;

public class MyInvestTest extends PortfolioTestBase {

	@Test
	public void myInvestmentsListLeadsToTheRepaymentPlan() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		main.findViewById(R.id.layout_scc6).performClick();
		MyInvestActivity mine = follow(main, MyInvestActivity.class);

		ListView list = mine.findViewById(R.id.myinvest_list);
		// More than two rows means at least one investment has loaded.
		waitFor("the investing tab's rows", () -> list.getAdapter().getCount() > 2);
		list.performItemClick(null, 1, 0);
		MyInvertDetail detail = follow(mine, MyInvertDetail.class);

		ListView plan = detail.findViewById(R.id.inverst_viewholder);
		// Two rows with 季度通180天 shown; row 1 holds the single repayment of the 20000.00 principal,
		// still unpaid.
		waitFor("the repayment plan", () -> plan.getAdapter().getCount() == 2 && texts(plan).contains("季度通180天"));
		assertEquals("20000.00", ((TextView) detail.findViewById(R.id.loaninfo_head_item_total_value)).getText().toString());
		String row = texts(plan.getAdapter().getView(1, null, plan));
		assertTrue(row, row.contains("应还本金：20000.00元"));
		assertTrue(row, row.contains("未还"));
	}
}
