/*
 * Walks a user who has no bound card through investing in the app's screens, then checks the
 * server's balances and loan totals. step1 registers a fresh phone, opens the invest screen, types
 * a card number and the amount 1000 and follows to the first binding screen; step2 builds on it by
 * entering name and ID number, picking the bank, typing the phone and asking for the SMS code.
 * Each test reads a server total first and compares it afterwards, so each test registers its own
 * phone. The last test follows a separate path: loan detail, coupon list with paging, then a
 * password dialog.
 */
package com.cyderia.zz.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.doinvest.InvestExperenceActivity;
import com.cyderia.zz.doinvest.InvestPayWithoutCardStep1;
import com.cyderia.zz.doinvest.InvestPayWithoutCardStep2;
import com.cyderia.zz.doinvest.InvestResultActivity;
import com.cyderia.zz.doinvest.InvsestActivity2;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.doinvest.LoanQuanActivity;
import com.evveria.app.R;

import org.junit.Test;

/** Investing by a user without a card, who binds one on the way; investing an experience coupon. */
public class InvestWithoutCardTest extends InvestTestBase {

	/** A new user at the invest screen of 稳盈宝90天 who types the amount and a card number and goes on to step 1. */
	static InvestPayWithoutCardStep1 step1(String phone) {
		register(phone);
		InvsestActivity2 invest = InvestTest.openInvest(phone, false);
		((TextView) invest.findViewById(R.id.do_card_num)).setText(CARD);
		InvestTest.enterAmountAndGoOn(invest, "1000");
		return followWhenStarted(invest, InvestPayWithoutCardStep1.class);
	}

	/** Step 2 after step 1 took the name and ID number, with the bank picked and the SMS code sent. */
	static InvestPayWithoutCardStep2 step2(String phone) {
		InvestPayWithoutCardStep1 one = step1(phone);
		((TextView) one.findViewById(R.id.pay_cardhoder)).setText("张三");
		((TextView) one.findViewById(R.id.pay_idcard)).setText(ID_NO);
		one.findViewById(R.id.do_next).performClick();
		InvestPayWithoutCardStep2 two = follow(one, InvestPayWithoutCardStep2.class);
		two.findViewById(R.id.pay_bankname).performClick();
		pickInListDialog("中国工商银行");
		((TextView) two.findViewById(R.id.pay_mobile)).setText(phone);
		two.findViewById(R.id.pay_gotsms).performClick();
		// The send button turning disabled is taken as the sign the code was requested; callers
		// then read the code from the server with lastSmsCode.
		waitFor("the SMS code", () -> !two.findViewById(R.id.pay_gotsms).isEnabled());
		return two;
	}

	@Test
	public void aUserWithoutACardBindsOneAndInvests() {
		// Read before anything is invested, so the last assertion can check that exactly the 1000
		// typed in step1 left the loan.
		double left = server.loanRemaining(InvestTest.LOAN);
		InvestPayWithoutCardStep2 two = step2("13900000501");
		// The charge shown for this new user's 1000 investment.
		assertEquals("980.0", ((TextView) two.findViewById(R.id.pay_chargenum)).getText().toString());
		((TextView) two.findViewById(R.id.pay_vcode)).setText(server.lastSmsCode("13900000501"));
		typeOnPayKeyboard(two.findViewById(R.id.pay_pass), SEEDED_PAY_PASSWORD);
		two.findViewById(R.id.do_next).performClick();
		InvestResultActivity result = followWhenStarted(two, InvestResultActivity.class);
		assertTrue(texts(result.getWindow().getDecorView()).contains("投资金额：1,000.00"));
		// Status 4 means the card got bound; balance 0 means all charged money went into the
		// investment.
		assertEquals(4, server.status("13900000501"));
		assertEquals(0, server.balance("13900000501"), 0.001);
		assertEquals(left - 1000, server.loanRemaining(InvestTest.LOAN), 0.001);
	}

	@Test
	public void aWrongSmsCodeBindsNothingAndMovesNoMoney() {
		double left = server.loanRemaining(InvestTest.LOAN);
		InvestPayWithoutCardStep2 two = step2("13900000502");
		((TextView) two.findViewById(R.id.pay_vcode)).setText(otherThan(server.lastSmsCode("13900000502")));
		typeOnPayKeyboard(two.findViewById(R.id.pay_pass), SEEDED_PAY_PASSWORD);
		two.findViewById(R.id.do_next).performClick();
		waitFor("the refusal", () -> toast().equals("短信验证码错误"));
		// Status stays 1 and the loan total is unchanged: the failed binding moved no money.
		assertEquals(1, server.status("13900000502"));
		assertEquals(left, server.loanRemaining(InvestTest.LOAN), 0.001);
	}

