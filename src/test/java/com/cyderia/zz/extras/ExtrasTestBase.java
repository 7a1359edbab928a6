package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers shared by the tests of the account extras (lock pattern, cards, coupons, messages, share, web, scan, about). */
public abstract class ExtrasTestBase extends AppTestBase {

	/** The texts of all rows of a list, drawn or not (the window is small). */
	public static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			sb.append(texts(a.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** As follow, keeping the screen's controller for the test to move it on (hidden, shown again, closed). */
	public static <T extends Activity> ActivityController<T> followControlled(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup();
	}

	/** The account screen, opened from the main tabs' header as a user does. */
	public static AccountInfoActivity openAccount(MainTabActivity main) {
		main.findViewById(R.id.head_back).performClick();
		return follow(main, AccountInfoActivity.class);
	}
}
