package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.bindcard.ChangeCardActivity;
import com.cyderia.zz.regist.RegistCompleteActivity;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** A card the staff bound by hand (status 5) is confirmed on the change card screen: SMS code and pay password, /bankcard/reverify. */
public class ChangeCardTest extends ExtrasTestBase {
	static final String PHONE = "13900000005";

	private static ActivityController<ChangeCardActivity> open(AccountInfoActivity account) {
		account.findViewById(R.id.bindcard_tixian).performClick();
		ActivityController<ChangeCardActivity> change = followControlled(account, ChangeCardActivity.class);
		waitFor("the card", () -> "6217001234567890122".equals(((TextView) change.get().findViewById(R.id.tv_showbankcardnumber))
				.getText().toString()));
		return change;
	}

	/** Types the bank's phone and the pay password, asks for the code, types it and submits. */
	private static void submit(ChangeCardActivity change, String payPwd) {
		((TextView) change.findViewById(R.id.mobienumber_edit)).setText(PHONE);
		((TextView) change.findViewById(R.id.paycode_edit)).setText(payPwd);
		change.findViewById(R.id.get_verify_code_btn).performClick();
		waitFor("the SMS code", () -> !change.findViewById(R.id.get_verify_code_btn).isEnabled());
		((TextView) change.findViewById(R.id.vcode_edit)).setText(server.lastSmsCode(PHONE));
		change.findViewById(R.id.submit).performClick();
	}

	/** The seeded user can confirm once per server, so the refused pay password comes first, on a first visit. */
	@Test
	public void confirmsTheCardBoundByHandWithThePayPassword() {
		AccountInfoActivity account = openAccount(loginToMain(PHONE, "abc12345"));
		assertEquals("修改银行卡", ((TextView) account.findViewById(R.id.tv_bindcard)).getText().toString());
		ActivityController<ChangeCardActivity> first = open(account);
		assertEquals("赵六", ((TextView) first.get().findViewById(R.id.tv_showpersonname)).getText().toString());
		submit(first.get(), "654321");
		waitFor("the refusal", () -> dialogText().contains("支付密码错误"));
		assertEquals(5, server.status(PHONE));
		first.get().onBackPressed();
		first.pause().stop().destroy();

		ChangeCardActivity change = open(account).get();
		submit(change, SEEDED_PAY_PASSWORD);
		waitFor("the confirmation", change::isFinishing);
		assertEquals(4, server.status(PHONE));
		Intent next = shadowOf(change).getNextStartedActivity();
		assertEquals(RegistCompleteActivity.class.getName(), next.getComponent().getClassName());
		assertNull("the first visit's screen answered too", shadowOf(change).getNextStartedActivity());
	}
}
