/*
 * Walks the three ways of changing the mobile number through the account info screens. Each way is
 * checked on the server: the old number's status drops to 0, and the new number takes the
 * account's status. changeMobileScreen is shared by all the ways and leaves the code screen with
 * the SMS for the old number typed in. From there, submit leads to entering the new number, and
 * no_sms leads to the pay password screen built by byPayPasswordScreen. enterNewMobile finishes
 * both the SMS way and the pay password way.
 */
package com.cyderia.zz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.ModifyMobileActivity;
import com.cyderia.zz.accountinfo.ModifyMobileByFourElementActivity_1;
import com.cyderia.zz.accountinfo.ModifyMobileByFourElementActivity_2;
import com.cyderia.zz.accountinfo.ModifyMobileByPwdActivity;
import com.cyderia.zz.accountinfo.VerifyCodeActivity;
import com.cyderia.zz.regist.RegistActivity;
import com.evveria.app.R;

import org.junit.Test;

/** Change the mobile number by SMS to the old number, by pay password, or by the four elements. */
public class MobileTest extends AccountTestBase {

	/** Account info -> change mobile -> SMS code requested, as the user goes. */
	private static VerifyCodeActivity changeMobileScreen(String phone) {
		// A logged-in user is needed: each test calls loginAs before this.
		AccountInfoActivity info = launch(AccountInfoActivity.class);
		// The screen's bank card reply is in before its progress closes. Arriving later, it would
		// reach the code screen and open the change-by-password screen.
		waitForProgress(info);
		info.findViewById(R.id.reset_mobie).performClick();
		VerifyCodeActivity verify = follow(info, VerifyCodeActivity.class);
		// smsAfter presses the send button and waits for a new code to the old number, so a code
		// sent earlier to the same phone is not picked up.
		type(verify, R.id.verify_code_edit, smsAfter(phone, verify.findViewById(R.id.pay_gotsms)));
		return verify;
	}

	/** Gives the new number, its image and SMS codes, and submits. */
	private static void enterNewMobile(ModifyMobileActivity modify, String newPhone) {
		type(modify, R.id.new_mobile_edit, newPhone);
		// imageCode reads the code the server drew under this screen's randomKey.
		type(modify, R.id.regist_imgcode, imageCode(modify));
		// This SMS goes to the new number, so the new number is proven as well as the old one.
		type(modify, R.id.verify_code_edit, smsAfter(newPhone, modify.findViewById(R.id.get_verify_code_btn)));
		modify.findViewById(R.id.submit).performClick();
	}

	/** The no-SMS way: the screen asking for ID, card and pay password. */
	private static ModifyMobileByPwdActivity byPayPasswordScreen(String phone) {
		VerifyCodeActivity verify = changeMobileScreen(phone);
		// no_sms is the way without an SMS to the old number. For a user with a card it opens the
		// pay password screen; for one without a card it shows a dialog instead.
		verify.findViewById(R.id.no_sms).performClick();
		ModifyMobileByPwdActivity byPwd = followWhenStarted(verify, ModifyMobileByPwdActivity.class);
		// The hint shows the last four digits of the bound card: CARD_NO 6222021234567890128 ends
		// in 0128.
		assertEquals("尾号为0128的银行卡号", ((TextView) byPwd.findViewById(R.id.modify_mobile_cardno_edit)).getHint().toString());
		return byPwd;
	}

	@Test
	public void theMobileIsChangedWithCodesSentToTheOldAndTheNewNumber() {
		String phone = freshPhone(), newPhone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		VerifyCodeActivity verify = changeMobileScreen(phone);
		verify.findViewById(R.id.submit).performClick();
		ModifyMobileActivity modify = followWhenStarted(verify, ModifyMobileActivity.class);
		enterNewMobile(modify, newPhone);

		waitForDialog("修改成功");
		confirmDialog();
		follow(modify, AccountInfoActivity.class);
		// The old number is no longer known (0). The new one has the account's status, 1 here,
		// because the account was only registered.
		assertEquals(0, server.status(phone));
		assertEquals(1, server.status(newPhone));
	}

