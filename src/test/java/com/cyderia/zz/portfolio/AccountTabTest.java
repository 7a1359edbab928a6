package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

import org.junit.Test;

public class AccountTabTest extends PortfolioTestBase {

	@Test
	public void accountTabShowsTheUsersBalances() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		TextView balance = main.findViewById(R.id.scc_left);
		waitFor("the balance", () -> "80000.00".equals(balance.getText().toString()));
		assertEquals("1,183.56", ((TextView) main.findViewById(R.id.scc_daishou)).getText().toString());
	}
}
