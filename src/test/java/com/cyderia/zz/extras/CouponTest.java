/*
 * Checks the coupon screens of the account tab against the test server: the list, exchanging
 * codes, the loans a coupon can go to, the used tab, and the event coupons. openCoupons registers
 * a fresh phone, logs in and waits until the registration coupons appear in the list. exchange
 * types a code into the dialog opened by the add button. Lists are read with rows, which renders
 * every adapter item, so items outside the small window still count.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.MyLiveQuanActivity;
import com.cyderia.zz.accountinfo.MyQuanActivity;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The coupons of the account tab: tabs, exchange code, the loans a coupon fits; event coupons. */
public class CouponTest extends ExtrasTestBase {

	private static MyQuanActivity openCoupons(String phone) {
		registerOnServer(phone, "abc12345");
		MainTabActivity main = loginToMain(phone, "abc12345");
		main.findViewById(R.id.layout_scc15).performClick();
		MyQuanActivity quan = follow(main, MyQuanActivity.class);
		// The list fills after a request, so the test waits for a known registration coupon before
		// any check.
		waitFor("the coupons", () -> rows(list(quan)).contains("注册体验金"));
		return quan;
	}

	private static ListView list(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.mq_list);
	}

	/**
	 * The exchange dialog is the latest one shown after the add button is clicked; its go button
	 * sends the code.
	 */
	private static void exchange(MyQuanActivity quan, String code) {
		quan.findViewById(R.id.add_conpon).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.ecd_edit)).setText(code);
		d.findViewById(R.id.ecd_go).performClick();
	}

	@Test
	public void exchangeACodeAndSeeTheLoansACouponFits() {
		MyQuanActivity quan = openCoupons("13800002001");
		assertTrue(rows(list(quan)).contains("注册代金券"));

		exchange(quan, "VIP888");
		waitFor("the new coupon", () -> rows(list(quan)).contains("兑换代金券"));
		assertEquals("兑换成功", toast());

		clickRow(list(quan), "注册体验金");
		// Tapping a coupon row opens a popup of the loans it fits after a request, so the test
		// waits until a popup exists.
		waitFor("the loans", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow loans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView loanList = (ListView) loans.getContentView().findViewById(R.id.mListview);
		String shown = rows(loanList);
		assertTrue(shown, shown.contains("体验标7天"));
		// The popup lists only the loans this coupon fits: the 7-day experience loan is in it, the
		// 30-day newcomer loan is not.
		assertFalse(shown, shown.contains("新手专享30天"));

		// The first loan's row is built from the adapter and its parent view is clicked; the
		// detail screen it starts carries that loan's id, 1005.
		loanList.getAdapter().getView(0, null, loanList).findViewById(R.id.parent).performClick();
		Intent detail = shadowOf(quan).getNextStartedActivity();
		assertEquals(LoanContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1005L, detail.getLongExtra("IntentKeyOfLoanId", 0));
	}

	@Test
	public void aUsedCodeIsRefused() {
		MyQuanActivity quan = openCoupons("13800002002");
		exchange(quan, "JX2024");
		waitFor("the new coupon", () -> rows(list(quan)).contains("兑换加息券"));
		exchange(quan, "JX2024");
		waitFor("the refusal", () -> dialogText().contains("兑换码无效或已使用"));
		// Splitting on the coupon name gives one more piece than there are matches, so 2 pieces
		// means the second exchange added no coupon.
		assertEquals("one coupon for the code", 2, rows(list(quan)).split("兑换加息券").length);
	}

	/** The second tab asks for used coupons (status 2): the experience money spent on a loan leaves the first tab for it. */
	@Test
	public void theUsedTabShowsASpentCoupon() {
		MyQuanActivity quan = openCoupons("13800002003");
		String token = Login.getInstance().getToken();
		// Takes the experience money's coupon code from the raw JSON of the unused list (status
		// 1); the lazy [^}]*? keeps the match inside that coupon's object.
		Matcher m = Pattern.compile("\"cName\":\"注册体验金\"[^}]*?\"couponCode\":\"(C\\d+)\"")
				.matcher(reply("/coupon/findAllCouponByUser", "token", token, "status", "1"));
		assertTrue(m.find());
		// Spending the coupon on loan 1005 straight on the server moves it to the used list
		// without going through the app's screens.
		reply("/coupon/investExperience", "token", token, "loanId", "1005", "couponCode", m.group(1));

		quan.findViewById(R.id.radiobutton_2).performClick();
		// The voucher leaving the list shows that the used list has replaced the unused one.
		waitFor("the used coupons", () -> !rows(list(quan)).contains("注册代金券"));
		assertTrue(rows(list(quan)), rows(list(quan)).contains("注册体验金"));
		quan.findViewById(R.id.radiobutton_1).performClick();
		waitFor("the unused coupons", () -> rows(list(quan)).contains("注册代金券"));
		assertFalse(rows(list(quan)).contains("注册体验金"));
	}

	@Test
	public void eventCouponsShowTheirRemarksAndTheValidOnesOnlyOnTheirTab() {
		registerOnServer("13800002004", "abc12345");
		MainTabActivity main = loginToMain("13800002004", "abc12345");
		main.findViewById(R.id.layout_scc16).performClick();
		MyLiveQuanActivity live = follow(main, MyLiveQuanActivity.class);
		// Event coupons come from their own screen, reached from another row of the main tabs.
		waitFor("the event coupons", () -> rows(list(live)).contains("视频会员月卡"));
		clickRow(list(live), "视频会员月卡");
		assertTrue(dialogText(), dialogText().contains("凭兑换码在合作方页面兑换"));

		live.findViewById(R.id.radiobutton_2).performClick();
		// This user has no invalid event coupons, so the second tab shows its empty view.
		waitFor("the invalid coupons", () -> live.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertFalse(rows(list(live)).contains("视频会员月卡"));
	}
}
