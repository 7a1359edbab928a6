/*
 * Checks the more tab: unread mail count, the game link, feedback and version entries, and that
 * logging out ends the session on the server.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.web.WebActivity;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MorePageTest extends PortfolioTestBase {

	@Test
	public void morePageShowsUnreadMailAndTheGameAndLogsOut() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(3);
		// The expected unread count is read from the server with the same token the app uses.
		String unread = field(post("/message/getNoReadMsg", "token", Login.getInstance().getToken()), "msgNotRCCount");
		TextView mail = main.findViewById(R.id.zhanneixin_text);
		waitFor("the unread count", () -> unread.equals(mail.getText().toString()));
		View games = main.findViewById(R.id.game_container);
		waitFor("the game list", () -> games.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.game_btn).performClick();
		followWhenStarted(main, WebActivity.class);
		main.findViewById(R.id.more_feedback).performClick();
		main.findViewById(R.id.more_version).performClick();

		String token = Login.getInstance().getToken();
		main.findViewById(R.id.more_logout).performClick();
		// Logging out asks for confirmation in a dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_accept).performClick();
		waitFor("the logout", () -> !StateManager.isUserLogined());
		// The token from before logout is refused; the reply carries M00003.
		assertTrue(reply("/message/getNoReadMsg", "token", token).contains("M00003"));
	}
}
