package com.cyderia.zz.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyderia.material.views.ButtonFlat;
import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.base.BaseActivity;
import com.evveria.app.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: fresh users on the server, codes the server sent, shown dialogs. */
public abstract class AccountTestBase extends AppTestBase {
	static final String PASSWORD = "abcd1234";
	static final String PAY_PASSWORD = "654321";
	static final String REAL_NAME = "李四";
	static final String ID_NO = "11010519491231002X";
	static final String CARD_NO = "6222021234567890128";
	/** The seeded user's identity and card. */
	static final String SEEDED_ID_NO = "110101199001061234";
	static final String SEEDED_CARD_NO = "6222020200112733445";

	/** The screens this test opened. */
	private final List<Activity> opened = new ArrayList<>();

	@Before
	public void trackScreens() {
		// A screen missing from the manifest cannot be started on a device: here neither.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity a, Bundle state) {
				opened.add(a);
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	/**
	 * The screens are never destroyed here, so their resend countdowns would tick on and post to the
	 * main looper, which runs them while setting up the next test (views of a finished test, no
	 * application: NullPointerException). They are stopped as onDestroy would.
	 */
	@After
	public void stopCountdowns() throws IllegalAccessException {
		for (Activity a : opened) {
			for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getType() == Timer.class) {
						f.setAccessible(true);
						Timer t = (Timer) f.get(a);
						if (t != null) {
							t.cancel();
						}
					}
				}
			}
		}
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

	/** A six-digit code other than code. */
	static String otherThan(String code) {
		return "000000".equals(code) ? "111111" : "000000";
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

	/** The texts of the dialog shown last, or "". */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	static void waitForDialog(String text) {
		try {
			waitFor("a dialog saying " + text, () -> dialogText().contains(text));
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; shown: " + dialogText());
		}
	}

	/** The text of the toast shown last (the app's toasts carry their own view), or "". */
	static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
	}

	/** Presses the confirm button of the app's message dialog shown last. */
	static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		((ButtonFlat) d.findViewById(R.id.button_accept)).performClick();
	}

	/** Logs in through the login screen and leaves the main tabs it opens unlaunched. */
	static void loginAs(String phone, String password) {
		try {
			login(phone, password);
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; shown: " + dialogText());
		}
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Waits until the screen's progress dialog has closed: the answer it waited for has arrived.
	 * The dialog closes 10 ms after it is told to, so the clock is moved on while waiting.
	 */
	static void waitForProgress(BaseActivity<?> screen) {
		waitFor("the progress dialog to close", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return !screen.getProgressdialog().isShowing();
		});
	}

	/** Waits until from starts its next screen, then launches it as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		waitFor(expected.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, expected);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	// ---------------------------------------------------------------- users made on the server directly

	/** Registers phone with PASSWORD on the server and returns its token. */
	static String registerOnServer(String phone) {
		post("/regist/sendVCodeForAccount", null, "phone", phone);
		return post("/regist/regAccount", null, "phone", phone, "password", PASSWORD, "phoneVerify",
				server.lastSmsCode(phone)).getString("token");
	}

	/** Registers phone and completes the steps: card CARD_NO bound and verified, pay password PAY_PASSWORD. */
	static void registerWithCardOnServer(String phone) {
		String token = registerOnServer(phone);
		post("/regist/sendVCodeForBindBank", token);
		post("/regist/bindBank", token, "phoneVerify", server.lastSmsCode(phone), "realName", REAL_NAME, "idNo", ID_NO,
				"cardNo", CARD_NO, "bankCode", "102");
		post("/payment/verifyAndRecharge", token, "amount", "0.5");
		post("/regist/sendVCodeForPayPwd", token);
		post("/regist/registPayPwd", token, "phoneVerify", server.lastSmsCode(phone), "payPwd", PAY_PASSWORD);
	}

	/** Posts a form as the app does (values as they are) and returns cd; fails unless the server answers M00000. */
	static JSONObject post(String path, String token, String... kv) {
		try {
			StringBuilder body = new StringBuilder(token == null ? "" : "token=" + token + "&");
			for (int i = 0; i < kv.length; i += 2) {
				body.append(kv[i]).append('=').append(kv[i + 1]).append('&');
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			String reply;
			try (InputStream in = c.getInputStream()) {
				reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			JSONObject json = JSON.parseObject(reply);
			if (!"M00000".equals(json.getString("ec"))) {
				throw new AssertionError(path + ": " + reply);
			}
			return json.getJSONObject("cd");
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}
}
