package com.cyderia.zz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

	@Before
	public void pointAppAtServer() throws Exception {
		AppConfig.setSerVerIp("http://localhost:" + server.port());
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

	/** The user the server seeds: card bound, pay password 123456. */
	public static final String SEEDED_PHONE = "13900000000";
	public static final String SEEDED_PASSWORD = "abc12345";
	public static final String SEEDED_PAY_PASSWORD = "123456";

	/** Logs in through the login screen, as a user does. */
	public static LoginActivity login(String phone, String password) {
		LoginActivity activity = launch(LoginActivity.class);
		((TextView) activity.findViewById(R.id.login_username)).setText(phone);
		((InputView) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_button).performClick();
		waitFor("login", StateManager::isUserLogined);
		return activity;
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
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to be started, got " + next);
		}
		return launch(expected, next);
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
}
