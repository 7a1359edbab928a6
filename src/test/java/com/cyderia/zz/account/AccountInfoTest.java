/*
 * Exercises the account info screen row by row against the test server: the account details shown,
 * the pay password row for a user without a card, the risk row, the update and about rows,
 * choosing an avatar through the gallery and crop screens, and logging out. Most tests log in with
 * loginAs, open the screen through accountInfo, tap a row and then check the toast, the dialog or
 * the next started intent. Tests that need a user without a card register a fresh phone on the
 * server, so they do not depend on the seeded user's state.
 */
package com.cyderia.zz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.AboutUs;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.regist.RegBindCardActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The account info screen and its rows. */
public class AccountInfoTest extends AccountTestBase {

	/**
	 * The screen is launched directly rather than followed from another one, and waitForProgress
	 * is called before any row is read.
	 */
	private static AccountInfoActivity accountInfo() {
		AccountInfoActivity info = launch(AccountInfoActivity.class);
		waitForProgress(info);
		return info;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theSettingsIconOfTheMainTabsShowsTheAccount() {
		// login returns the login screen, which starts the main tabs, and follow launches them as
		// Android would.
		MainTabActivity main = follow(login(SEEDED_PHONE, SEEDED_PASSWORD), MainTabActivity.class);
		main.findViewById(R.id.head_back).performClick();
		AccountInfoActivity info = follow(main, AccountInfoActivity.class);

		// The phone row fills from a reply and the bank name fills separately, so each is waited
		// for on its own.
		waitFor("account info", () -> text(info, R.id.reset_mobie_txt).equals("手机号  " + SEEDED_PHONE));
		assertEquals("已绑定银行卡", text(info, R.id.tv_bindcard));
		waitFor("bank", () -> text(info, R.id.tv_bindcard_showbankname).equals("中国工商银行"));
		assertEquals("修改", text(info, R.id.reset_pay_pwd_txt));
		info.findViewById(R.id.bindcard_tixian).performClick();
		// The seeded user already has a card, so the bind card row answers with a toast and starts
		// nothing.
		assertEquals("已绑定银行卡，无需再次绑定！", toast());
	}

	@Test
	public void aUserWithoutCardIsLedFromThePayPasswordRowToBindingACard() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		AccountInfoActivity info = accountInfo();
		// A freshly registered user has no pay password yet, so the row reads 设置 rather than 修改.
		assertEquals("设置", text(info, R.id.reset_pay_pwd_txt));
		assertEquals("修改", text(info, R.id.reset_login_txt));

		info.findViewById(R.id.reset_pay_pwd_btn).performClick();
		assertTrue(dialogText().contains("账户还未实名认证和绑定提现银行卡"));
		ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_accept).performClick();
		// Right after login: the login reply's channel (1) leads to the registration's card screen.
		follow(info, RegBindCardActivity.class);
	}

	@Test
	public void theRiskRowOpensTheEvaluationOrAfterOneTheQuestionnaire() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		AccountInfoActivity info = accountInfo();
		info.findViewById(R.id.risk_test_layout).performClick();
		// Before any evaluation the row opens the evaluation page, whose address is passed under
		// URLKey.
		assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("URLKey").contains("/evaluation/toEvaluation"));

		// An evaluation score of 50 is posted straight to the server. The reopened screen then
		// shows a risk type, and the same row opens the questionnaire instead.
		post("/evaluation/evaluation", "token", Login.getInstance().getToken(), "appraisePoint", "50");
		AccountInfoActivity again = accountInfo();
		waitFor("risk type", () -> text(again, R.id.risk_test_text).equals("稳健型"));
		again.findViewById(R.id.risk_test_layout).performClick();
		Intent page = shadowOf(again).getNextStartedActivity();
		assertEquals(WebActivityNomal.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("URLKey").contains("/evaluation/toQuestion"));
	}

	@Test
	public void theUpdateCheckAndAboutRows() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		AccountInfoActivity info = accountInfo();
		info.findViewById(R.id.aai_check_update).performClick();
		waitFor("update answer", () -> toast().contains("最新版本，无需更新"));

		info.findViewById(R.id.aai_about).performClick();
		follow(info, AboutUs.class);
	}

	/** The device's gallery and crop screens, which answer these intents. */
	private static void deviceScreenFor(Intent intent) {
		// Adding a ResolveInfo for the intent makes the shadow package manager resolve it to an
		// activity, as a device with a gallery app would.
		ResolveInfo screen = new ResolveInfo();
		screen.activityInfo = new ActivityInfo();
		screen.activityInfo.packageName = "com.android.gallery3d";
		screen.activityInfo.name = "com.android.gallery3d.app.Gallery";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, screen);
	}

	@Test
	public void anAvatarPickedFromTheGalleryIsCroppedRoundShownAndKept() {
		Uri picked = Uri.parse("content://media/external/images/media/7");
		deviceScreenFor(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"));
		deviceScreenFor(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"));
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		AccountInfoActivity info = accountInfo();
		info.findViewById(R.id.header).performClick();
		// Item 1 of the avatar dialog is the gallery choice, as the ACTION_PICK intent checked
		// next confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult hands the picked image back, and the screen answers by starting the crop
		// intent on that same Uri.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());

		// A 150×120 crop is shown as a 120×120 image, square on the shorter side, and header.png
		// in the app's folder keeps it.
		Bitmap cropped = Bitmap.createBitmap(150, 120, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.header)).getDrawable()).getBitmap();
		assertEquals(120, shown.getWidth());
		assertEquals(120, shown.getHeight());
		assertTrue(new File(AppConfig.SDCARD_APP_PATH, "header.png").exists());
		// Kept: the screen shows it when opened again.
		assertNotNull(((ImageView) accountInfo().findViewById(R.id.header)).getDrawable());
	}

	@Test
	public void exitLogsOutAndOpensLogin() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		AccountInfoActivity info = accountInfo();
		// The exit row asks for confirmation first. Accepting logs the user out, opens the login
		// screen and finishes this screen.
		info.findViewById(R.id.ext).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_accept).performClick();

		follow(info, LoginActivity.class);
		assertFalse(StateManager.isUserLogined());
		assertTrue(info.isFinishing());
	}
}
