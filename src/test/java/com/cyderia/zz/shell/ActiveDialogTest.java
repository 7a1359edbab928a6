/*
 * Checks the picture dialog the main tabs show from the server's alert settings. Clicking its
 * picture opens the linked web page. A picture limited to once a day is shown again only after the
 * saved day of its last showing has passed. Replies counts each alert-setting reply, so a test can
 * wait until the app has received it and decided before counting the dialogs shown.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingResponse;
import com.cyderia.zz.ui.activedialog.ActiveDialog;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ActiveDialogTest extends ShellTestBase {

	private static long activeDialogsShown() {
		// Counts every ActiveDialog shown since the test started, dismissed ones included.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ActiveDialog).count();
	}

	@Test
	public void theMainTabsShowTheActivityPictureThatLinksToItsPage() {
		MainTabActivity main = startAppToMainTabs().get();
		waitFor("the active dialog", () -> activeDialog() != null);
		ActiveDialog dialog = activeDialog();
		ImageView picture = (ImageView) dialog.findViewById(R.id.active_bg);
		// The picture must be loaded from the server before it is clicked.
		waitMovingClock("the server's picture", () -> picture.getDrawable() != null);

		picture.performClick();
		assertFalse(dialog.isShowing());
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivityNomal.class.getName(), web.getComponent().getClassName());
		// The URL is the failure message, and only its path is checked.
		assertTrue(web.getStringExtra("URLKey"), web.getStringExtra("URLKey").contains("/common/activity-rateList"));
	}

	/** Counts the alert-setting replies the app receives. */
	public static class Replies implements IListener<AlertSettingResponse> {
		/**
		 * volatile so the polling checks read the count written in onMessage.
		 */
		volatile int count;

		public void onEventMainThread(AlertSettingResponse reply) {
			onMessage(reply);
		}

		@Override
		public void onMessage(AlertSettingResponse reply) {
			count++;
		}
	}

	@Test
	public void aPictureLimitedToOncePerDayIsShownAgainOnlyTheNextDay() {
		Replies replies = new Replies();
		MessageCenter.getInstance().registListener(replies);
		ActivityController<MainTabActivity> main = startAppToMainTabs();
		// Waiting for each reply before counting ensures the app has already decided about the
		// dialog for that start.
		waitFor("the first reply", () -> replies.count == 1);
		assertEquals(1, activeDialogsShown());
		main.pause().stop().destroy();

		main = Robolectric.buildActivity(MainTabActivity.class).setup();
		waitFor("the second reply", () -> replies.count == 2);
		assertEquals("not twice the same day", 1, activeDialogsShown());
		main.pause().stop().destroy();

		// The day of the last showing becomes yesterday, as after midnight.
		RuntimeEnvironment.getApplication().getSharedPreferences("sp_active_dialog", Context.MODE_PRIVATE).edit()
				.putLong("active_dialog_day", System.currentTimeMillis() - 86400000L).commit();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		waitFor("the third reply", () -> replies.count == 3);
		assertEquals(2, activeDialogsShown());
	}
}
