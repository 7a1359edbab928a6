/*
 * Exercises recharging against the local test server. accountTab logs in and switches to the 资产
 * tab. openCharge taps layout_scc4 and returns ChargeStep0 only once the bound card's 尾号 hint
 * shows. enterAmountAndGoOn sets the amount and taps do_next. From there the tests pay with a pay
 * password, go through the white-list safe upgrade or the card-binding steps, and check the next
 * screen together with the server's balance or status. For the seeded account the balance is read
 * first, so the assertions compare changes and not fixed sums.
 */
package com.cyderia.zz.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyderia.zz.accountflow.FlowListActivity;
import com.cyderia.zz.charge.ChargeResultActivity;
import com.cyderia.zz.charge.ChargeStep0;
import com.cyderia.zz.charge.ChargeWithoutCardStep1;
import com.cyderia.zz.charge.ChargeWithoutCardStep2;
import com.cyderia.zz.charge.CompleteSafeUpgrade;
import com.cyderia.zz.charge.InvestVerfiyActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Recharging with a bound card, recharging while binding a card, and their rules. */
public class ChargeTest extends InvestTestBase {

	/** The account tab of a logged-in user, reached through the login screen. */
	static MainTabActivity accountTab(String phone) {
		// The login always uses SEEDED_PASSWORD, so any phone passed here must belong to an
		// account registered with that password.
		MainTabActivity main = loginToMain(phone, SEEDED_PASSWORD);
		// The tab is found by its label 资产 inside the indicator view, not by an id.
		withText(main.findViewById(R.id.indicator), "资产").performClick();
		return main;
	}

	/** The recharge screen of a user with a bound card, opened from the account tab. */
	static ChargeStep0 openCharge(String phone) {
		MainTabActivity main = accountTab(phone);
		main.findViewById(R.id.layout_scc4).performClick();
		ChargeStep0 charge = follow(main, ChargeStep0.class);
		TextView card = (TextView) charge.findViewById(R.id.do_card_hint);
		// Callers get the screen only after the hint contains 尾号, so any amount they enter meets a
		// screen whose bound card has loaded.
		waitFor("the bound card", () -> card.getText().toString().contains("尾号"));
		return charge;
	}

	/**
	 * Sets the amount field directly and taps do_next. Whether a toast, a dialog, a payment prompt
	 * or a new screen follows depends on the amount and on the user, so callers check for each of
	 * these themselves.
	 */
	static void enterAmountAndGoOn(ChargeStep0 charge, String amount) {
		((TextView) charge.findViewById(R.id.do_will_num)).setText(amount);
		charge.findViewById(R.id.do_next).performClick();
	}

