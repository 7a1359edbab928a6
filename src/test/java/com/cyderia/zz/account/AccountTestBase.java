package com.cyderia.zz.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyderia.material.views.ButtonFlat;
import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.base.BaseActivity;
import com.evveria.app.R;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the account tests: fresh users on the server, codes the server sent, shown dialogs. */
public abstract class AccountTestBase extends AppTestBase {
	static final String PASSWORD = "abcd1234";
	static final String PAY_PASSWORD = "654321";
	static final String CARD_NO = "6222021234567890128";
	/** The seeded user's identity and card. */
	static final String SEEDED_ID_NO = "110101199001061234";
	static final String SEEDED_CARD_NO = "6222020200112733445";

	/** A screen missing from the manifest cannot be started on a device: here neither. */
	@Before
	public void checkScreensAreDeclared() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));

	/** A phone number not yet known to the server. */
	static String freshPhone() {
		return String.format("137%08d", next.incrementAndGet() % 100000000);
	}

	/** Clicks, then waits for the new SMS code the server sends to phone. */
	static String smsAfter(String phone, View button) {
		String before = server.lastSmsCode(phone);
		button.performClick();
		waitFor("SMS to " + phone, () -> !Objects.equals(before, server.lastSmsCode(phone)));
		return server.lastSmsCode(phone);
	}

	/** The image code the server drew for the screen's key (field randomKey of the screen or of its view holder). */
	static String imageCode(Activity screen) {
		String key;
		try {
			key = randomKey(screen);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		waitFor("image code " + key, () -> server.captchaCode(key) != null);
		return server.captchaCode(key);
	}

	private static String randomKey(Object o) throws ReflectiveOperationException {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals("randomKey")) {
					f.setAccessible(true);
					return (String) f.get(o);
				}
			}
		}
		Field holder = BaseActivity.class.getDeclaredField("mViewHolder");
		holder.setAccessible(true);
		return randomKey(holder.get(o));
	}

	static void waitForDialog(String text) {
		try {
			waitFor("a dialog saying " + text, () -> dialogText().contains(text));
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; shown: " + dialogText());
		}
	}

	/** Presses the confirm button of the app's message dialog shown last. */
	static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		((ButtonFlat) d.findViewById(R.id.button_accept)).performClick();
	}

	/** Waits until the screen's progress dialog has closed: the answer it waited for has arrived. */
	static void waitForProgress(BaseActivity<?> screen) {
		waitMovingClock("the progress dialog to close", () -> !screen.getProgressdialog().isShowing());
	}

	/** Registers phone with PASSWORD and completes the steps: card CARD_NO bound and verified, pay password PAY_PASSWORD. */
	static void registerWithCardOnServer(String phone) {
		completeRegistrationOnServer(phone, registerOnServer(phone, PASSWORD), CARD_NO, PAY_PASSWORD);
	}
}
