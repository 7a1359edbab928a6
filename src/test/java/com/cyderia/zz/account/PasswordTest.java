/*
 * Covers the login password and the pay password. A forgotten login password is set again from the
 * login screen; the login password can also be reset from account info after an SMS check. The pay
 * password is reset after the SMS code, ID number and card are checked. Both login password ways
 * end in setNewPassword, which returns to login, and a later login with NEW_PASSWORD shows the
 * server stored it. Wrong inputs are checked by the dialog they raise and, in most cases, by no
 * next screen being started.
 */
package com.cyderia.zz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.FindPwdOfVCodeActivity;
import com.cyderia.zz.accountinfo.ModifyPayPwdActivity;
import com.cyderia.zz.accountinfo.ModifyPwdActivity;
import com.cyderia.zz.accountinfo.VerifyCodeActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import org.junit.Test;

/** Find the login password, reset the login password and the pay password. */
public class PasswordTest extends AccountTestBase {
	/**
	 * It mixes letters and digits; RegistTest shows that a password of one kind of character is
	 * refused.
	 */
	private static final String NEW_PASSWORD = "Newpass99";

	/** Types the new password twice and submits; the success message leads back to login. */
	private static void setNewPassword(ModifyPwdActivity modify) {
		((InputView) modify.findViewById(R.id.pwd_edit)).setText(NEW_PASSWORD);
		((InputView) modify.findViewById(R.id.pwd2_edit)).setText(NEW_PASSWORD);
		modify.findViewById(R.id.submit).performClick();
		// 修改成功 is the success message, and confirming its dialog is what opens login.
		waitForDialog("修改成功");
		confirmDialog();
		follow(modify, LoginActivity.class);
	}

	/** Opens the verify screen from the account info row, as the user does. */
	private static VerifyCodeActivity verifyFromAccountInfo(int row) {
		AccountInfoActivity info = launch(AccountInfoActivity.class);
		// Waits for the screen's replies first, for the reason given in MobileTest's
		// changeMobileScreen.
		waitForProgress(info);
		info.findViewById(row).performClick();
		return follow(info, VerifyCodeActivity.class);
	}

