/*
 * Exercises investing in loan 1002, 稳盈宝90天, against the local test server. openInvest reaches
 * InvsestActivity2 through LoanDetailTest.openDetail and the detail's buy button, gets past the
 * risk prompt, and waits for the balance, the bound card and the quanList state. enterAmount sets
 * the amount, idles the main looper for 600 ms, then ticks the agreement; enterAmountAndGoOn also
 * taps 下一步. Tests then pay and compare the server's balance and the loan's remaining amount before
 * and after, along with the dialogs, coupons and toasts on the screens.
 */
package com.cyderia.zz.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.MyQuanActivity;
import com.cyderia.zz.charge.CompleteSafeUpgrade;
import com.cyderia.zz.charge.InvestVerfiyActivity;
import com.cyderia.zz.doinvest.InvestResultActivity;
import com.cyderia.zz.doinvest.InvsestActivity2;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.doinvest.LoanQuanActivity;
import com.cyderia.zz.partner.RedPacketDialog;
import com.cyderia.zz.partnershare.ShareActivity;
import com.cyderia.zz.ui.OlympicsDialog;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.evveria.app.R;

import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Investing with a bound card and its rules; the safe upgrade it asks of users off the white list. */
public class InvestTest extends InvestTestBase {

	/**
	 * The loan whose remaining amount the server reports before and after each investment made
	 * through openInvest.
	 */
	static final long LOAN = 1002;

	static InvsestActivity2 openInvest(String phone) {
		// withCard true also waits for the 尾号 hint; pass false for a user without a bound card.
		return openInvest(phone, true);
	}

	/** The user at the invest screen of 稳盈宝90天, reached from the invest tab and the loan detail. */
	static InvsestActivity2 openInvest(String phone, boolean withCard) {
		// The detail of the loan at list position 1, checked by its name 稳盈宝90天.
		LoanContentActivity detail = LoanDetailTest.openDetail(phone, 1, "稳盈宝90天");
		detail.findViewById(R.id.ld_buy).performClick();
		waitPassingRiskPrompt("the invest screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		InvsestActivity2 invest = follow(detail, InvsestActivity2.class);
		TextView balance = (TextView) invest.findViewById(R.id.do_balance), card = (TextView) invest.findViewById(R.id.do_card_hint);
		waitFor("the balance, card and coupons", () -> balance.getText().toString().endsWith("元")
				&& (!withCard || card.getText().toString().contains("尾号")) && state(invest, "quanList") != null);
		return invest;
	}

	/** Types the amount, lets its debounce pass and ticks the agreement. */
	static void enterAmount(InvsestActivity2 invest, String amount) {
		((TextView) invest.findViewById(R.id.do_will_num)).setText(amount);
		// Idling 600 ms of main-looper time lets the screen's delayed reaction to the amount run.
		// The coupon choice and the amount figures are then updated before the agreement is ticked
		// or do_next is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		((CheckBox) invest.findViewById(R.id.invest_check_agreement)).setChecked(true);
	}

	/** Enters the amount and taps 下一步. */
	static void enterAmountAndGoOn(InvsestActivity2 invest, String amount) {
		enterAmount(invest, amount);
		invest.findViewById(R.id.do_next).performClick();
	}

	static InvestResultActivity result(InvsestActivity2 invest) {
		return followWhenStarted(invest, InvestResultActivity.class);
	}

	@Test
	public void investingFromTheBalanceLeadsToTheResultPageAndItsRedPacket() {
		// Both values are read first, so the checks are exact decreases of 1000.
		double balance = server.balance(SEEDED_PHONE), left = server.loanRemaining(LOAN);
		InvsestActivity2 invest = openInvest(SEEDED_PHONE);
		enterAmountAndGoOn(invest, "1000");
		pay(SEEDED_PAY_PASSWORD);
		InvestResultActivity result = result(invest);
		String shown = texts(result.getWindow().getDecorView());
		// The amount shows with grouping and two decimals, 1000 as 1,000.00.
		assertTrue(shown, shown.contains("稳盈宝90天") && shown.contains("投资金额：1,000.00"));
		assertEquals(balance - 1000, server.balance(SEEDED_PHONE), 0.001);
		assertEquals(left - 1000, server.loanRemaining(LOAN), 0.001);
		// The red packet and the draw-chance dialog can both be showing, so each is searched among
		// all shown dialogs rather than taken as the latest one.
		waitFor("the red packet of 1元", () -> ShadowDialog.getShownDialogs().stream().anyMatch(
				d -> d instanceof RedPacketDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains("1.00元")));
		waitFor("the draw chance won", () -> ShadowDialog.getShownDialogs().stream().anyMatch(
				d -> d instanceof OlympicsDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains("获得1次")));

		// The invite button opens the ShareActivity sheet, whose text includes the user's invite
		// code starting with Z.
		result.findViewById(R.id.invite_earn_money).performClick();
		waitFor("the share sheet with the invite code", () -> ShadowDialog.getLatestDialog() instanceof ShareActivity
				&& dialogText().contains("(邀请码:Z"));
	}

	@Test
	public void whatTheBalanceLacksIsRechargedFromTheCard() {
		registerWithCard("13900000403", 3000);
		double left = server.loanRemaining(LOAN);
		InvsestActivity2 invest = openInvest("13900000403");
		assertTrue("the risk prompt asked the new user", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RiskEvaluationDialog
				&& texts(d.findViewById(R.id.dialog_risk_text)).contains("特邀请您先完成财富偏好测评")));
		// The user holds 3000 and invests 6000. The card is asked for 2,980.00元, which is 20元 less
		// than the 3000 the balance lacks. The balance ends at 0.
		enterAmountAndGoOn(invest, "6000");
		assertEquals("2,980.00元", ((TextView) invest.findViewById(R.id.do_bank_input)).getText().toString());
		pay(SEEDED_PAY_PASSWORD);
		result(invest);
		assertEquals(0, server.balance("13900000403"), 0.001);
		assertEquals(left - 6000, server.loanRemaining(LOAN), 0.001);
	}

