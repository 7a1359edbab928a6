/*
 * Covers the session lifecycle as seen from the main tabs. It checks that an expired token is
 * renewed without a prompt, that a login of the same account with another sourceId logs this one
 * out and offers a relogin dialog, and that a failed silent relogin shows a dialog asking the user
 * to log in. Most tests log in through LoginActivity with the base helpers and follow into
 * MainTabActivity. They change the server's state only after the first account read, then tap a
 * tab to send a new request that meets the changed session. The last test reads MszzApplication's
 * private activity list by reflection after destroying a screen.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.state.User;
import com.evveria.app.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SessionTest extends ShellTestBase {

	/** The main tabs' first replies are in: the account page has taken the whole user (total assets, which login leaves out). */
	private static void waitForTheAccountRead() {
		// The login reply has no total assets, so a non-null value shows that the account page's
		// own request has completed.
		waitFor("the account read", () -> Login.getInstance().getmUser().getTotalAssets() != null);
	}

	@Test
	public void anExpiredTokenIsRenewedSilentlyAndTheRequestsSentAgain() {
		LoginActivity login = loginBehindMainTabs(SEEDED_PHONE, SEEDED_PASSWORD);
		String expired = Login.getInstance().getToken();
		// Sessions expire while the login screen sits stopped and before the main tabs start, so
		// the main tabs' first requests carry the dead token.
		server.expireSessions();

		MainTabActivity main = follow(login, MainTabActivity.class);
		// "%.2f" has no grouping, so 1234.5 becomes "1234.50"; this matches the text of the
		// account page, index 2.
		String cash = String.format("%.2f", server.balance(SEEDED_PHONE));
		// Requiring both the balance and a changed token shows that the request was retried with a
		// renewed token.
		waitFor("the account read again", () -> texts(page(main, 2)).contains(cash) && !expired.equals(Login.getInstance().getToken()));
		assertTrue(StateManager.isUserLogined());
		assertNull(showing("重新登录"));
	}

	@Test
	public void aLoginOnAnotherPhoneLogsOutHereAndOffersToLogInAgain() {
		MainTabActivity main = loginToMainTabs(SEEDED_PHONE, SEEDED_PASSWORD);
		// Waiting first means the takeover below cannot race the main tabs' first requests.
		waitForTheAccountRead();
		reply("/login/userLogin", "userName", SEEDED_PHONE, "password", SEEDED_PASSWORD, "sourceId", "another-phone");

		main.findViewById(R.id.radiobutton_3).performClick();
		waitFor("the relogin dialog", () -> showing("您的账号已在其他设备登录") != null);
		assertFalse(StateManager.isUserLogined());
		// The saved login is also cleared, so nothing remains for a silent relogin.
		assertNull(User.getLogin());

		showing("您的账号已在其他设备登录").findViewById(R.id.button_accept).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aSilentLoginThatFailsAsksTheUserToLogIn() {
		String phone = "13900000005"; // the seeded user whose card the staff bound, locked out below
		MainTabActivity main = loginToMainTabs(phone, SEEDED_PASSWORD);
		waitForTheAccountRead();
		// Five failed logins from another sourceId, followed by expiring the sessions, make the
		// silent relogin with the saved password fail.
		for (int i = 0; i < 5; i++) {
			reply("/login/userLogin", "userName", phone, "password", "wrong123", "sourceId", "another-phone");
		}
		server.expireSessions();

		main.findViewById(R.id.radiobutton_3).performClick();
		waitFor("the relogin dialog", () -> showing("登录信息已变更，请重新登录") != null);
	}

	/** The application holds its screens for logout to finish; a closed screen is let go. */
	@Test
	public void aClosedScreenIsNoLongerHeld() throws Exception {
		// setup() runs the activity through create, start and resume, so it registers itself with
		// the application before being destroyed below.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.pause().stop().destroy();
		// The field is private, so it is read by reflection.
		Field held = MszzApplication.class.getDeclaredField("mInstanceActivity");
		held.setAccessible(true);
		assertFalse(((List<?>) held.get(RuntimeEnvironment.getApplication())).contains(login.get()));
	}
}