	@Test
	public void aForgottenLoginPasswordIsSetAgainWithAnSmsCode() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.login_forgetpassword).performClick();
		FindPwdOfVCodeActivity find = follow(login, FindPwdOfVCodeActivity.class);

		// Nobody is logged in on this way, so the phone is typed into the screen.
		type(find, R.id.new_mobile, phone);
		type(find, R.id.regist_imgcode, imageCode(find));
		type(find, R.id.verify_code_edit, smsAfter(phone, find.findViewById(R.id.get_verify_code_btn)));
		find.findViewById(R.id.submit).performClick();
		ModifyPwdActivity modify = followWhenStarted(find, ModifyPwdActivity.class);
		// The title, 设置登录密码, names the login password, not the pay password.
		assertEquals("设置登录密码", ((TextView) modify.findViewById(R.id.right_label)).getText().toString());
		setNewPassword(modify);

		// Logging in with NEW_PASSWORD shows the server replaced PASSWORD.
		login(phone, NEW_PASSWORD);
	}

	@Test
	public void findingThePasswordOfAnUnknownPhoneIsRefused() {
		// The screen is launched directly, and the phone is fresh, so the server has no user for
		// it.
		FindPwdOfVCodeActivity find = launch(FindPwdOfVCodeActivity.class);
		type(find, R.id.new_mobile, freshPhone());
		type(find, R.id.regist_imgcode, imageCode(find));
		// The server refuses when the SMS code is asked for, saying the number is not registered.
		find.findViewById(R.id.get_verify_code_btn).performClick();
		waitForDialog("该手机号未注册");
	}

	@Test
	public void theLoginPasswordIsResetAfterTheSmsCheck() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		VerifyCodeActivity verify = verifyFromAccountInfo(R.id.reset_login);

		type(verify, R.id.verify_code_edit, smsAfter(phone, verify.findViewById(R.id.pay_gotsms)));
		verify.findViewById(R.id.submit).performClick();
		ModifyPwdActivity modify = followWhenStarted(verify, ModifyPwdActivity.class);
		setNewPassword(modify);

		login(phone, NEW_PASSWORD);
	}

	@Test
	public void aWrongSmsCodeOrTwoDifferentPasswordsGoNoFurther() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		VerifyCodeActivity verify = verifyFromAccountInfo(R.id.reset_login);
		String sms = smsAfter(phone, verify.findViewById(R.id.pay_gotsms));
		// A code other than the one sent is refused, and the real code still works afterwards on
		// the same screen.
		type(verify, R.id.verify_code_edit, otherThan(sms));
		verify.findViewById(R.id.submit).performClick();
		waitForDialog("短信验证码错误");
		// No screen was started after the refusal.
		assertNull(shadowOf(verify).getNextStartedActivity());

		type(verify, R.id.verify_code_edit, sms);
		verify.findViewById(R.id.submit).performClick();
		ModifyPwdActivity modify = followWhenStarted(verify, ModifyPwdActivity.class);
		((InputView) modify.findViewById(R.id.pwd_edit)).setText(NEW_PASSWORD);
		((InputView) modify.findViewById(R.id.pwd2_edit)).setText(NEW_PASSWORD + "x");
		// The two password fields differ by one character, so the screen reports a mismatch.
		modify.findViewById(R.id.submit).performClick();
		waitForDialog("两次密码输入不一致");
	}

	@Test
	public void thePayPasswordIsResetAfterCheckingSmsIdAndCard() {
		// The seeded user already has a pay password, so its row reads 修改 (change).
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		AccountInfoActivity info = launch(AccountInfoActivity.class);
		waitForProgress(info);
		assertEquals("修改", ((TextView) info.findViewById(R.id.reset_pay_pwd_txt)).getText().toString());
		info.findViewById(R.id.reset_pay_pwd_btn).performClick();
		VerifyCodeActivity verify = follow(info, VerifyCodeActivity.class);

		TextView card = (TextView) verify.findViewById(R.id.bankcard_no_edit);
		// The hint arrives with the server's reply and holds the last four digits of
		// SEEDED_CARD_NO 6222020200112733445, that is 3445.
		waitFor("card hint", () -> "尾号为3445的银行卡号".equals(String.valueOf(card.getHint())));
		type(verify, R.id.verify_code_edit, smsAfter(SEEDED_PHONE, verify.findViewById(R.id.pay_gotsms)));
		// On this screen, card_no_edit takes the ID number and bankcard_no_edit takes the card
		// number.
		type(verify, R.id.card_no_edit, SEEDED_ID_NO);
		card.setText(SEEDED_CARD_NO);
		verify.findViewById(R.id.submit).performClick();
		ModifyPayPwdActivity modify = followWhenStarted(verify, ModifyPayPwdActivity.class);
		// The new pay password is entered through the pay keyboard view.
		typeOnPayKeyboard(modify.findViewById(R.id.pay_pass), "135790");
		modify.findViewById(R.id.next).performClick();

		// The toast is read only once the next screen has been queued.
		waitFor("main tabs", () -> shadowOf(modify).peekNextStartedActivity() != null);
		assertEquals("支付密码修改成功", toast());
		follow(modify, MainTabActivity.class);
		// A recharge is sent with the new pay password, which uses it on the server.
		post("/payment/recharge", "token", Login.getInstance().getToken(), "payPwd", "135790", "chargeAmount", "1");
	}

	@Test
	public void thePayPasswordIsNotResetWithSomeoneElsesIdNumber() {
		String phone = freshPhone();
		registerWithCardOnServer(phone);
		loginAs(phone, PASSWORD);
		// A fresh user with its own card is checked with the seeded user's ID number.
		VerifyCodeActivity verify = verifyFromAccountInfo(R.id.reset_pay_pwd_btn);
		type(verify, R.id.verify_code_edit, smsAfter(phone, verify.findViewById(R.id.pay_gotsms)));
		type(verify, R.id.card_no_edit, SEEDED_ID_NO);
		type(verify, R.id.bankcard_no_edit, CARD_NO);
		verify.findViewById(R.id.submit).performClick();
		// The ID number is refused, and no screen follows.
		waitForDialog("身份证号错误");
		assertNull(shadowOf(verify).getNextStartedActivity());
	}
}
