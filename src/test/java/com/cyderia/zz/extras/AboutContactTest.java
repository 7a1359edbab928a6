/*
 * Drives the about and contact screens the way a user taps them, and checks what ends up on the
 * clipboard, in toasts and dialogs, and in the intents the screens start. Each test gets the next
 * screen with follow(screen, Type), so the clicks must come in the order the screens open. The
 * clipboard helper reads the system clipboard service that the copy buttons write to. The SIM test
 * switches the shadow TelephonyManager's state between two clicks to steer the dial path.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyderia.zz.accountinfo.AboutUs;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.About_us_detail;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.tabd.AboutActivity;
import com.cyderia.zz.maintab.tabd.ContactActivity;
import com.cyderia.zz.maintab.tabd.WeiXinActivity;
import com.cyderia.zz.maintab.tabd.WeiboActivity;
import com.evveria.app.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About and contact: the about pages, copying the accounts, saving the WeChat QR code, calling the service line. */
public class AboutContactTest extends ExtrasTestBase {

	/**
	 * Returns the text of the first item of the primary clip; getPrimaryClip is null when nothing
	 * was copied, so this is called only after a copy click.
	 */
	private static String clipboard() {
		ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return c.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void aboutUsCopiesTheGroupNumberAndCallsTheServiceLine() {
		// The account screen is opened from the main tabs of a logged-in seeded user.
		AccountInfoActivity account = openAccount(loginToMain(SEEDED_PHONE, SEEDED_PASSWORD));
		account.findViewById(R.id.aai_about).performClick();
		AboutUs about = follow(account, AboutUs.class);

		about.findViewById(R.id.about_us_fankui).performClick();
		About_us_detail detail = follow(about, About_us_detail.class);
		assertTrue(texts(detail.findViewById(android.R.id.content)).contains("客户交流qq群  100000000"));
		detail.findViewById(R.id.about_text).performClick();
		// The copy tap puts only the number on the clipboard, without the label that the detail
		// text shows around it.
		assertEquals("100000000", clipboard());
		assertEquals("反馈交流号已复制到剪贴板", toast());

		about.findViewById(R.id.about_us_contact).performClick();
		// The call confirmation is a dialog, and only its accept button starts the dial.
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(dialogText(), dialogText().contains("400-000-0000"));
		call.findViewById(R.id.material_dialog_accept).performClick();
		// The dial intent is started by the about screen, not by the dialog, so it is read from
		// that activity's shadow; the dashes of 400-000-0000 are dropped in the URI, giving
		// tel:4000000000.
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void theMorePageShowsAboutAndContactWithWeChatAndWeibo() {
		// No login happens before these clicks on the more page.
		MainTabActivity main = launch(MainTabActivity.class);
		main.findViewById(R.id.about_btn).performClick();
		AboutActivity about = follow(main, AboutActivity.class);
		assertTrue(texts(about.findViewById(android.R.id.content)).contains("网络借贷信息中介服务平台"));

		// The contact screen is started from the main tabs, so follow reads main again rather than
		// the about screen.
		main.findViewById(R.id.kefu_btn).performClick();
		ContactActivity contact = follow(main, ContactActivity.class);
		contact.findViewById(R.id.weibo_btn).performClick();
		WeiboActivity weibo = follow(contact, WeiboActivity.class);
		assertTrue(texts(weibo.getWindow().getDecorView()).contains("官方微博"));

		contact.findViewById(R.id.weixn_btn).performClick();
		WeiXinActivity weixin = follow(contact, WeiXinActivity.class);
		// Copying the account id fills the clipboard and reports it in a dialog rather than a
		// toast, which is why dialogText is checked here.
		weixin.findViewById(R.id.copy_weixin_btn).performClick();
		assertEquals("示例应用", clipboard());
		assertTrue(dialogText(), dialogText().contains("微信号已复制到剪贴板"));

		weixin.findViewById(R.id.weixin_img).performClick();
		AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
		// The click on the positive button posts work to the main looper; idling it runs that
		// work, so the toast naming the saved path exists when it is read.
		save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The toast has the form 保存到：<path>; the group captures the path, and the file at that
		// path must not be empty.
		Matcher saved = Pattern.compile("保存到：(.+)").matcher(toast());
		assertTrue(toast(), saved.matches());
		assertTrue(new File(saved.group(1)).length() > 0);
	}

	/** The service line is called only with a SIM card. */
	@Test
	public void theServiceLineNeedsASimCard() {
		// Robolectric's shadow of this service lets the test set the SIM state that the contact
		// screen checks before dialing.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		ContactActivity contact = launch(ContactActivity.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		contact.findViewById(R.id.kefu_btn).performClick();
		assertEquals("没有找到SIM卡", toast());
		// Without a SIM no activity is started at all, only the toast.
		assertEquals(null, shadowOf(contact).getNextStartedActivity());

		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		contact.findViewById(R.id.kefu_btn).performClick();
		assertEquals("tel:4000000000", shadowOf(contact).getNextStartedActivity().getDataString());
	}
}
