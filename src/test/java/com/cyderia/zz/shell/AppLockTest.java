/*
 * Drives the gesture lock in Robolectric. An app started by a saved user asks for the pattern, and
 * a long absence or an idle screen locks it again. A pattern set from the account screen takes
 * effect at once, and too many wrong patterns or a forgotten pattern log the user out. startLocked
 * saves a login and the pattern, then follows the splash screen to the verify screen;
 * unlockedMainTabs draws the pattern there and builds the main tabs from the intent that screen
 * starts. Time is moved with the main looper's clock, and forgetStartedActivities clears recorded
 * starts so nextStarted sees only later ones.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.lockpattern.LockPatternView;
import com.cyderia.zz.lockpattern.SetLockPatternActivity;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.state.LockPattern;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.state.User;
import com.evveria.app.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppLockTest extends ShellTestBase {

	/**
	 * Points 0, 1, 2 and 5 of the grid, the same sequence startLocked stores as "0125".
	 */
	private static final int[] PATTERN = { 0, 1, 2, 5 };

	/** The app started again by a user who logged in and set a lock pattern before: it asks for the pattern. */
	private static ActivityController<VerifyLockPatternActivity> startLocked() {
		User.saveLogin(RuntimeEnvironment.getApplication(), SEEDED_PHONE, SEEDED_PASSWORD);
		LockPattern.setLockPattern(RuntimeEnvironment.getApplication(), "0125");
		StartupActivity splash = launch(StartupActivity.class);
		splash.findViewById(R.id.next).performClick();
		Intent toVerify = shadowOf(splash).getNextStartedActivity();
		assertEquals(VerifyLockPatternActivity.class.getName(), toVerify.getComponent().getClassName());
		return Robolectric.buildActivity(VerifyLockPatternActivity.class, toVerify).setup();
	}

	private static LockPatternView patternView(Activity verify) {
		return (LockPatternView) verify.findViewById(R.id.lockpattern_verify_lockpatternview);
	}

	/** Unlocks at start and shows the main tabs, kept under the test's control to send them to the background. */
	private static ActivityController<MainTabActivity> unlockedMainTabs() {
		ActivityController<VerifyLockPatternActivity> start = startLocked();
		VerifyLockPatternActivity verify = start.get();
		draw(patternView(verify), PATTERN);
		// The verify screen finishing is the sign that the pattern was accepted.
		waitFor("the unlock", verify::isFinishing);
		// Destroyed before the main tabs are built, as the system would do once it had finished.
		start.pause().stop().destroy();
		Intent toMain = shadowOf(verify).getNextStartedActivity();
		// Clears the starts recorded so far, so later checks see only starts made after the
		// unlock.
		forgetStartedActivities();
		return Robolectric.buildActivity(MainTabActivity.class, toMain).setup();
	}

	private static void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	@Test
	public void aLongAbsenceLocksTheAppUntilThePatternIsDrawn() {
		ActivityController<MainTabActivity> main = unlockedMainTabs();

		main.pause().stop();
		idle(Duration.ofMinutes(2));
		main.restart().start().resume();
		// Two minutes away is under the lock limit, so resuming starts nothing.
		assertNull("a short absence does not lock", nextStarted(main.get()));

		main.pause().stop();
		idle(Duration.ofMinutes(6));
		main.restart().start().resume();
		// Six minutes away passes the limit, so resuming starts the verify screen; the limit
		// therefore lies above 2 and at most 6 minutes.
		Intent toVerify = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(VerifyLockPatternActivity.class.getName(), toVerify.getComponent().getClassName());

		forgetStartedActivities();
		VerifyLockPatternActivity verify = launch(VerifyLockPatternActivity.class, toVerify);
		draw(patternView(verify), PATTERN);
		waitFor("the unlock", verify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		// The unlock returns RESULT_OK and starts nothing, so finishing goes back to the screen
		// that was locked.
		assertNull("back to the screen that was locked", nextStarted(verify));
	}

	@Test
	public void anIdleScreenLocksAtTheNextTouch() {
		ActivityController<MainTabActivity> main = unlockedMainTabs();
		// The first touch marks the start of the idle time; the second, six minutes later, finds
		// it too long.
		touch(main.get());
		idle(Duration.ofMinutes(6));
		touch(main.get());
		assertEquals(VerifyLockPatternActivity.class.getName(), nextStarted(main.get()));
	}

	/** A pattern set in the app, from the account screen, locks the idle main tabs too: none was set when the app started. */
	@Test
	public void aPatternSetInTheAppLocksAnIdleScreen() {
		MainTabActivity main = loginToMainTabs(SEEDED_PHONE, SEEDED_PASSWORD);
		main.findViewById(R.id.head_back).performClick();
		AccountInfoActivity account = follow(main, AccountInfoActivity.class);
		account.findViewById(R.id.check_path).performClick();
		SetLockPatternActivity set = follow(account, SetLockPatternActivity.class);
		draw((LockPatternView) set.findViewById(R.id.lockpattern_set_lockpatternview), PATTERN);
		// Drawn twice because the set screen asks for the pattern and then for its confirmation.
		draw((LockPatternView) set.findViewById(R.id.lockpattern_set_lockpatternview), PATTERN);
		assertEquals("手势密码设置成功", toast());

		touch(main);
		idle(Duration.ofMinutes(6));
		touch(main);
		assertEquals(VerifyLockPatternActivity.class.getName(), nextStarted(main));
	}

	private static void touch(Activity activity) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		activity.dispatchTouchEvent(down);
		// A down at (10, 10) and an up 10 ms later make one tap; metaState 0 means no modifier
		// keys.
		MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0);
		activity.dispatchTouchEvent(up);
	}

	@Test
	public void fiveWrongPatternsLogTheUserOut() {
		VerifyLockPatternActivity verify = startLocked().get();
		// the start's silent login, which would otherwise land after the logout
		waitFor("the silent login", () -> Login.getInstance().getToken() != null);
		// Four wrong patterns leave one try, which the screen shows, and the user stays logged in.
		for (int i = 0; i < 4; i++) {
			draw(patternView(verify), 6, 7, 8);
		}
		assertTrue(texts(verify.getWindow().getDecorView()).contains("还可以再输入1次"));
		assertTrue(StateManager.isUserLogined());

		draw(patternView(verify), 6, 7, 8);
		// The fifth wrong pattern clears the login state, the token and the saved login before the
		// dialog is even accepted.
		assertFalse(StateManager.isUserLogined());
		assertNull(Login.getInstance().getToken());
		assertNull(User.getLogin());
		showing("手势密码错误次数过多").findViewById(R.id.button_accept).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(verify));
		assertTrue(verify.isFinishing());
	}

	@Test
	public void forgettingThePatternLogsTheUserOut() {
		VerifyLockPatternActivity verify = startLocked().get();
		waitFor("the silent login", () -> Login.getInstance().getToken() != null);
		verify.findViewById(R.id.lockpattern_verify_forget).performClick();
		showing("忘记手势密码需要重新登录").findViewById(R.id.material_dialog_accept).performClick();
		assertFalse(StateManager.isUserLogined());
		assertEquals(LoginActivity.class.getName(), nextStarted(verify));
		assertTrue(verify.isFinishing());
	}
}