	/** Opens the coupon list from the invest screen and taps the named coupon. */
	static LoanQuanActivity pickCoupon(InvsestActivity2 invest, String name) {
		invest.findViewById(R.id.do_quan).performClick();
		LoanQuanActivity coupons = follow(invest, LoanQuanActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.lq_list);
		waitFor("the coupons", () -> rowOf(list, name) > 0);
		// performItemClick receives the row as both position and id. The row is the one rowOf
		// finds by the coupon's name.
		int row = rowOf(list, name);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return coupons;
	}

	@Test
	public void theBestCouponIsPickedAndAnotherCanBeChosen() {
		registerWithCard("13900000401", 20000);
		InvsestActivity2 invest = openInvest("13900000401");
		enterAmount(invest, "20000");
		TextView chosen = (TextView) invest.findViewById(R.id.invest_youhui_num);
		// For 20000, the screen preselects 满1000减20 on its own.
		assertEquals("满1000减20", chosen.getText().toString());

		LoanQuanActivity coupons = pickCoupon(invest, "注册加息券");
		coupons.findViewById(R.id.ld_buy).performClick();
		returnResult(invest, coupons);
		// Picking 注册加息券 and confirming with ld_buy returns it to the invest screen. There it
		// applies 0.5% to at most 10000 of principal.
		assertEquals("对本金10000元加息0.5%", chosen.getText().toString());

		invest.findViewById(R.id.do_next).performClick();
		pay(SEEDED_PAY_PASSWORD);
		result(invest).findViewById(R.id.conponlist).performClick();
		waitFor("the coupon granted", () -> listDialogShows("满额加息券"));
		// 20000 invested from a 20000 account leaves the balance at 0.
		assertEquals(0, server.balance("13900000401"), 0.001);

		MyQuanActivity mine = launch(MyQuanActivity.class);
		mine.findViewById(R.id.radiobutton_2).performClick();
		ListView used = (ListView) mine.findViewById(R.id.mq_list);
		// The used-coupons tab shows the boost: 10000 × 0.5% = 50 a year, and 50 × 90 / 365 =
		// 12.3287, shown as 12.33元.
		waitFor("the used coupon's extra interest on 10000元", () -> IntStream.range(0, used.getCount())
				.anyMatch(i -> texts(used.getAdapter().getView(i, null, used)).contains("预计加息收益：12.33元")));
	}

	@Test
	public void aWrongPayPasswordMovesNoMoney() {
		double balance = server.balance(SEEDED_PHONE), left = server.loanRemaining(LOAN);
		InvsestActivity2 invest = openInvest(SEEDED_PHONE);
		enterAmountAndGoOn(invest, "1000");
		// A password other than the seeded one is refused, and neither the balance nor the loan's
		// remaining amount may change.
		pay("654321");
		waitFor("the refusal", () -> toast().contains("支付密码错误"));
		assertEquals(balance, server.balance(SEEDED_PHONE), 0.001);
		assertEquals(left, server.loanRemaining(LOAN), 0.001);
	}