	@Test
	public void rechargingWithTheBoundCardShowsTheNewBalance() {
		// The balance is read first, so the check is an increase of exactly 10000 over whatever
		// the seeded account held.
		double balance = server.balance(SEEDED_PHONE);
		ChargeStep0 charge = openCharge(SEEDED_PHONE);
		enterAmountAndGoOn(charge, "10000");
		pay(SEEDED_PAY_PASSWORD);
		ChargeResultActivity result = followWhenStarted(charge, ChargeResultActivity.class);
		assertEquals(balance + 10000, server.balance(SEEDED_PHONE), 0.001);
		String yue = ((TextView) result.findViewById(R.id.chongzhi_result_yue)).getText().toString();
		// The screen shows the sum as a double followed by 元; for example, 50000.0 plus 10000
		// gives 60000.0元. So the expected text is built the same way.
		assertEquals((balance + 10000) + "元", yue);
		// A recharge of 10000 earns coupons: the conponlist entry is visible, and its list dialog
		// offers 满额加息券.
		assertEquals(View.VISIBLE, result.findViewById(R.id.conponlist).getVisibility());
		result.findViewById(R.id.conponlist).performClick();
		assertTrue(listDialogShows("满额加息券"));

		// The record link starts FlowListActivity.
		result.findViewById(R.id.chongzhi_result_goto_record).performClick();
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(FlowListActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void amountsOutsideTheCardLimitsAreRefused() {
		ChargeStep0 charge = openCharge(SEEDED_PHONE);
		// 0.5 falls under the 1元 minimum and 60000 over the 5万元 limit. Both are refused by toast
		// only; the empty dialogText shows that no payment dialog opened.
		enterAmountAndGoOn(charge, "0.5");
		assertEquals("最低充值金额为1元", toast());
		enterAmountAndGoOn(charge, "60000");
		assertEquals("最高充值额度为5万元", toast());
		assertEquals("", dialogText());
	}

	@Test
	public void aWrongPayPasswordRechargesNothing() {
		double balance = server.balance(SEEDED_PHONE);
		ChargeStep0 charge = openCharge(SEEDED_PHONE);
		enterAmountAndGoOn(charge, "500");
		// A password other than the seeded one is refused, and the server balance must stay at the
		// value read before.
		pay("654321");
		waitFor("the refusal", () -> toast().contains("支付密码错误"));
		assertEquals(balance, server.balance(SEEDED_PHONE), 0.001);
	}

	@Test
	public void aUserOffTheWhiteListPassesTheSafeUpgradeAndComesBackToRecharge() {
		// This freshly registered user is off the white list, so the first recharge raises the
		// 安全升级 prompt. Its submit button leads to InvestVerfiyActivity.
		registerStepByStep("13900000601");
		ChargeStep0 charge = openCharge("13900000601");
		enterAmountAndGoOn(charge, "500");
		waitFor("the safe upgrade prompt", () -> dialogText().contains("安全升级"));
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		InvestVerfiyActivity verify = follow(charge, InvestVerfiyActivity.class);
		((TextView) verify.findViewById(R.id.whitelist_bank_phone_edit)).setText("13900000601");
		verify.findViewById(R.id.whitelist_get_verify_code_btn).performClick();
		// The send-code button turns disabled once the code has gone out. That is the sign that
		// server.lastSmsCode holds the code to type.
		waitFor("the SMS code", () -> !verify.findViewById(R.id.whitelist_get_verify_code_btn).isEnabled());
		((TextView) verify.findViewById(R.id.whitelist_verify_code_edit)).setText(server.lastSmsCode("13900000601"));
		verify.findViewById(R.id.whitelist_submit).performClick();
		CompleteSafeUpgrade done = followWhenStarted(verify, CompleteSafeUpgrade.class);
		assertTrue(texts(done.getWindow().getDecorView()).contains("安全升级已完成，您可以继续充值"));
		done.findViewById(R.id.submit).performClick();
		// Submitting the completed upgrade opens a new ChargeStep0, which must load the card again
		// before an amount is entered.
		ChargeStep0 again = follow(done, ChargeStep0.class);
		TextView card = (TextView) again.findViewById(R.id.do_card_hint);
		waitFor("the bound card", () -> card.getText().toString().contains("尾号"));
		enterAmountAndGoOn(again, "500");
		pay(SEEDED_PAY_PASSWORD);
		followWhenStarted(again, ChargeResultActivity.class);
		// 500.5 is the 500 recharged on top of the 0.5 the new account already held.
		assertEquals(500.5, server.balance("13900000601"), 0.001);
	}

	@Test
	public void aUserWithoutACardBindsOneWhileRecharging() {
		register("13900000602");
		loginToMain("13900000602", SEEDED_PASSWORD);
		// This user has no bound card, so ChargeStep0 is launched directly and offers a
		// card-number field and an agreement check box in place of the 尾号 hint.
		ChargeStep0 charge = launch(ChargeStep0.class);
		((TextView) charge.findViewById(R.id.do_card_num)).setText(CARD);
		((CheckBox) charge.findViewById(R.id.check)).setChecked(true);
		// waitMovingClock advances the clock until the screen's own check dialog closes. The
		// amount is entered only after that.
		waitMovingClock("the recharge check", () -> !charge.getDialog().isShowing());
		enterAmountAndGoOn(charge, "300");
		// The card is bound over two steps. Step one takes the holder's name and ID number. Step
		// two takes the bank picked from a list dialog, the phone, the SMS code and the pay
		// password.
		ChargeWithoutCardStep1 one = follow(charge, ChargeWithoutCardStep1.class);
		((TextView) one.findViewById(R.id.pay_cardhoder)).setText("张三");
		((TextView) one.findViewById(R.id.pay_idcard)).setText(ID_NO);
		one.findViewById(R.id.do_next).performClick();
		ChargeWithoutCardStep2 two = follow(one, ChargeWithoutCardStep2.class);
		two.findViewById(R.id.pay_bankname).performClick();
		pickInListDialog("招商银行");
		((TextView) two.findViewById(R.id.pay_mobile)).setText("13900000602");
		two.findViewById(R.id.pay_gotsms).performClick();
		waitFor("the SMS code", () -> !two.findViewById(R.id.pay_gotsms).isEnabled());
		((TextView) two.findViewById(R.id.pay_vcode)).setText(server.lastSmsCode("13900000602"));
		// The pay password is entered through typeOnPayKeyboard, unlike the other fields, whose
		// text is set directly.
		typeOnPayKeyboard(two.findViewById(R.id.pay_pass), SEEDED_PAY_PASSWORD);
		two.findViewById(R.id.do_next).performClick();
		ChargeResultActivity result = followWhenStarted(two, ChargeResultActivity.class);
		// The result shows 300.0元, the double's own text. server.status must read 4 afterwards.
		assertTrue(texts(result.getWindow().getDecorView()).contains("300.0元"));
		assertEquals(300, server.balance("13900000602"), 0.001);
		assertEquals(4, server.status("13900000602"));
	}

	@Test
	public void aCardNumberFailingItsCheckDigitIsRefused() {
		register("13900000603");
		loginToMain("13900000603", SEEDED_PASSWORD);
		ChargeStep0 charge = launch(ChargeStep0.class);
		((TextView) charge.findViewById(R.id.do_card_num)).setText("6222020200112233445");
		((CheckBox) charge.findViewById(R.id.check)).setChecked(true);
		waitMovingClock("the recharge check", () -> !charge.getDialog().isShowing());
		enterAmountAndGoOn(charge, "300");
		assertEquals("请输入正确的银行卡号", toast());
		assertEquals(null, shadowOf(charge).peekNextStartedActivity());
	}

	@Test
	public void rechargingCentsShowsTheNewBalanceWithoutRoundingNoise() {
		// 100.1 and 200.2 are amounts with cents that doubles cannot hold exactly. The check is
		// that the result shows exactly 300.3元, with no stray rounding digits from the sum.
		registerWithCard("13900000604", 100.1);
		ChargeStep0 charge = openCharge("13900000604");
		enterAmountAndGoOn(charge, "200.2");
		pay(SEEDED_PAY_PASSWORD);
		ChargeResultActivity result = followWhenStarted(charge, ChargeResultActivity.class);
		assertEquals("300.3元", ((TextView) result.findViewById(R.id.chongzhi_result_yue)).getText().toString());
	}

	@Test
	public void theCouponsOfARechargeStayWhenItsResultIsRecreated() {
		ChargeStep0 charge = openCharge(SEEDED_PHONE);
		enterAmountAndGoOn(charge, "10000");
		pay(SEEDED_PAY_PASSWORD);
		// A started intent shows the payment has gone through. recreate then rebuilds the result
		// activity as after a configuration change, and the coupon entry must still be visible.
		waitFor("the result", () -> shadowOf(charge).peekNextStartedActivity() != null);
		ChargeResultActivity result = followControlled(charge, ChargeResultActivity.class).recreate().get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.conponlist).getVisibility());
	}
}
