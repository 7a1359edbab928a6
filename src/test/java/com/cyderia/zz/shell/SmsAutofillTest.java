/*
 * Checks SMS autofill on VerifyCodeActivity. smsArrives hand-builds a single GSM SMS-DELIVER PDU,
 * broadcasts it as SMS_RECEIVED, and idles the main looper so the app's receiver runs before the
 * assertions. One test requests a code, reads it from the server, and sends it inside an SMS body,
 * expecting the code field to show it. The other test sends a body without a six-digit code and
 * expects the field to stay empty.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.VerifyCodeActivity;
import com.evveria.app.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmsAutofillTest extends ShellTestBase {

	/** An SMS arriving on the phone, as the radio hands it over (one GSM SMS-DELIVER unit, UCS-2 text). */
	static void smsArrives(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes, so "10690000" writes 8.
		pdu.write(from.length());
		pdu.write(0x81);
		// An odd-length number gets a trailing F to fill its last byte.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair of digits goes into one byte with the second digit in the high nibble, so
			// "10690000" becomes 0x01 0x96 0x00 0x00.
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x71, 0x21, 0x21, 0x21, 0x23 }); // sent 2026-12-17 12:12:12 +8
		// UTF_16BE writes no byte-order mark, leaving only the two bytes per character that the
		// length byte counts.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// The length is in bytes, so a 20-character body writes 40.
		pdu.write(text.length);
		pdu.writeBytes(text);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The receiver gets an array holding one PDU, and "3gpp" marks it as GSM format.
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static VerifyCodeActivity resetPasswordScreen() {
		login(SEEDED_PHONE, SEEDED_PASSWORD);
		return launch(VerifyCodeActivity.class, new Intent().putExtra("action", 2));
	}

	@Test
	public void theCodeOfAnArrivingSmsFillsTheScreenWaitingForIt() {
		VerifyCodeActivity screen = resetPasswordScreen();
		// Tapping asks the server to send a code, which appears there asynchronously.
		screen.findViewById(R.id.pay_gotsms).performClick();
		waitFor("the SMS code", () -> server.lastSmsCode(SEEDED_PHONE) != null);
		String code = server.lastSmsCode(SEEDED_PHONE);

		smsArrives("10690000", "【平台】您的验证码为" + code + "，5分钟内有效，请勿泄露。");
		assertEquals(code, ((TextView) screen.findViewById(R.id.verify_code_edit)).getText().toString());
	}

	@Test
	public void anSmsWithoutASixDigitCodeFillsNothing() {
		VerifyCodeActivity screen = resetPasswordScreen();
		smsArrives("10690000", "【平台】您本月的账单已出，共2笔。");
		// The bill text holds only the single digit 2, so no code is found and the field stays
		// empty.
		assertEquals("", ((TextView) screen.findViewById(R.id.verify_code_edit)).getText().toString());
	}
}