	@Test
	public void theMobileIsChangedByPayPassword() {
		String phone = freshPhone(), newPhone = freshPhone();
		registerWithCardOnServer(phone);
		loginAs(phone, PASSWORD);
		ModifyMobileByPwdActivity byPwd = byPayPasswordScreen(phone);
		type(byPwd, R.id.modify_mobile_idno_edit, ID_NO);
		type(byPwd, R.id.modify_mobile_cardno_edit, CARD_NO);
		type(byPwd, R.id.modify_mobile_paypwd_edit, PAY_PASSWORD);
		byPwd.findViewById(R.id.submit).performClick();
		ModifyMobileActivity modify = followWhenStarted(byPwd, ModifyMobileActivity.class);
		enterNewMobile(modify, newPhone);

		waitForDialog("修改成功");
		assertEquals(0, server.status(phone));
		// The status is 4 here, because registerWithCardOnServer took this account through every
		// registration step.
		assertEquals(4, server.status(newPhone));
	}

	@Test
	public void aWrongPayPasswordIsCountedAndATakenNumberRefused() {
		String phone = freshPhone();
		registerWithCardOnServer(phone);
		loginAs(phone, PASSWORD);
		ModifyMobileByPwdActivity byPwd = byPayPasswordScreen(phone);
		type(byPwd, R.id.modify_mobile_idno_edit, ID_NO);
		type(byPwd, R.id.modify_mobile_cardno_edit, CARD_NO);
		type(byPwd, R.id.modify_mobile_paypwd_edit, "111111");
		byPwd.findViewById(R.id.submit).performClick();
		// The wrong pay password is counted (four tries left), and no screen is started.
		waitForDialog("支付密码错误，还可输入4次");
		assertNull(shadowOf(byPwd).getNextStartedActivity());

		type(byPwd, R.id.modify_mobile_paypwd_edit, PAY_PASSWORD);
		byPwd.findViewById(R.id.submit).performClick();
		ModifyMobileActivity modify = followWhenStarted(byPwd, ModifyMobileActivity.class);
		// SEEDED_PHONE already belongs to a user, so the server refuses it when the SMS code is
		// requested.
		type(modify, R.id.new_mobile_edit, SEEDED_PHONE);
		type(modify, R.id.regist_imgcode, imageCode(modify));
		modify.findViewById(R.id.get_verify_code_btn).performClick();
		waitForDialog("该手机号已注册");
	}

	@Test
	public void withoutSmsAndWithoutACardTheUserIsSentToRegisterAgain() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		VerifyCodeActivity verify = changeMobileScreen(phone);
		verify.findViewById(R.id.no_sms).performClick();
		// A user who only registered has no card, so no_sms shows this dialog instead of the pay
		// password screen. Confirming it opens registration.
		waitForDialog("您的手机号未绑卡");
		confirmDialog();
		follow(verify, RegistActivity.class);
	}

	@Test
	public void theMobileIsChangedByTheFourElementsWhenThePayPasswordIsForgotten() {
		String phone = freshPhone(), newPhone = freshPhone();
		registerWithCardOnServer(phone);
		loginAs(phone, PASSWORD);
		ModifyMobileByPwdActivity byPwd = byPayPasswordScreen(phone);
		// forget_paypwd leaves the pay password screen for the two-step four elements way.
		byPwd.findViewById(R.id.forget_paypwd).performClick();
		ModifyMobileByFourElementActivity_1 step1 = follow(byPwd, ModifyMobileByFourElementActivity_1.class);
		// Step one takes the new number and proves it with its own image code and SMS code.
		type(step1, R.id.modify_mobile_phoneno_edit, newPhone);
		type(step1, R.id.regist_imgcode, imageCode(step1));
		type(step1, R.id.modify_mobile_verify_code_edit, smsAfter(newPhone, step1.findViewById(R.id.get_verify_code_btn)));
		step1.findViewById(R.id.submit).performClick();

		ModifyMobileByFourElementActivity_2 step2 = followWhenStarted(step1, ModifyMobileByFourElementActivity_2.class);
		// Step two shows the account's real name already filled in. The user adds the card and the
		// old number, and proves the old number by SMS.
		assertEquals(REAL_NAME, ((TextView) step2.findViewById(R.id.modify_mobile_name_edit)).getText().toString());
		type(step2, R.id.modify_mobile_cardno_edit, CARD_NO);
		type(step2, R.id.modify_mobile_phoneno_edit, phone);
		type(step2, R.id.modify_mobile_verify_code_edit, smsAfter(phone, step2.findViewById(R.id.get_verify_code_btn)));
		step2.findViewById(R.id.submit).performClick();

		waitForDialog("手机号修改成功");
		confirmDialog();
		follow(step2, AccountInfoActivity.class);
		assertEquals(0, server.status(phone));
		// As on the pay password way, the account's status 4 moves to the new number.
		assertEquals(4, server.status(newPhone));
	}
}
