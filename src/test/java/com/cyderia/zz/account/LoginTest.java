/*
 * Drives the login screen against the test server. tryLogin types into the name and password
 * fields, and each test then waits for a dialog or for the next screen. The server counts wrong
 * passwords per phone, and freshPhone gives each test its own phone, so the counts stay apart.
 * After the third miss the screen shows the image code row, and the server keeps a code drawn
 * under the phone number.
 */
package com.cyderia.zz.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.state.User;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import org.junit.Test;

/** Login with name and password, its error messages, the image code, the saved credentials. */
public class LoginTest extends AccountTestBase {

	/** Types the password (and the name, if another is shown) and presses login. */
	private static void tryLogin(LoginActivity a, String phone, String password) {
		TextView name = (TextView) a.findViewById(R.id.login_username);
		// The name is typed only when it differs, so repeated tries on one screen keep what is
		// already there.
		if (!phone.equals(name.getText().toString())) {
			name.setText(phone);
		}
		((InputView) a.findViewById(R.id.login_password)).setText(password);
		a.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void loginOpensMainTabsAndSavesTheCredentials() {
		LoginActivity a = login(SEEDED_PHONE, SEEDED_PASSWORD);

		follow(a, MainTabActivity.class);
		assertEquals(SEEDED_PHONE, Login.getInstance().getMobile());
		// 4 is the status the server reports in RegistTest once every registration step, up to the
		// pay password, is done.
		assertEquals(4, Login.getInstance().getStatus());
		// Saved for the silent re-login, and the name is offered next time.
		assertArrayEquals(new String[] { SEEDED_PHONE, SEEDED_PASSWORD }, User.getLogin());
		LoginActivity again = launch(LoginActivity.class);
		// On a new login screen, the saved phone is the first suggestion in the name field's
		// adapter.
		assertEquals(SEEDED_PHONE, ((AutoCompleteTextView) again.findViewById(R.id.login_username)).getAdapter().getItem(0));
	}

	@Test
	public void wrongPasswordsCountDownThenTheImageCodeIsAskedAndAccepted() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		LoginActivity a = launch(LoginActivity.class);

		tryLogin(a, phone, "wrong123");
		// There are five tries in all, and each miss shows how many are left: here 还可尝试4次, four
		// more.
		waitForDialog("用户名或密码错误，还可尝试4次");
		assertEquals(View.GONE, a.findViewById(R.id.login_vcode_container).getVisibility());
		tryLogin(a, phone, "wrong123");
		waitForDialog("还可尝试3次");
		tryLogin(a, phone, "wrong123");
		waitForDialog("还可尝试2次");
		// From the third miss on, the image code row is shown.
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_vcode_container).getVisibility());

		// The server now wants the code drawn for this name; without it the right password is refused.
		waitFor("image code", () -> server.captchaCode(phone) != null);
		((InputView) a.findViewById(R.id.login_vcode_edit)).setText(server.captchaCode(phone));
		tryLogin(a, phone, PASSWORD);
		// Here the login image code is looked up by phone, not by a screen's randomKey, so
		// imageCode is not used.
		waitFor("login", StateManager::isUserLogined);
		follow(a, MainTabActivity.class);
	}

	@Test
	public void theFifthWrongPasswordLocksTheAccount() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		LoginActivity a = launch(LoginActivity.class);
		for (int i = 1; i <= 5; i++) {
			// Tries 4 and 5 come after the image code row appeared, so each is sent with the code
			// the server drew for the phone.
			if (i > 3) {
				waitFor("image code", () -> server.captchaCode(phone) != null);
				((InputView) a.findViewById(R.id.login_vcode_edit)).setText(server.captchaCode(phone));
			}
			tryLogin(a, phone, "wrong123");
			// Trace: i = 1 expects 还可尝试4次, i = 4 expects 还可尝试1次, and i = 5 expects the lock
			// message 账户已锁定.
			waitForDialog(i < 5 ? "还可尝试" + (5 - i) + "次" : "账户已锁定");
		}

		tryLogin(a, phone, PASSWORD);
		// Once the account is locked, even PASSWORD gets the lock message, and no login happens.
		waitForDialog("账户已锁定，请");
		assertFalse(StateManager.isUserLogined());
	}
}
