/*
 * Checks the update dialog that MainTabActivity shows when the server offers version 9.9. The
 * tests set server.offeredUpdate to "0" for an optional update and "1" for a forced one; the
 * @After method clears it. Each test finds the dialog by its text and taps its buttons. It then
 * checks the download progress, the install Intent, the button row, or the active dialog that
 * follows once the update dialog is put off.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class UpdateTest extends ShellTestBase {

	@After
	public void offerNoUpdate() {
		// Clearing the offer keeps it from reaching later tests, which would otherwise meet an
		// update dialog.
		server.offeredUpdate = null;
	}

	private static Dialog updateDialog() {
		// The dialog appears only after the version check replies.
		waitFor("the update dialog", () -> showing("新版本9.9") != null);
		return showing("新版本9.9");
	}

	@Test
	public void anOfferedUpdateIsDownloadedWithProgressAndHandedToTheInstaller() {
		server.offeredUpdate = "0";
		MainTabActivity main = launch(MainTabActivity.class);
		Dialog dialog = updateDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("下次再说"));

		dialog.findViewById(R.id.update_go).performClick();
		// A one-element array lets the lambda keep the Intent; getNextStartedActivity consumes the
		// record, so a second read would return null.
		Intent[] install = new Intent[1];
		waitFor("the installer", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		// The progress bar must reach 100 before the installer is started.
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
		assertFalse(dialog.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// A non-empty file at the Intent's path shows that the download was written out.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	@Test
	public void aForcedUpdateOffersOnlyQuittingBesideIt() {
		server.offeredUpdate = "1";
		MainTabActivity main = launch(MainTabActivity.class);
		Dialog dialog = updateDialog();
		String buttons = texts(dialog.getWindow().getDecorView());
		assertTrue(buttons.contains("退出应用"));
		assertFalse(buttons.contains("下次再说"));

		dialog.findViewById(R.id.update_go).performClick();
		// Once tapped, a forced update hides its button row, leaving no way to dismiss the
		// download.
		assertEquals(View.GONE, dialog.findViewById(R.id.update_btm).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
		waitFor("the installer", () -> shadowOf(main).getNextStartedActivity() != null);
	}

	@Test
	public void puttingAnOptionalUpdateOffShowsTheActiveDialogNext() {
		server.offeredUpdate = "0";
		// Starting from the splash screen is the path on which the active dialog follows the
		// update dialog.
		startAppToMainTabs();
		Dialog dialog = updateDialog();

		dialog.findViewById(R.id.update_cancell).performClick();
		assertFalse(dialog.isShowing());
		// The active dialog is expected only after the update dialog closes.
		waitFor("the active dialog", () -> activeDialog() != null);
	}
}
