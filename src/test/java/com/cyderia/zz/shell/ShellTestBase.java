package com.cyderia.zz.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.activedialog.ActiveDialog;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the shell tests (main tabs, lock, update, dialogs, session, push, SMS, analytics). */
public abstract class ShellTestBase extends AppTestBase {

	/**
	 * Logs in through the login screen, which then goes to the background under the main tabs it
	 * opens, as on a device (its listeners stop).
	 */
	static LoginActivity loginBehindMainTabs(String phone, String password) {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		((TextView) login.get().findViewById(R.id.login_username)).setText(phone);
		((InputView) login.get().findViewById(R.id.login_password)).setText(password);
		login.get().findViewById(R.id.login_button).performClick();
		waitFor("login", () -> Login.getInstance().getToken() != null);
		return login.pause().stop().get();
	}

	static MainTabActivity loginToMainTabs(String phone, String password) {
		return follow(loginBehindMainTabs(phone, password), MainTabActivity.class);
	}

	/** Starts the app from its splash; the splash goes to the background under the main tabs. */
	static ActivityController<MainTabActivity> startAppToMainTabs() {
		ActivityController<StartupActivity> splash = Robolectric.buildActivity(StartupActivity.class).setup();
		splash.get().findViewById(R.id.next).performClick();
		splash.pause().stop();
		return Robolectric.buildActivity(MainTabActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
	}

	/** The view of a main tab page (0 invest, 1 transfer, 2 account, 3 more). */
	static View page(MainTabActivity main, int index) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	static int currentPage(MainTabActivity main) {
		return ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
	}

	/** The dialog showing this text, or null. */
	static Dialog showing(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
				return d;
			}
		}
		return null;
	}

	/** The activity dialog showing, or null. */
	static ActiveDialog activeDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof ActiveDialog) {
				return (ActiveDialog) d;
			}
		}
		return null;
	}

	/** The next activity this one started, or null; the record is taken. */
	static String nextStarted(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/** A Getui payload arriving, as the push SDK hands it to the app. */
	static void push(String json) {
		Intent intent = new Intent("com.igexin.sdk.action.app");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
