/*
 * Checks what the main tabs show and which page they open on. The four pages are filled from the
 * server, and a page is chosen after unlocking at start. A tapped push notification names a page,
 * and a logged-out tap on the partner entrance must open a single login screen. Pages are switched
 * with the radio buttons or the pager itself and read through page and currentPage.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.cyderia.zz.lockpattern.LockPatternView;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.state.LockPattern;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainTabsTest extends ShellTestBase {

	@Test
	public void tabsShowLoansTransfersTheAccountAndTheMorePage() {
		MainTabActivity main = follow(login(SEEDED_PHONE, SEEDED_PASSWORD), MainTabActivity.class);
		waitFor("the server's loans", () -> texts(page(main, 0)).contains("新手专享30天"));

		main.findViewById(R.id.radiobutton_2).performClick();
		// radiobutton_2 selects pager page 1, and radiobutton_3 selects page 2.
		assertEquals(1, currentPage(main));
		waitFor("the transfer on sale", () -> texts(page(main, 1)).contains("5,000.00"));

		main.findViewById(R.id.radiobutton_3).performClick();
		assertEquals(2, currentPage(main));
		// The server's balance formatted with two decimals is the text the account page must come
		// to show.
		String cash = String.format("%.2f", server.balance(SEEDED_PHONE));
		waitFor("the balance", () -> texts(page(main, 2)).contains(cash));

		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
		String more = texts(page(main, 3));
		assertTrue(more, more.contains("站内信") && more.contains("退出登录"));
	}

	@Test
	public void aJumpMessageOpensTheMainTabsOnThePageOfItsIndex() {
		login(SEEDED_PHONE, SEEDED_PASSWORD);
		LockPattern.setLockPattern(RuntimeEnvironment.getApplication(), "0125");
		StartupActivity splash = launch(StartupActivity.class);
		splash.findViewById(R.id.next).performClick();
		VerifyLockPatternActivity verify = follow(splash, VerifyLockPatternActivity.class);

		draw((LockPatternView) verify.findViewById(R.id.lockpattern_verify_lockpatternview), 0, 1, 2, 5);
		waitFor("the unlocked main tabs", () -> verify.isFinishing());
		// The seeded user has invested, so he lands on the transfer page (index B).
		assertEquals(1, currentPage(follow(verify, MainTabActivity.class)));
	}

	@Test
	public void aTappedPushSwitchesTheRunningMainTabsToThePageItNames() {
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		push("{\"description\":\"查看您的资产\",\"custom_content\":{\"position\":5}}");
		// Receiving the push alone leaves the pager on page 0.
		assertEquals("not before the notification is tapped", 0, currentPage(main.get()));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's saved content intent is delivered to the running activity as a new
		// intent, as a tap would do; position 5 must land on page 2.
		main.newIntent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
		assertEquals(2, currentPage(main.get()));
	}

	@Test
	public void aLoggedOutTapOnThePartnerEntranceOpensOneLoginScreen() {
		MainTabActivity main = startAppToMainTabs().get();
		waitFor("the server's loans", () -> texts(page(main, 0)).contains("新手专享30天"));
		main.findViewById(R.id.partner_entrance).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		// A second null start shows that only one login screen was opened.
		assertEquals(null, nextStarted(main));
	}
}
