/*
 * Checks state rules without going through screens. It checks that a saved login comes back
 * unchanged and without the phone in its stored form. It checks that the common request parameters
 * gain a token and authTypeEnumValue only after login. It checks that logout clears the token,
 * saved login and mobile number. Finally, it checks which registration step Login.doUserInfoReady
 * opens for each user status, read from the activity's next started Intent.
 */
package com.cyderia.zz.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.bindcard.ChangeCardActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.http.LoginVerifyHttpRequestMessage;
import com.cyderia.zz.regist.RegBindCardActivity;
import com.cyderia.zz.regist.RegPayPwdActivity;
import com.cyderia.zz.regist.RegVAmountActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StateRulesTest extends AppTestBase {

	@Test
	public void aSavedLoginComesBackAsTheSamePairAndIsNotStoredInClear() {
		// A password containing &, =, % and a non-ASCII character checks that the round trip
		// survives encoding.
		User.saveLogin(RuntimeEnvironment.getApplication(), SEEDED_PHONE, "p&ss=w%rd中");
		assertArrayEquals(new String[] { SEEDED_PHONE, "p&ss=w%rd中" }, User.getLogin());
		// Every entry of that preferences file, flattened into one string, must not contain the
		// phone number.
		String stored = RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesOfLogin", Context.MODE_PRIVATE)
				.getAll().toString();
		assertFalse(stored, stored.contains(SEEDED_PHONE));
	}

	private static Map<String, String> commonParams() {
		Map<String, String> params = new HashMap<>();
		// Any request message carries the common parameters, so one built with an arbitrary
		// argument is enough.
		for (BasicNameValuePair p : new LoginVerifyHttpRequestMessage("rules").getRequestParams()) {
			params.put(p.getName(), p.getValue());
		}
		return params;
	}

	@Test
	public void requestsCarryTheTokenOnlyOnceLoggedIn() {
		Map<String, String> before = commonParams();
		assertFalse(before.containsKey("token"));
		assertEquals("2", before.get("channel"));
		assertTrue(before.containsKey("sourceId") && before.containsKey("timestamp"));

		login(SEEDED_PHONE, SEEDED_PASSWORD);
		Map<String, String> after = commonParams();
		assertEquals(Login.getInstance().getToken(), after.get("token"));
		// authTypeEnumValue, like the token, appears only after login.
		assertTrue(after.containsKey("authTypeEnumValue"));
	}

	@Test
	public void logoutLeavesNoTokenNorSavedLogin() {
		login(SEEDED_PHONE, SEEDED_PASSWORD);
		StateManager.callWhenUserLogout();
		assertNull(Login.getInstance().getToken());
		assertNull(User.getLogin());
		assertNull(Login.getInstance().getMobile());
		assertFalse(StateManager.isUserLogined());
	}

	private static String stepOpened(Activity from, int status) {
		Login.getInstance().setStatus(status);
		// The record of the started activity is consumed here, so each call sees only what this
		// status opened.
		Login.doUserInfoReady(from);
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void anUnfinishedUserIsSentToTheStepOfHisStatus() {
		MainTabActivity screen = follow(login(SEEDED_PHONE, SEEDED_PASSWORD), MainTabActivity.class);
		// Status 5 goes to card change, and statuses 1, 2 and 3 to the registration steps in
		// order.
		assertEquals(ChangeCardActivity.class.getName(), stepOpened(screen, 5));
		assertEquals(RegBindCardActivity.class.getName(), stepOpened(screen, 1));
		assertEquals(RegVAmountActivity.class.getName(), stepOpened(screen, 2));
		assertEquals(RegPayPwdActivity.class.getName(), stepOpened(screen, 3));
		// Drains any starts still recorded, so that the null for status 4 cannot come from an
		// earlier start.
		while (shadowOf(screen).getNextStartedActivity() != null) {
		}
		assertNull("a finished user goes nowhere", stepOpened(screen, 4));
	}
}
