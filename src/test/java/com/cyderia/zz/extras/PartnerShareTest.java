/*
 * Covers the partner page, the share panel it opens, and the red packet shown after an investment.
 * The partner test loads the web screen and runs the page-loaded callbacks so the share button
 * shows. It then decodes the panel's QR bitmap with ZXing and compares the link with the invite
 * code shown beside it. The red packet test invests straight on the server and launches the result
 * screen with that invest id. It then checks that a share through the panel raises the server
 * balance by the packet's amount.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.doinvest.InvestResultActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.partnershare.ShareActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The partner entrance, the share panel (QR code of the invite link, invite code, share through the stand-in),
 * the red packet of an investment and its share award.
 */
public class PartnerShareTest extends ExtrasTestBase {

	private static ShareActivity sharePanel() {
		// The panel is a dialog of type ShareActivity; the wait requires it to be the latest
		// dialog and showing, which skips any earlier dialog.
		waitFor("the share panel", () -> ShadowDialog.getLatestDialog() instanceof ShareActivity
				&& ShadowDialog.getLatestDialog().isShowing());
		return (ShareActivity) ShadowDialog.getLatestDialog();
	}

	/** What the QR code of the panel says. */
	private static String qrText(Dialog panel) throws Exception {
		Bitmap b = ((BitmapDrawable) ((ImageView) panel.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
		// ZXing's RGBLuminanceSource takes one packed ARGB int per pixel, so the bitmap is copied
		// into an array of width times height.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// HybridBinarizer turns the luminance into black and white, and QRCodeReader returns the
		// text the code holds.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(),
				b.getHeight(), px)))).getText();
	}

	@Test
	public void thePartnerEntranceSharesTheInviteLinkAsQrCode() throws Exception {
		MainTabActivity main = loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		main.findViewById(R.id.layout_scc17).performClick();
		WebActivityNomal web = followWhenStarted(main, WebActivityNomal.class);
		WebView page = web.getWebView();
		// The shadow records the loaded URL, and the success callbacks are run by hand so the
		// screen acts as it would after a finished load.
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains("/h5/app/inviteFriends/award-detail"));
		shadowOf(page).performSuccessfulPageLoadClientCallbacks();

		View share = web.findViewById(R.id.head_more);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		ShareActivity panel = sharePanel();
		// The invite code is shown in parentheses after a label; matches requires the whole text
		// to have that form.
		Matcher code = Pattern.compile("\\(邀请码:(Z\\d+)\\)").matcher(((TextView) panel.findViewById(R.id.invite_code)).getText());
		assertTrue(code.matches());
		String link = qrText(panel);
		// The link in the QR code must end with the same code the label shows.
		assertTrue(link, link.contains("/h5/app/inviteFriends/invite-friend/") && link.endsWith("inviteCode=" + code.group(1)));
	}

	/** After an investment the red packet offers a share; a completed share pays it into the balance. */
	@Test
	public void sharingTheRedPacketPaysIt() {
		loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		// Invests 10000 in loan 1002 straight on the server with the seeded pay password; the
		// investId from the reply is passed to the result screen.
		String reply = reply("/invest/balanceInvest", "token", Login.getInstance().getToken(), "loanId", "1002",
				"investAmount", "10000", "payPassword", SEEDED_PAY_PASSWORD);
		Matcher id = Pattern.compile("\"investId\":\"(\\d+)\"").matcher(reply);
		assertTrue(reply, id.find());
		double before = server.balance(SEEDED_PHONE);

		// A LoanDetail built by hand carries only a title and a term; it goes to the result screen
		// as an extra along with the amount and the invest id.
		LoanDetail loan = new LoanDetail();
		loan.setTitle("稳盈宝90天");
		loan.setTermCount(90);
		launch(InvestResultActivity.class, new Intent().putExtra("mInvestNum", 10000L)
				.putExtra("mLoanDetail", loan).putExtra("investId", id.group(1)));
		// The red packet dialog is told apart from other dialogs by its amount view.
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.red_packet_amount) != null);
		Dialog packet = ShadowDialog.getLatestDialog();
		assertEquals("10.00元", ((TextView) packet.findViewById(R.id.red_packet_amount)).getText().toString());
		packet.findViewById(R.id.red_packet_share).performClick();

		ShareActivity panel = sharePanel();
		panel.findViewById(R.id.btn_wx).performClick();
		// The first share button reports that the app is missing; the second goes on and completes
		// the share.
		assertEquals("没有微信", toast());
		panel.findViewById(R.id.btn_qq).performClick();
		// The award is paid on the server, so the balance must rise by exactly 10, the 10.00 of
		// the packet.
		waitFor("the award", () -> server.balance(SEEDED_PHONE) == before + 10);
	}
}
