package com.cyderia.zz.invest;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.evveria.app.R;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the invest, recharge and withdraw tests. */
public abstract class InvestTestBase extends AppTestBase {

	/** The dialog shown last, once it shows. */
	static Dialog dialog() {
		waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** A private field of a screen, for waiting on replies the screen keeps without showing them. */
	static Object state(Object screen, String name) {
		try {
			Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Types the pay password into the dialog that asks for it (invest, recharge, withdraw) and confirms. */
	static void pay(String password) {
		waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.pay_password) != null);
		Dialog pay = ShadowDialog.getLatestDialog();
		((TextView) pay.findViewById(R.id.pay_password)).setText(password);
		pay.findViewById(R.id.do_next).performClick();
	}

	/**
	 * Waits for the condition, answering the risk evaluation prompt (asked once per user) with
	 * "不用测评，我就是稳健型" if it shows meanwhile.
	 */
	static void waitPassingRiskPrompt(String what, BooleanSupplier condition) {
		waitFor(what, () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof RiskEvaluationDialog && d.isShowing()) {
				d.findViewById(R.id.dialog_risk_ok).performClick();
			}
			return condition.getAsBoolean();
		});
	}

	/** The first view of the tree, depth first, that matches; or null. */
	static View find(View v, Predicate<View> match) {
		if (match.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Registers a user without a card (login password abc12345, the registration coupons) and
	 * returns its token. Returns in the next second: screens compare the coupons' start with the
	 * server time, which has whole seconds.
	 */
	static String register(String phone) {
		String token = registerOnServer(phone, SEEDED_PASSWORD);
		long given = System.currentTimeMillis();
		waitFor("the next second", () -> System.currentTimeMillis() / 1000 > given / 1000);
		return token;
	}

	/**
	 * Registers a user (as register) whose card is bound and verified over SMS (so on the white list), pay
	 * password 123456, this balance.
	 */
	static void registerWithCard(String phone, double balance) {
		bindCardOnServer(phone, register(phone), balance);
	}

	/**
	 * Registers a user (as register) through the registration steps (bind card, verify amount 0.50元, pay
	 * password 123456): status 4, but not on the recharge white list.
	 */
	static void registerStepByStep(String phone) {
		completeRegistrationOnServer(phone, register(phone), CARD, SEEDED_PAY_PASSWORD);
	}

	/** Whether a dialog with a list (the coupons of a result page) shows the coupon with this name. */
	static boolean listDialogShows(String name) {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& listIn(d.getWindow().getDecorView()) != null && rowOf(listIn(d.getWindow().getDecorView()), name) >= 0);
	}

	/** The list position of the coupon with this name, or -1. */
	static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Quan && name.equals(((Quan) item).getCName())) {
				return i;
			}
		}
		return -1;
	}
}
