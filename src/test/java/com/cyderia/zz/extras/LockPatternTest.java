/*
 * Tests setting, verifying and clearing the lock pattern by drawing on LockPatternView with draw,
 * which takes cell indexes 0 to 8. Setting needs two equal drawings of at least four dots. The
 * result is read back through StateManager.isLockPathSetted and LockPattern.verifyLockPattern. The
 * first test opens the screens from the account screen and passes each result back to it with
 * returnResult, and the account screen acts on that result.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.lockpattern.LockPatternView;
import com.cyderia.zz.lockpattern.SetLockPatternActivity;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.state.LockPattern;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.util.PicManager;
import com.evveria.app.R;

import org.junit.Test;

/** The lock pattern is set from the account screen by drawing it twice, verified, and cleared. */
public class LockPatternTest extends ExtrasTestBase {

	private static LockPatternView view(Activity a, int id) {
		return (LockPatternView) a.findViewById(id);
	}

	private static String tip(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void setVerifyAndClearFromTheAccountScreen() {
		AccountInfoActivity account = openAccount(loginToMain(SEEDED_PHONE, SEEDED_PASSWORD));
		// Saves a small bitmap as the user's picture so the set screen has one to show in its
		// header.
		new PicManager(account).saveMyBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

		account.findViewById(R.id.check_path).performClick();
		SetLockPatternActivity set = follow(account, SetLockPatternActivity.class);
		assertNotNull("the user's picture", ((ImageView) set.findViewById(R.id.user_header)).getDrawable());
		draw(view(set, R.id.lockpattern_set_lockpatternview), 0, 1, 2, 5, 8);
		assertEquals("请再次绘制解锁图案", tip(set, R.id.lockpattern_set_tip));
		draw(view(set, R.id.lockpattern_set_lockpatternview), 0, 1, 2, 5, 8);
		assertEquals("手势密码设置成功", toast());
		// A successful set starts no new screen; the set screen only finishes with a result for
		// the account screen.
		assertNull("back to the account screen", shadowOf(set).getNextStartedActivity());
		returnResult(account, set);
		assertTrue(StateManager.isLockPathSetted());

		// With a pattern set, the same row now opens the verify screen, and a correct drawing
		// there clears the pattern.
		account.findViewById(R.id.check_path).performClick();
		VerifyLockPatternActivity verify = follow(account, VerifyLockPatternActivity.class);
		draw(view(verify, R.id.lockpattern_verify_lockpatternview), 0, 3, 6, 7);
		// A wrong drawing is counted, and the tip shows the tries left, four after the first miss.
		assertEquals("密码错误，还可以再输入4次", tip(verify, R.id.lockpattern_verify_tip));
		draw(view(verify, R.id.lockpattern_verify_lockpatternview), 0, 1, 2, 5, 8);
		// The verify screen finishes only after a server request, hence the wait.
		waitFor("the server to confirm the session", verify::isFinishing);
		returnResult(account, verify);
		assertEquals("手势锁定已关闭", toast());
		assertFalse(StateManager.isLockPathSetted());
	}

	/** The view adds a dot the finger passes over between two chosen ones; the screen compares the reported cells. */
	@Test
	public void aDotPassedOverCountsInTheComparedPattern() {
		SetLockPatternActivity set = launch(SetLockPatternActivity.class);
		LockPatternView v = view(set, R.id.lockpattern_set_lockpatternview);
		// Drawing 0, 2, 8 passes over 1 and 5, so the view reports 0,1,2,5,8 and the second
		// drawing matches it; the saved pattern then verifies as the string 01258.
		draw(v, 0, 2, 8);
		draw(v, 0, 1, 2, 5, 8);
		assertTrue(set.isFinishing());
		assertTrue(LockPattern.verifyLockPattern(set, "01258"));
	}

	@Test
	public void aShortOrDifferentPatternIsNotSaved() {
		SetLockPatternActivity set = launch(SetLockPatternActivity.class);
		LockPatternView v = view(set, R.id.lockpattern_set_lockpatternview);
		// Three dots are below the minimum of four, so this drawing is refused and the first step
		// starts again.
		draw(v, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", tip(set, R.id.lockpattern_set_tip));
		draw(v, 6, 7, 8, 5);
		// This drawing differs from 6,7,8,5 only in its last dot, so it is refused; the drawing
		// that follows shows the first one is kept.
		draw(v, 6, 7, 8, 4);
		assertEquals("与上次绘制不一致，请重新绘制", tip(set, R.id.lockpattern_set_tip));
		assertFalse(set.isFinishing());
		assertFalse(StateManager.isLockPathSetted());
		// One more drawing equal to the kept first one completes the set.
		draw(v, 6, 7, 8, 5);
		assertTrue(set.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
	}
}
