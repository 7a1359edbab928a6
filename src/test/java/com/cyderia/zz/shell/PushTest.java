/*
 * Checks what happens when a push payload arrives. Each test sends a payload through push(), which
 * expects exactly one notification to result. It then takes the Intent saved in that
 * notification's content PendingIntent, which is what a tap on the notification would fire. The
 * test either launches that Intent and waits for the opened screen's text, or it only checks which
 * activity class it names. The number in custom_content.position selects the target screen, and
 * numbers with no screen, or without the data they need, fall back to StartupActivity.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.tixian.AccountTiXianActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends ShellTestBase {

	/**
	 * Reads fresh from Robolectric's shadow NotificationManager on every call, so it also returns
	 * notifications posted after an earlier read.
	 */
	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	@Test
	public void aPushIsNotifiedAndOpensTheLoanItNames() {
		push("{\"description\":\"新手专享30天开放投资\",\"custom_content\":{\"position\":3,\"loanId\":\"1001\"}}");
		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals("新手专享30天开放投资", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Launching the saved Intent plays the part of tapping the notification without going
		// through the PendingIntent.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		LoanContentActivity loan = launch(LoanContentActivity.class, open);
		// The title only appears once the loan's details have loaded, so the test polls rather
		// than asserting at once.
		waitFor("the loan's details", () -> texts(loan.getWindow().getDecorView()).contains("新手专享30天"));
	}

	/** A push naming a page of the main tabs opens the app on that page. */
	@Test
	public void aPushNamingAPageOpensTheMainTabsOnIt() {
		push("{\"description\":\"新的转让\",\"custom_content\":{\"position\":6}}");
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		// Position 6 selects pager index 1, which is the transfer page in the order given by
		// page().
		assertEquals(1, currentPage(launch(MainTabActivity.class, open)));
	}

	@Test
	public void aWithdrawPushOpensTheWithdrawScreenWithTheCardAndBalance() {
		// Logging in first gives the withdraw screen an account whose card and balance it can
		// read.
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		push("{\"description\":\"提现到账\",\"custom_content\":{\"position\":15}}");
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		AccountTiXianActivity withdraw = launch(AccountTiXianActivity.class, open);
		// Uses grouped two-decimal format in the default locale, so a balance of 12345.6 becomes
		// "12,345.60元".
		String cash = String.format("%,.2f元", server.balance(SEEDED_PHONE));
		waitFor("the card and balance", () -> texts(withdraw.getWindow().getDecorView()).contains("3445")
				&& texts(withdraw.getWindow().getDecorView()).contains(cash));
	}

	@Test
	public void aPushNamingNoKnownScreenOpensTheApp() {
		push("{\"description\":\"欢迎回来\",\"custom_content\":{\"position\":99}}");
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		// Position 99 matches no screen; only the target class name is checked, and
		// StartupActivity is never launched.
		assertEquals(StartupActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void aWebPagePushWithoutAnAddressOpensTheApp() {
		// Position 4 names a web page, but the payload carries no address, so the fallback is
		// expected.
		push("{\"description\":\"活动开始\",\"custom_content\":{\"position\":4}}");
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(StartupActivity.class.getName(), open.getComponent().getClassName());
	}
}
