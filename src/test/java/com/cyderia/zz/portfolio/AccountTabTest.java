/*
 * Checks the account tab's balances for the seeded user, and that a login check failing while the
 * connection is dropped keeps the logged-in user.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AccountTabTest extends PortfolioTestBase {

	@Test
	public void accountTabShowsTheUsersBalances() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		TextView balance = main.findViewById(R.id.scc_left);
		// The balance loads after the tab shows, so the test waits for it before reading the other
		// figure.
		waitFor("the balance", () -> "80000.00".equals(balance.getText().toString()));
		assertEquals("1,183.56", ((TextView) main.findViewById(R.id.scc_daishou)).getText().toString());
	}

	/** The tab checks the login each time it shows; a check that fails keeps the user's details. */
	@Test
	public void aFailedLoginCheckKeepsTheUser() throws Exception {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		ActivityController<MainTabActivity> tabs = mainTabControlled(2);
		TextView balance = tabs.get().findViewById(R.id.scc_left);
		waitFor("the balance", () -> "80000.00".equals(balance.getText().toString()));
		long user = Login.getInstance().getUserId();

		// Pausing and resuming makes the tab check the login again, and with the connection
		// dropped that check fails.
		dropConnection();
		tabs.pause().resume();
		waitFor("the failed check", () -> dialogText().contains("服务器无响应"));
		reconnect();
		// The same user id and phone remain after the failed check.
		assertEquals(user, Login.getInstance().getUserId());
		assertEquals(SEEDED_PHONE, Login.getInstance().getMobile());
	}
}
