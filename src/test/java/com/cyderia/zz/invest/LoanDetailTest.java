/*
 * Opens loan details from the invest tab for the seeded user and checks the shown text, the
 * repayment calculator and the newcomer refusal. openDetail logs in, clicks a list row and waits
 * until the detail shows the expected title; the experience-coupon test of InvestWithoutCardTest
 * reuses it.
 */
package com.cyderia.zz.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.loandetail.CalRateActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

import org.junit.Test;

/** The loan detail and its calculator. */
public class LoanDetailTest extends InvestTestBase {

	/** Logs the user in and opens the detail of the loan at this row of the invest tab. */
	static LoanContentActivity openDetail(String phone, int row, String title) {
		MainTabActivity main = loginToMain(phone, SEEDED_PASSWORD);
		ListView list = InvestListTest.loanList(main);
		InvestListTest.row(list, row).performClick();
		LoanContentActivity detail = follow(main, LoanContentActivity.class);
		View root = detail.getWindow().getDecorView();
		// The detail fills in after the screen starts, so the title appearing is the sign it
		// loaded.
		waitFor("the loan detail", () -> texts(root).contains(title));
		return detail;
	}

	@Test
	public void detailShowsTheLoanAndTheCalculatorWorksOutItsRepayment() {
		LoanContentActivity detail = openDetail(SEEDED_PHONE, 1, "稳盈宝90天");
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("实地尽职调查") && shown.contains("到期还本付息"));

		detail.findViewById(R.id.ld_cal).performClick();
		CalRateActivity cal = follow(detail, CalRateActivity.class);
		TextView interest = (TextView) cal.findViewById(R.id.ca_lixi);
		// The calculator starts at 100元: interest 2.59元, repayment 102.59元.
		waitFor("the interest of 100元", () -> interest.getText().toString().equals("2.59元"));
		assertEquals("102.59元", ((TextView) cal.findViewById(R.id.ca_reamount)).getText().toString());

		((TextView) cal.findViewById(R.id.ca_amount)).setText("10000");
		cal.findViewById(R.id.ca_go).performClick();
		// 10000元 gives 258.90元, not 100 × 2.59 = 259.00: the interest is worked out on the amount,
		// not scaled from the rounded 100元 figure.
		waitFor("the interest of 10000元", () -> interest.getText().toString().equals("258.90元"));
		// One row in the plan, matching the single 到期还本付息 repayment at maturity.
		assertEquals(1, ((ListView) cal.findViewById(R.id.ca_list)).getCount());
	}

	@Test
	public void aUserWhoHasInvestedIsRefusedTheNewcomerLoan() {
		LoanContentActivity detail = openDetail(SEEDED_PHONE, 0, "新手专享30天");
		detail.findViewById(R.id.ld_buy).performClick();
		// Row 0 is the newcomer loan; the seeded user has invested before, so buying is refused in
		// a dialog.
		waitPassingRiskPrompt("the refusal", () -> dialogText().contains("您已经不是新手了"));
	}
}
