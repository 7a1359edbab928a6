/*
 * Checks withdrawing to the bound card through the account tab. openWithdraw opens the screen and
 * waits until its bank check dialog hides; enterAmountAndPay types an amount, submits and answers
 * the pay password dialog with pay from InvestTestBase. The first test uses the seeded user and
 * checks the bank area is asked only until one withdrawal has given it; the second uses a fresh
 * user with 2000 and checks three refusals leave the balance as it was.
 */
package com.cyderia.zz.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.tixian.AccountTiXianActivity;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawing to the bound card, and its rules. */
public class WithdrawTest extends InvestTestBase {

	/** The withdraw screen, opened from the account tab with the server's cash data. */
	static AccountTiXianActivity openWithdraw(MainTabActivity main) {
		main.findViewById(R.id.layout_scc5).performClick();
		AccountTiXianActivity withdraw = followWhenStarted(main, AccountTiXianActivity.class);
		// The screen shows a dialog while it checks the bank; it is usable only after that dialog
		// hides.
		waitMovingClock("the bank check", () -> !withdraw.getDialog().isShowing());
		return withdraw;
	}

	static void enterAmountAndPay(AccountTiXianActivity withdraw, String amount, String password) {
		((TextView) withdraw.findViewById(R.id.tixian_amount_edit)).setText(amount);
		withdraw.findViewById(R.id.submit).performClick();
		pay(password);
	}

	@Test
	public void withdrawingAfterPickingTheBanksAreaTakesTheMoneyOut() {
		double balance = server.balance(SEEDED_PHONE);
		MainTabActivity main = ChargeTest.accountTab(SEEDED_PHONE);
		AccountTiXianActivity withdraw = openWithdraw(main);
		String shown = texts(withdraw.getWindow().getDecorView());
		assertTrue(shown, shown.contains("中国工商银行") && shown.contains("3445"));
		// The area row shows because this user has not given a bank area yet.
		assertEquals(View.VISIBLE, withdraw.findViewById(R.id.do_area_lay).getVisibility());

		withdraw.findViewById(R.id.pay_bank_area).performClick();
		// Province then city, each picked in its own list dialog; the field then reads the two
		// joined, 浙江杭州市.
		pickInListDialog("浙江");
		pickInListDialog("杭州市");
		assertEquals("浙江杭州市", ((TextView) withdraw.findViewById(R.id.pay_bank_area)).getText().toString());
		enterAmountAndPay(withdraw, "1000", SEEDED_PAY_PASSWORD);
		// The screen closing is the sign the withdrawal went through.
		waitFor("the screen to close", withdraw::isFinishing);
		assertEquals("提现申请已提交，预计1个工作日内到账", toast());
		assertEquals(balance - 1000, server.balance(SEEDED_PHONE), 0.001);

		AccountTiXianActivity again = openWithdraw(main);
		// Reopened after a withdrawal that gave the area, the area row is hidden.
		assertEquals(View.GONE, again.findViewById(R.id.do_area_lay).getVisibility());
	}

	@Test
	public void moreThanTheBalanceNoAreaOrAWrongPayPasswordTakesNothingOut() {
		registerWithCard("13900000701", 2000);
		AccountTiXianActivity withdraw = openWithdraw(ChargeTest.accountTab("13900000701"));
		((TextView) withdraw.findViewById(R.id.tixian_amount_edit)).setText("2000.01");
		withdraw.findViewById(R.id.submit).performClick();
		assertTrue(dialogText(), dialogText().contains("提现金额不能超过可用余额"));
		// Dismissed so the dialogText check below sees no dialog left from this step.
		ShadowDialog.getLatestDialog().dismiss();

		((TextView) withdraw.findViewById(R.id.tixian_amount_edit)).setText("1000");
		withdraw.findViewById(R.id.submit).performClick();
		// With no area picked the screen refuses by toast only, with no dialog.
		assertEquals("请选择开户行所在地", toast());
		assertEquals("", dialogText());

		withdraw.findViewById(R.id.pay_bank_area).performClick();
		pickInListDialog("北京");
		pickInListDialog("北京市");
		// 654321 is not the pay password 123456.
		enterAmountAndPay(withdraw, "1000", "654321");
		waitFor("the refusal", () -> toast().contains("支付密码错误"));
		// The screen stays open and the balance is still the 2000 it was registered with.
		assertFalse(withdraw.isFinishing());
		assertEquals(2000, server.balance("13900000701"), 0.001);
	}
}
