/*
 * Walks a new user through binding a bank card on BindBankCardActivity and checks both the screen
 * and the server's record of the user. open registers a fresh phone on the test server, logs in
 * and reaches the bind screen from the account screen's card row. fill types the name and ID,
 * picks the bank in a list dialog, and feeds a card number back as the scanner's activity result.
 * It then types the phone and the pay password. The server's status for the phone stays 1 when
 * binding is refused and becomes 4 once the card is bound.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.bindcard.BindBankCardActivity;
import com.cyderia.zz.regist.RegistCompleteActivity;
import com.evveria.app.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Test;

/** A user without a card binds one: bank from the list, number from the card scanner, SMS code, /bankcard/verify. */
public class BindCardTest extends ExtrasTestBase {

	/** Registers and logs in a user without a card and opens binding from the account screen's card row. */
	private BindBankCardActivity open(String phone) {
		registerOnServer(phone, "abc12345");
		AccountInfoActivity account = openAccount(loginToMain(phone, "abc12345"));
		account.findViewById(R.id.bindcard_tixian).performClick();
		return follow(account, BindBankCardActivity.class);
	}

	/** Fills the form as a user does; the card number comes from the scanner. */
	private void fill(BindBankCardActivity bind, String phone, String idNo, String card) {
		type(bind, R.id.realname_edit, "李四");
		type(bind, R.id.idno_edit, idNo);
		bind.findViewById(R.id.bankcode_edit).performClick();
		pickInListDialog("中国工商银行");
		assertEquals("中国工商银行", ((TextView) bind.findViewById(R.id.bankcode_edit)).getText().toString());

		bind.findViewById(R.id.scan_card).performClick();
		// The scanner activity is never run: the test hands the screen RESULT_OK with a CreditCard
		// under EXTRA_SCAN_RESULT, the form the scanner returns, here with expiry 12/2030.
		Intent scan = shadowOf(bind).getNextStartedActivity();
		assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
				new CreditCard(card, 12, 2030, "123", null, null)));

		type(bind, R.id.mobienumber_edit, phone);
		// The pay password goes through the app's own keyboard, not through setText.
		typeOnPayKeyboard(bind.findViewById(R.id.paycode_edit), "135790");
	}

	@Test
	public void bindsTheScannedCardWithTheSmsCode() {
		String phone = "13800001801";
		BindBankCardActivity bind = open(phone);
		fill(bind, phone, "11010519491231002X", CARD);
		// The field shows the scanned number in groups of four, so the 19 digits read as four
		// groups of four and a trailing group of three.
		assertEquals("6222 0202 0011 2233 446", ((TextView) bind.findViewById(R.id.cardno_edit)).getText().toString());

		bind.findViewById(R.id.get_verify_code_btn).performClick();
		// Waits until the server has recorded a code and the button has turned off for its
		// countdown; the code typed next is read from the server.
		waitFor("the SMS code", () -> server.lastSmsCode(phone) != null && !bind.findViewById(R.id.get_verify_code_btn).isEnabled());
		type(bind, R.id.vcode_edit, server.lastSmsCode(phone));
		bind.findViewById(R.id.submit).performClick();

		// Binding ends with the screen finishing, after it has started RegistCompleteActivity with
		// action 3.
		waitFor("binding", bind::isFinishing);
		assertEquals(4, server.status(phone));
		Intent next = shadowOf(bind).getNextStartedActivity();
		assertEquals(RegistCompleteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("action", 0));
	}

	@Test
	public void aWrongIdOrCardNumberIsRefusedBeforeAnyRequest() {
		String phone = "13800001802";
		BindBankCardActivity bind = open(phone);
		// This ID differs from the valid one only in its last character, so its check digit fails
		// and the dialog appears without any request.
		fill(bind, phone, "110105194912310021", CARD);
		bind.findViewById(R.id.get_verify_code_btn).performClick();
		assertTrue(dialogText(), dialogText().contains("身份证号码校验位错误"));

		// The card number differs from the scanned valid one only in its last digit, and the
		// screen refuses it; status 1 shows that no binding reached the server.
		fill(bind, phone, "11010519491231002X", "6222020200112233445");
		bind.findViewById(R.id.get_verify_code_btn).performClick();
		assertTrue(dialogText(), dialogText().contains("请输入正确的银行卡号"));
		assertEquals(1, server.status(phone));
	}

	@Test
	public void aWrongSmsCodeLeavesTheUserWithoutACard() {
		String phone = "13800001803";
		BindBankCardActivity bind = open(phone);
		fill(bind, phone, "11010519491231002X", CARD);
		// A submit before any code was requested is stopped by the screen with a prompt to get a
		// code first.
		type(bind, R.id.vcode_edit, "000000");
		bind.findViewById(R.id.submit).performClick();
		assertTrue(dialogText(), dialogText().contains("请点击以获取验证码"));

		bind.findViewById(R.id.get_verify_code_btn).performClick();
		waitFor("the SMS code", () -> !bind.findViewById(R.id.get_verify_code_btn).isEnabled());
		String code = server.lastSmsCode(phone);
		// otherThan yields a code that differs from the real one, so this refusal comes from the
		// server, not from the screen.
		type(bind, R.id.vcode_edit, otherThan(code));
		bind.findViewById(R.id.submit).performClick();
		waitFor("the server's refusal", () -> dialogText().contains("短信验证码错误"));
		assertEquals(1, server.status(phone));
		assertFalse(bind.isFinishing());
	}
}
