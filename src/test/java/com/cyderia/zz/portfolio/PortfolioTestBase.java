package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.DeviceInfo;
import com.evveria.app.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the portfolio tests: the main pager at a page, and users made through the server's HTTP paths. */
public abstract class PortfolioTestBase extends AppTestBase {

	/** The main pager swiped to a page (0 invest, 1 transfer, 2 account, 3 more), as a user does. */
	static MainTabActivity mainTab(int index) {
		return mainTabControlled(index).get();
	}

	/** As mainTab, keeping the screen's controller for the test to move it on. */
	static ActivityController<MainTabActivity> mainTabControlled(int index) {
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Clicks the shown view with this text in the activity's window. */
	static void clickText(Activity activity, String text) {
		View v = withText(activity.getWindow().getDecorView(), text);
		assertNotNull("a view showing " + text, v);
		assertTrue(text + " clicked", v.performClick());
	}

	/**
	 * Logs a user in through the server's path (not the app) and returns the token; as from this
	 * device, so the app's sessions of the user stay valid.
	 */
	static String loginToken(String phone) {
		return field(post("/login/userLogin", "userName", phone, "password", SEEDED_PASSWORD, "sourceId",
				DeviceInfo.getUniqueId()), "token");
	}

	/** Invests from the balance of the user with this token. */
	static void invest(String token, long loanId, int amount) {
		post("/invest/balanceInvest", "token", token, "loanId", String.valueOf(loanId), "investAmount", String.valueOf(amount),
				"payPassword", SEEDED_PAY_PASSWORD);
	}

	/** Registers a user (login password abc12345, risk evaluation done) and returns its token. */
	static String register(String phone) {
		String token = registerOnServer(phone, SEEDED_PASSWORD);
		post("/evaluation/evaluation", "token", token, "appraisePoint", "50");
		return token;
	}

	/** The seeded user offers 1000 of principal of its investment (1009, on loan 1004) at par; returns the transfer id. */
	static String newTransfer() {
		return newTransfer(10);
	}

	/** As newTransfer, offering this many shares of 100. */
	static String newTransfer(int shares) {
		return field(post("/transLoan/TransferLoanAdd", "token", loginToken(SEEDED_PHONE), "investorId", "1009",
				"transShares", String.valueOf(shares), "price", "1", "prescription", "3", "payPassword", SEEDED_PAY_PASSWORD), "transId");
	}

	/** Registers a user (as register) with a verified card, pay password 123456 and this balance; returns its token. */
	static String registerWithCard(String phone, double balance) {
		return bindCardOnServer(phone, register(phone), balance);
	}
}
