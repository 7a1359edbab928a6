package com.cyderia.zz.extras;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;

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

	/** The account screen, opened from the main tabs' header as a user does. */
	public static AccountInfoActivity openAccount(MainTabActivity main) {
		main.findViewById(R.id.head_back).performClick();
		return follow(main, AccountInfoActivity.class);
	}
}