	@Test
	public void aBadCardNumberOrIdNumberStopsTheBinding() {
		register("13900000503");
		InvsestActivity2 invest = InvestTest.openInvest("13900000503", false);
		((TextView) invest.findViewById(R.id.do_card_num)).setText("6222020200112233445");
		InvestTest.enterAmountAndGoOn(invest, "1000");
		assertEquals("请输入正确的银行卡号", toast());

		((TextView) invest.findViewById(R.id.do_card_num)).setText(CARD);
		// The amount 1000 typed by enterAmountAndGoOn is still in the field, so only the next
		// button is pressed again.
		invest.findViewById(R.id.do_next).performClick();
		InvestPayWithoutCardStep1 one = follow(invest, InvestPayWithoutCardStep1.class);
		((TextView) one.findViewById(R.id.pay_cardhoder)).setText("张三");
		((TextView) one.findViewById(R.id.pay_idcard)).setText("110105194912310021");
		one.findViewById(R.id.do_next).performClick();
		assertTrue(toast(), toast().contains("身份证"));
		// No next activity was started, so the flow stopped at step 1.
		assertEquals(null, shadowOf(one).peekNextStartedActivity());
	}

	@Test
	public void anExperienceCouponIsInvestedInTheExperienceLoan() {
		register("13900000504");
		// Loan 1005 is the experience loan, shown at row 4 of the invest tab as 体验标7天.
		double left = server.loanRemaining(1005);
		LoanContentActivity detail = LoanDetailTest.openDetail("13900000504", 4, "体验标7天");
		detail.findViewById(R.id.ld_buy).performClick();
		// Buying may first show the risk prompt; waitPassingRiskPrompt answers it until the
		// experience screen is started.
		waitPassingRiskPrompt("the experience screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		InvestExperenceActivity exp = follow(detail, InvestExperenceActivity.class);
		TextView coupon = (TextView) exp.findViewById(R.id.expericence_check_quan);
		waitFor("the experience coupon", () -> coupon.getText().toString().equals("5000元"));
		// Twenty more experience coupons, so the coupon list needs a second page.
		for (int i = 0; i < 20; i++) {
			server.giveCoupon("13900000504", 5, 1000, "活动体验金");
		}
		coupon.performClick();
		LoanQuanActivity coupons = follow(exp, LoanQuanActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.lq_list);
		// The first page holds 20 rows; its last row is the 点击加载更多 footer clicked next.
		waitFor("the first page of coupons", () -> InvestListTest.loanRows(list) == 20);
		withText(list.getAdapter().getView(list.getCount() - 1, null, list), "点击加载更多").performClick();
		// After loading more there are 21 rows and no 注册代金券 row: the list offers experience
		// coupons only, not the registration voucher.
		waitFor("the second page of experience coupons", () -> InvestListTest.loanRows(list) == 21
				&& rowOf(list, "注册代金券") < 0);
		coupons.findViewById(R.id.ld_buy).performClick();
		// Hands the coupon screen's result back to the experience screen, as the
		// started-for-result flow would.
		returnResult(exp, coupons);
		((CheckBox) exp.findViewById(R.id.invest_check_agreement)).setChecked(true);
		exp.findViewById(R.id.expirecne_go).performClick();
		Dialog pwd = dialog();
		((TextView) pwd.findViewById(R.id.password_dialog_input)).setText(SEEDED_PAY_PASSWORD);
		pwd.findViewById(R.id.password_dialog_accept).performClick();
		InvestResultActivity result = followWhenStarted(exp, InvestResultActivity.class);
		String shown = texts(result.getWindow().getDecorView());
		assertTrue(shown, shown.contains("体验标7天") && shown.contains("体验金额：5,000.00"));
		// The loan loses 5000 while the balance stays 0: the experience money is not taken from
		// the balance.
		assertEquals(left - 5000, server.loanRemaining(1005), 0.001);
		assertEquals(0, server.balance("13900000504"), 0.001);
	}
}
