/*
 * Checks the splash screen's next button: with no one logged in it leads to main tabs whose invest
 * list fills from the server, and for a logged-in user it starts exactly one MainTabActivity.
 */
package com.cyderia.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.evveria.app.R;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void splashLeadsToMainTabsWithTheServersLoans() {
		StartupActivity splash = launch(StartupActivity.class);
		splash.findViewById(R.id.next).performClick();
		MainTabActivity main = follow(splash, MainTabActivity.class);

		ListView list = (ListView) main.findViewById(R.id.list);
		// The loan title is waited for because the list fills from a reply that arrives after the
		// screen is built.
		waitFor("the server's loans in the invest list", () -> texts(list).contains("新手专享30天"));
	}

	@Test
	public void aLoggedInUserIsTakenToOneMainTabScreen() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		StartupActivity splash = launch(StartupActivity.class);
		splash.findViewById(R.id.next).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity consumes the record, so null on the second call proves that only
		// one screen was started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
