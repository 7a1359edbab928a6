/*
 * Walks the app from the manifest's launcher screen to the main tabs and prints the texts of the
 * splash and of each tab page. activityClass turns the launcher intent into the class to build,
 * and show prints one screen. The paused clock then runs six seconds, so that the splash has
 * started the main tabs by itself, without a tap, before follow requires it.
 */
package com.cyderia.zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's launcher, against the backend replacement,
 * and prints each screen it reaches with the texts it shows. Run it with the README's start command.
 */
public class AppRun extends AppTestBase {

	@Test
	public void run() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = launch(activityClass(launcher), launcher);
		show(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		MainTabActivity main = follow(splash, MainTabActivity.class);
		// The invest list fills from an HTTP reply that arrives later, so the run waits for a
		// loan's 年化收益 label before it prints any pages.
		waitFor("the server's loans", () -> texts(main.findViewById(R.id.list)).contains("年化收益"));
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			// Each page is selected and the main looper drained before that page's texts are read.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + main.getClass().getSimpleName() + ", page " + page + ": "
					+ texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()));
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The launcher intent names its screen only by class name. A class that cannot be
			// loaded means the setup is broken, so the error is rethrown unchecked.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
