package com.cyderia.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.lockpattern.LockPatternView;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Runs the app in Robolectric against the backend replacement: one server per test class, the app
 * pointed at it through its own setting, and no user logged in at the start of each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer server;
	/**
	 * Every class's server listens on the port the first one got: some app classes keep the server
	 * address they read when they were loaded.
	 */
	private static int port = 0;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new BackendServer(port);
		server.start();
		port = server.port();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The screens this test opened. */
	private final List<Activity> opened = new ArrayList<>();

	@Before
	public void pointAppAtServer() throws Exception {
		reconnect();
		StateManager.callWhenUserLogout();
		// A reply posted to the main thread as the last test ended was dropped with its looper
		// queue; the bus's main-thread poster would wait for it for ever.
		Field f = EventBus.class.getDeclaredField("mainThreadPoster");
		f.setAccessible(true);
		Object poster = f.get(EventBus.getDefault());
		Field active = poster.getClass().getDeclaredField("handlerActive");
		active.setAccessible(true);
		synchronized (poster) {
			active.setBoolean(poster, false);
		}
	}

	@Before
	public void trackScreens() {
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
	 * application: NullPointerException). They are stopped as onDestroy would, and the windows are
	 * removed as destroying does: a countdown a screen lost track of (screens left open hear the SMS
	 * replies of later screens, and each reply starts a timer over the last) then lays out nothing.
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
			View decor = a.getWindow().peekDecorView();
			if (decor != null && decor.isAttachedToWindow()) {
				a.getWindowManager().removeViewImmediate(decor);
			}
		}
	}

	/**
	 * The bus outlives a test in Robolectric's sandbox, so the listeners of this test's activities are
	 * dropped; the next test's application registers the static ones again.
	 */
	@After
	public void clearBus() throws Exception {
		Field f = EventBus.class.getDeclaredField("typesBySubscriber");
		f.setAccessible(true);
		for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
			EventBus.getDefault().unregister(subscriber);
		}
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive from a background thread). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Like waitFor, moving the (paused) clock on as it waits: the app delays some steps a little (the
	 * progress dialog closes 10 ms after it is told to, the city list shows 300 ms after its reply, the
	 * image loader's thread sends its results with a delay).
	 */
	public static void waitMovingClock(String what, BooleanSupplier condition) {
		waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	/** The user the server seeds: card bound, pay password 123456. */
	public static final String SEEDED_PHONE = "13900000000";
	public static final String SEEDED_PASSWORD = "abc12345";
	public static final String SEEDED_PAY_PASSWORD = "123456";
	/** A new user's name and valid ID number, and a card number that passes the Luhn check. */
	public static final String REAL_NAME = "李四", ID_NO = "11010519491231002X", CARD = "6222020200112233446";

	/** Logs in through the login screen, as a user does. */
	public static LoginActivity login(String phone, String password) {
		LoginActivity activity = launch(LoginActivity.class);
		((TextView) activity.findViewById(R.id.login_username)).setText(phone);
		((InputView) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_button).performClick();
		try {
			waitFor("login", StateManager::isUserLogined);
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; shown: " + dialogText());
		}
		return activity;
	}

	/** Logs in through the login screen and leaves the main tabs it opens unlaunched. */
	public static void loginAs(String phone, String password) {
		login(phone, password);
		forgetStartedActivities();
	}

	/** Logs in through the login screen and follows it to the main tabs, which ask for the user's auth type on resume. */
	public static MainTabActivity loginToMain(String phone, String password) {
		// screens an earlier step opened and the test did not follow
		forgetStartedActivities();
		MainTabActivity main = followWhenStarted(login(phone, password), MainTabActivity.class);
		waitFor("the auth type", () -> Login.getInstance().getAuthTyp() != null);
		return main;
	}

	/** Builds, starts and shows an activity, as Android does. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, null);
	}

	/** The activity this one started last, launched as Android would launch it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		return followControlled(from, expected).get();
	}

	/** As follow, keeping the screen's controller for the test to move it on (hidden, shown again, closed). */
	public static <T extends Activity> ActivityController<T> followControlled(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to be started, got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup();
	}

	/** Waits until from starts its next screen (a reply may come first), then launches it as Android would. */
	public static <T extends Activity> T followWhenStarted(Activity from, Class<T> expected) {
		return followControlledWhenStarted(from, expected).get();
	}

	/** As followWhenStarted, keeping the screen's controller. */
	public static <T extends Activity> ActivityController<T> followControlledWhenStarted(Activity from, Class<T> expected) {
		waitFor(expected.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
		return followControlled(from, expected);
	}

	/** Forgets the activities started so far (the record is shared by all activities). */
	public static void forgetStartedActivities() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Hands the result a finished screen set back to the screen that started it. */
	public static void returnResult(Activity to, Activity finished) {
		assertEquals("the screen finished", true, finished.isFinishing());
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Focuses the field, which opens the app's pay password keyboard, and taps the digits on it. */
	public static void typeOnPayKeyboard(View field, String digits) {
		field.requestFocus();
		waitFor("the pay keyboard", () -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && p.getContentView().findViewById(R.id.dialor_grid) != null;
		});
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.dialor_grid);
		for (char c : digits.toCharArray()) {
			int key = c == '0' ? 10 : c - '1';
			grid.getAdapter().getView(key, null, grid).findViewById(R.id.key).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Draws a pattern with one finger: down on the first dot, moving over the others, up. Dots are numbered row*3+column. */
	public static void draw(LockPatternView view, int... dots) {
		float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - size * 3) / 2, top = (view.getHeight() - size * 3) / 2;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= dots.length; i++) {
			int dot = dots[Math.min(i, dots.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, down + i * 20, action, left + size * (dot % 3) + size / 2,
					top + size * (dot / 3) + size / 2, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The text of the last toast (the app's own toast view or a plain one), or "". */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return "";
		}
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tvTextToast);
		return tv != null ? tv.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Every text of the dialog shown last, or "" when none shows. */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Taps the row showing this text in the list of the dialog shown last (bank, area), once it shows. */
	public static void pickInListDialog(String text) {
		waitMovingClock("a list to pick from", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && listIn(d.getWindow().getDecorView()) != null;
		});
		clickRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), text);
	}

	/** Taps the row of a list that shows this text (drawn or not: the window is small). */
	public static void clickRow(ListView list, String text) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, a.getItemId(i));
				return;
			}
		}
		fail("no row shows " + text + " in " + texts(list));
	}

	/** The first list in a view tree. */
	public static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView l = listIn(((ViewGroup) view).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The shown view whose text is this, in a view tree, or null. */
	public static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every text shown in a view tree, one string. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.length() > 0) {
				sb.append(t).append(" | ");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** Points the app at a local port that nothing listens on, as a lost connection does (each test points it back). */
	public static void dropConnection() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			AppConfig.setSerVerIp("http://localhost:" + free.getLocalPort());
		}
	}

	/** Points the app at this class's server again. */
	public static void reconnect() {
		AppConfig.setSerVerIp("http://localhost:" + server.port());
	}

	/** A six-digit code other than code. */
	public static String otherThan(String code) {
		return "000000".equals(code) ? "111111" : "000000";
	}

	// ---------------------------------------------------------------- what other clients post to the server

	/** Posts a form to the server as the app does ("k=v&", unencoded) and returns the reply. */
	public static String reply(String path, String... kv) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(kv[i]).append('=').append(kv[i + 1]).append('&');
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** As reply, for a request that must succeed (the server answers M00000). */
	public static String post(String path, String... kv) {
		String reply = reply(path, kv);
		assertTrue(path + ": " + reply, reply.contains("\"ec\":\"M00000\""));
		return reply;
	}

	/** The value of a field of a JSON reply. */
	public static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		assertTrue(key + " in " + json, m.find());
		return m.group(1);
	}

	/**
	 * Registers phone with this login password through the server's registration paths (the screens
	 * are tested in account) and returns its token.
	 */
	public static String registerOnServer(String phone, String password) {
		post("/regist/sendVCodeForAccount", "phone", phone);
		return field(post("/regist/regAccount", "phone", phone, "password", password, "phoneVerify",
				server.lastSmsCode(phone)), "token");
	}

	/**
	 * Binds CARD to the registered user of token, verified over SMS (so on the recharge white list), with pay
	 * password SEEDED_PAY_PASSWORD, and recharges this balance; returns token.
	 */
	public static String bindCardOnServer(String phone, String token, double balance) {
		String phoneToken = field(post("/bankcard/sendVerCode", "token", token, "mobileNo", phone), "phoneToken");
		post("/bankcard/verify", "token", token, "realName", REAL_NAME, "idNo", ID_NO, "cardNo", CARD, "bankCode", "102",
				"phoneNo", phone, "phoneVerify", server.lastSmsCode(phone), "phoneToken", phoneToken,
				"paymentPassword", SEEDED_PAY_PASSWORD);
		if (balance > 0) {
			post("/payment/recharge", "token", token, "payPwd", SEEDED_PAY_PASSWORD, "chargeAmount", String.valueOf(balance));
		}
		return token;
	}

	/**
	 * Takes the registered user of token through the steps after registering: binds cardNo, verifies the
	 * amount 0.50元, sets payPassword. Status 4, but not on the recharge white list.
	 */
	public static void completeRegistrationOnServer(String phone, String token, String cardNo, String payPassword) {
		post("/regist/sendVCodeForBindBank", "token", token);
		post("/regist/bindBank", "token", token, "phoneVerify", server.lastSmsCode(phone), "realName", REAL_NAME,
				"idNo", ID_NO, "cardNo", cardNo, "bankCode", "102");
		post("/payment/verifyAndRecharge", "token", token, "amount", "0.5");
		post("/regist/sendVCodeForPayPwd", "token", token);
		post("/regist/registPayPwd", "token", token, "phoneVerify", server.lastSmsCode(phone), "payPwd", payPassword);
	}
}
