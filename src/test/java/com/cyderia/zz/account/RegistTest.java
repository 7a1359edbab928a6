/*
 * Runs registration and the steps after it (bind card, verify amount, set pay password) through
 * the screens, and checks how far the server says each phone has come. The status is 0 for an
 * unknown phone, 1 once registered, 2 with a card bound, 3 after the amount is verified and 4
 * after the pay password. fillRegistration and register open registration from login and go as far
 * as the completion screen. fillBindCard works the bank, area and sub-branch picker dialogs, which
 * dialogWith finds among the shown dialogs. The refusal tests stop at the refusal, and most of
 * them also check that the status did not move.
 */
package com.cyderia.zz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.regist.RegBindCardActivity;
import com.cyderia.zz.regist.RegPayPwdActivity;
import com.cyderia.zz.regist.RegVAmountActivity;
import com.cyderia.zz.regist.RegistActivity;
import com.cyderia.zz.regist.RegistCompleteActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Registration and the steps after it (bind card, verify amount, pay password). */
public class RegistTest extends AccountTestBase {

	/** Opens registration from the login screen and fills it in, up to the SMS code. */
	private static RegistActivity fillRegistration(String phone, String password) {
		// Starting from login means the link to registration is used as well.
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.toregst).performClick();
		RegistActivity reg = follow(login, RegistActivity.class);
		type(reg, R.id.regist_phone_edit, phone);
		type(reg, R.id.regist_imgcode, imageCode(reg));
		((InputView) reg.findViewById(R.id.regist_pwd_edit)).setText(password);
		return reg;
	}

	/**
	 * Registers through the screens and returns the completion screen's controller, so a test can
	 * later pause, stop and destroy that screen.
	 */
	private static ActivityController<RegistCompleteActivity> register(String phone, String password) {
		RegistActivity reg = fillRegistration(phone, password);
		type(reg, R.id.vcode_edit, smsAfter(phone, reg.findViewById(R.id.get_verify_code_btn)));
		reg.findViewById(R.id.submit).performClick();
		return followControlledWhenStarted(reg, RegistCompleteActivity.class);
	}

	/** The dialog shown last that has a view with this id. */
	private static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The search runs from the end, so the dialog shown last wins when several have the id.
		// The bank picker and the sub-branch picker both use listView.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		// This is also thrown at once when no dialog has been shown.
		throw new AssertionError("no dialog shows " + id);
	}

	/** Waits until the list of the picker dialog shown last has rows from the server. */
	private static ListView pickerList(int listId) {
		ListView list = (ListView) dialogWith(listId).findViewById(listId);
		// The rows come with a server reply, so until that reply the list is hidden or empty.
		waitFor("picker list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
				&& list.getAdapter().getCount() > 0);
		return list;
	}

	/** Fills the bind card form with the pickers as the user does, up to the SMS code. */
	private static void fillBindCard(RegBindCardActivity bind, String cardNo) {
		type(bind, R.id.realname_edit, REAL_NAME);
		type(bind, R.id.idno_edit, ID_NO);
		bind.findViewById(R.id.bankcode_edit).performClick();
		// The chosen bank is confirmed with the picker's submit_container before the card number
		// is typed.
		clickRow(pickerList(R.id.listView), "中国工商银行");
		dialogWith(R.id.listView).findViewById(R.id.submit_container).performClick();
		type(bind, R.id.cardno_edit, cardNo);
		bind.findViewById(R.id.area_edit).performClick();
		// The area takes two pickers: choosing a province and confirming it opens the city list.
		clickRow(pickerList(R.id.listViewProvince), "浙江");
		dialogWith(R.id.listViewProvince).findViewById(R.id.submit_container).performClick();
		clickRow(pickerList(R.id.listViewCity), "杭州");
		// Province and city are joined: 浙江 and 杭州 give 浙江杭州市.
		assertEquals("浙江杭州市", ((TextView) bind.findViewById(R.id.area_edit)).getText().toString());
		type(bind, R.id.subbank_edit, "杭州");
		// The bank picker also has listView, so it is held here to tell it apart from the
		// sub-branch picker that follows.
		Dialog banks = dialogWith(R.id.listView);
		bind.findViewById(R.id.search_bank_btn).performClick();
		// Waits for a dialog with listView other than the bank picker.
		waitFor("sub-branch picker", () -> dialogWith(R.id.listView) != banks);
		clickRow(pickerList(R.id.listView), "杭州分行");
		dialogWith(R.id.listView).findViewById(R.id.submit_container).performClick();
		// The sub-branch field shows the bank name and the branch together.
		assertEquals("中国工商银行杭州分行", ((TextView) bind.findViewById(R.id.subbank_edit)).getText().toString());
	}

	@Test
	public void registeringWithImageAndSmsCodesCreatesTheAccount() {
		String phone = freshPhone();
		// This password mixes letters, digits and a sign.
		RegistCompleteActivity done = register(phone, "Kq28zzmm&1").get();

		assertEquals("恭喜您，注册完成!", ((TextView) done.findViewById(R.id.title_txt)).getText().toString());
		// Status 1: registered, with no card yet.
		assertEquals(1, server.status(phone));
		waitForProgress(done);
		// The client's own status is read only after the completion screen's progress has closed.
		assertEquals(1, Login.getInstance().getStatus());

		// The password saved at registration logs in again silently, and the one typed logs in.
		String expired = Login.getInstance().getToken();
		server.expireSessions();
		launch(MainTabActivity.class);
		// Both conditions are needed: a token must be present and must differ from the expired
		// one.
		waitFor("the silent login", () -> Login.getInstance().getToken() != null && !expired.equals(Login.getInstance().getToken()));
		login(phone, "Kq28zzmm&1");
	}

	@Test
	public void registrationRefusesAWrongSmsCodeAWrongImageCodeAndATakenPhone() {
		String phone = freshPhone();
		RegistActivity reg = fillRegistration(phone, PASSWORD);
		// A code other than the one just sent.
		type(reg, R.id.vcode_edit, otherThan(smsAfter(phone, reg.findViewById(R.id.get_verify_code_btn))));
		reg.findViewById(R.id.submit).performClick();
		waitForDialog("短信验证码错误");
		// The refused code creates no account, so the status stays 0.
		assertEquals(0, server.status(phone));

		RegistActivity other = fillRegistration(freshPhone(), PASSWORD);
		// The image code filled in is overwritten with a wrong one before the SMS code is asked
		// for.
		type(other, R.id.regist_imgcode, "x");
		other.findViewById(R.id.get_verify_code_btn).performClick();
		waitForDialog("图片验证码错误");

		// SEEDED_PHONE is already a user, so the refusal comes when the SMS code is requested.
		RegistActivity taken = fillRegistration(SEEDED_PHONE, PASSWORD);
		taken.findViewById(R.id.get_verify_code_btn).performClick();
		waitForDialog("该手机号已注册");
	}

	@Test
	public void aPasswordOfOneKindOfCharacterIsRefusedBeforeSending() {
		String phone = freshPhone();
		// 12345678 is made of digits only.
		RegistActivity reg = fillRegistration(phone, "12345678");
		type(reg, R.id.vcode_edit, "123456");
		reg.findViewById(R.id.submit).performClick();
		waitForDialog("密码强度不够");
		// No screen follows the refusal.
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void afterRegisteringTheUserBindsACardVerifiesTheAmountAndSetsThePayPassword() {
		String phone = freshPhone();
		ActivityController<RegistCompleteActivity> registered = register(phone, PASSWORD);
		RegistCompleteActivity done = registered.get();
		waitForProgress(done);
		done.findViewById(R.id.submit).performClick();
		RegBindCardActivity bind = follow(done, RegBindCardActivity.class);
		// the first completion screen is left and destroyed; the later steps open the screen again
		registered.pause().stop().destroy();

		fillBindCard(bind, CARD_NO);
		// Binding the card needs its own SMS code to the phone.
		type(bind, R.id.vcode_edit, smsAfter(phone, bind.findViewById(R.id.get_verify_code_btn)));
		bind.findViewById(R.id.submit).performClick();

		RegVAmountActivity amount = followWhenStarted(bind, RegVAmountActivity.class);
		// Status 2: the card is bound, and the amount is not yet verified.
		assertEquals(2, server.status(phone));
		// Once the reply is in, the title carries the card's last four digits, 0128.
		waitFor("card shown", () -> ((TextView) amount.findViewById(R.id.title_txt)).getText().toString().contains("0128"));
		type(amount, R.id.amount_edit, "0.35");
		amount.findViewById(R.id.submit).performClick();

		RegistCompleteActivity bound = followWhenStarted(amount, RegistCompleteActivity.class);
		// Status 3, after 0.35 was accepted.
		assertEquals(3, server.status(phone));
		waitForProgress(bound);
		bound.findViewById(R.id.submit).performClick();
		// The completion screen opens again and leads to the pay password step.
		RegPayPwdActivity pay = followWhenStarted(bound, RegPayPwdActivity.class);
		waitForProgress(pay);
		type(pay, R.id.pay_vcode, smsAfter(phone, pay.findViewById(R.id.pay_gotsms)));
		type(pay, R.id.pay_pass, PAY_PASSWORD);
		pay.findViewById(R.id.do_next).performClick();

		RegistCompleteActivity complete = followWhenStarted(pay, RegistCompleteActivity.class);
		assertEquals("恭喜您，已成功绑定提现银行卡!", ((TextView) complete.findViewById(R.id.title_txt)).getText().toString());
		assertEquals(4, server.status(phone));
		// The verified 0.35 shows up in the account's balance, within 0.001.
		assertEquals(0.35, server.balance(phone), 0.001);
	}

	@Test
	public void theCardFormRefusesACardNumberFailingItsCheckDigitAndAWrongSmsCode() {
		String phone = freshPhone();
		registerOnServer(phone, PASSWORD);
		loginAs(phone, PASSWORD);
		RegBindCardActivity bind = launch(RegBindCardActivity.class);
		// This number differs from CARD_NO only in its last digit, 3 instead of 8.
		fillBindCard(bind, "6222021234567890123");
		bind.findViewById(R.id.submit).performClick();
		waitForDialog("请输入正确的银行卡号");

		// The correct card number is typed, so only the SMS code is wrong on the second submit.
		type(bind, R.id.cardno_edit, CARD_NO);
		String sms = smsAfter(phone, bind.findViewById(R.id.get_verify_code_btn));
		type(bind, R.id.vcode_edit, otherThan(sms));
		bind.findViewById(R.id.submit).performClick();
		waitForDialog("短信验证码错误");
		// Neither refusal binds the card, so the status stays 1.
		assertEquals(1, server.status(phone));
	}

	@Test
	public void aZeroAmountAndAWrongSmsCodeForThePayPasswordAreRefused() {
		String phone = freshPhone();
		String token = registerOnServer(phone, PASSWORD);
		// Registration and card binding are done with direct server calls, so the screens start at
		// the amount step with status 2.
		post("/regist/sendVCodeForBindBank", "token", token);
		post("/regist/bindBank", "token", token, "phoneVerify", server.lastSmsCode(phone), "realName", REAL_NAME, "idNo", ID_NO,
				"cardNo", CARD_NO, "bankCode", "102");
		loginAs(phone, PASSWORD);
		RegVAmountActivity amount = launch(RegVAmountActivity.class);
		// 0.00 is refused and the status stays 2; 0.1 is then accepted.
		type(amount, R.id.amount_edit, "0.00");
		amount.findViewById(R.id.submit).performClick();
		waitForDialog("请输入正确的金额");
		assertEquals(2, server.status(phone));

		type(amount, R.id.amount_edit, "0.1");
		amount.findViewById(R.id.submit).performClick();
		RegistCompleteActivity bound = followWhenStarted(amount, RegistCompleteActivity.class);
		waitForProgress(bound);
		bound.findViewById(R.id.submit).performClick();
		RegPayPwdActivity pay = followWhenStarted(bound, RegPayPwdActivity.class);
		waitForProgress(pay);
		String sms = smsAfter(phone, pay.findViewById(R.id.pay_gotsms));
		type(pay, R.id.pay_vcode, otherThan(sms));
		type(pay, R.id.pay_pass, PAY_PASSWORD);
		pay.findViewById(R.id.do_next).performClick();
		waitForDialog("短信验证码错误");
		// The wrong code leaves the pay password unset, so the status stays 3.
		assertEquals(3, server.status(phone));
	}

	/** Two taps on the code button before the first reply: the countdown still drops by one a second. */
	@Test
	public void tappingTwiceForTheSmsCodeCountsDownOnceASecond() {
		RegistActivity reg = fillRegistration(freshPhone(), PASSWORD);
		TextView button = (TextView) reg.findViewById(R.id.get_verify_code_btn);
		// Both taps come before any reply to the first.
		button.performClick();
		button.performClick();
		// The button is disabled once the countdown runs.
		waitFor("the SMS code", () -> !button.isEnabled());
		// The wait is measured by the wall clock, so it lasts a real 2.5 seconds.
		long start = System.currentTimeMillis();
		waitFor("2.5 seconds", () -> System.currentTimeMillis() - start > 2500);
		String shown = button.getText().toString();
		// The button text is the seconds left followed by 秒后重发. With that suffix stripped it is
		// parsed as a number, which must still be at least 116.
		assertTrue(shown, Integer.parseInt(shown.replace("秒后重发", "")) >= 116);
	}
}