	@Test
	public void amountsOffTheLoansRulesOrBeyondTheCardLimitAreRefused() {
		InvsestActivity2 invest = openInvest(SEEDED_PHONE);
		// 50 is under the loan's minimum, 150 is not a multiple of 100, and the remaining amount
		// plus 100 is over what is left.
		enterAmountAndGoOn(invest, "50");
		assertEquals("您输入的金额应大于标的最小起投金额", toast());
		enterAmountAndGoOn(invest, "150");
		assertEquals("投资金额必须为100整数倍", toast());
		enterAmountAndGoOn(invest, String.valueOf((long) server.loanRemaining(LOAN) + 100));
		assertEquals("您输入的金额大于剩余额度", toast());
		// The last amount is the balance rounded down to hundreds, plus 60000. For example,
		// 12345.6 gives (123 + 600) × 100 = 72300, so the card would have to pay more than 59900
		// in one go. Each refusal is a toast only, and no dialog opens.
		enterAmountAndGoOn(invest, String.valueOf(((long) server.balance(SEEDED_PHONE) / 100 + 600) * 100));
		assertEquals("超出银行卡单笔支付限额", toast());
		assertTrue(dialogText().isEmpty());
	}

	@Test
	public void aUserOffTheWhiteListPassesTheSafeUpgradeBeforeTheCardPays() {
		registerStepByStep("13900000402");
		InvsestActivity2 invest = openInvest("13900000402");
		enterAmountAndGoOn(invest, "1000");
		waitFor("the safe upgrade prompt", () -> dialogText().contains("安全升级"));
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		InvestVerfiyActivity verify = follow(invest, InvestVerfiyActivity.class);
		((TextView) verify.findViewById(R.id.whitelist_bank_phone_edit)).setText("13900000402");
		verify.findViewById(R.id.whitelist_get_verify_code_btn).performClick();
		waitFor("the SMS code", () -> !verify.findViewById(R.id.whitelist_get_verify_code_btn).isEnabled());
		((TextView) verify.findViewById(R.id.whitelist_verify_code_edit)).setText(server.lastSmsCode("13900000402"));
		verify.findViewById(R.id.whitelist_submit).performClick();
		CompleteSafeUpgrade done = followWhenStarted(verify, CompleteSafeUpgrade.class);
		done.findViewById(R.id.submit).performClick();
		// Submitting the completed upgrade finishes both the upgrade and verify screens. The
		// original invest screen, amount still filled in, is back on top, so 下一步 is tapped again
		// there.
		assertTrue(done.isFinishing() && verify.isFinishing());

		invest.findViewById(R.id.do_next).performClick();
		pay(SEEDED_PAY_PASSWORD);
		result(invest);
		// The balance ends at 0, so the card paid whatever the balance lacked after the upgrade.
		assertEquals(0, server.balance("13900000402"), 0.001);
	}

	@Test
	public void theBoostOfALoanInMonthsCountsItsTermInDays() {
		registerWithCard("13900000409", 20000);
		// The loan at position 2 has a term given in months.
		LoanContentActivity detail = LoanDetailTest.openDetail("13900000409", 2, "月月盈3个月");
		detail.findViewById(R.id.ld_buy).performClick();
		waitPassingRiskPrompt("the invest screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		InvsestActivity2 invest = follow(detail, InvsestActivity2.class);
		waitFor("the coupons", () -> state(invest, "quanList") != null);
		enterAmount(invest, "10000");

		LoanQuanActivity coupons = pickCoupon(invest, "注册加息券");
		// The same 0.5% on 10000 over 90 days is 12.3287. Here it shows as 12.32, cut rather than
		// rounded, unlike the 12.33 in the used-coupon list.
		assertEquals("加息收益12.32元", ((TextView) coupons.findViewById(R.id.do_quan_hint)).getText().toString());
		coupons.findViewById(R.id.ld_buy).performClick();
		returnResult(invest, coupons);
		TextView income = (TextView) invest.findViewById(R.id.do_income);
		// The expected income is 271.23 of interest plus 12.32 of boost, which makes 283.55元.
		waitFor("271.23元 of interest and 12.32元 of boost for 90 days", () -> income.getText().toString().equals("283.55元"));
	}
}
