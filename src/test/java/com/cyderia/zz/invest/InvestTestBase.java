package com.cyderia.zz.invest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.evveria.app.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the invest, recharge and withdraw tests. */
public abstract class InvestTestBase extends AppTestBase {

	/** A card number that passes the Luhn check, and a valid ID number. */
	static final String CARD = "6222020200112233446", ID_NO = "11010519491231002X";

	/** The text of the last toast (the app's own toast view or a plain one), or "". */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return "";
		}
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tvTextToast);
		return tv != null ? tv.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The dialog shown last, once it shows. */
	static Dialog dialog() {
		waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Logs in through the login screen and follows it to the main tabs it opens. */
	static MainTabActivity loginToMain(String phone) {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens an earlier step opened and the test did not follow
		}
		LoginActivity login = login(phone, SEEDED_PASSWORD);
		waitFor("the main tabs", () -> shadowOf(login).peekNextStartedActivity() != null);
		return follow(login, MainTabActivity.class);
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

	/** Every text of the dialog shown last, or "" when none shows. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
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

	/** Focuses the field, which opens the app's pay password keyboard, and taps the digits on it. */
	static void typeOnPayKeyboard(View field, String digits) {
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

	/**
	 * Waits as waitFor does, letting the clock run too: the app delays some steps a little (the
	 * progress dialog closes 10 ms after it is told to, the city list shows 300 ms after its reply).
	 */
	static void waitWithDelays(String what, BooleanSupplier condition) {
		waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	/** Picks a row of the list dialog shown next (bank, area). */
	static void pickInListDialog(String text) {
		waitWithDelays("a list to pick from", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && find(d.getWindow().getDecorView(), ListView.class::isInstance) != null;
		});
		ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class::isInstance);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	/** The view showing exactly this text in the tree, e.g. a tab. */
	static View withText(View tree, String text) {
		return find(tree, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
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

	/** Posts a form to the server as the app does ("k=v&", unencoded) and returns the reply. */
	static String post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(kv[i]).append('=').append(kv[i + 1]).append('&');
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(path + ": " + reply, reply.contains("\"ec\":\"M00000\""));
			return reply;
		}
	}

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		assertTrue(key + " in " + json, m.find());
		return m.group(1);
	}

	/**
	 * Registers a user without a card (login password abc12345, the registration coupons) and
	 * returns its token. Returns in the next second: screens compare the coupons' start with the
	 * server time, which has whole seconds.
	 */
	static String register(String phone) throws Exception {
		post("/regist/sendVCodeForAccount", "phone", phone);
		String token = field(post("/regist/regAccount", "phone", phone, "password", SEEDED_PASSWORD, "nickname", "",
				"phoneVerify", server.lastSmsCode(phone)), "token");
		long given = System.currentTimeMillis();
		waitFor("the next second", () -> System.currentTimeMillis() / 1000 > given / 1000);
		return token;
	}

	/** Registers a user whose card is bound and verified over SMS (so on the white list), pay password 123456, this balance. */
	static void registerWithCard(String phone, double balance) throws Exception {
		String token = register(phone);
		String phoneToken = field(post("/bankcard/sendVerCode", "token", token, "mobileNo", phone), "phoneToken");
		post("/bankcard/verify", "token", token, "realName", "李四", "idNo", ID_NO, "cardNo", CARD, "bankCode", "102",
				"phoneNo", phone, "phoneVerify", server.lastSmsCode(phone), "phoneToken", phoneToken,
				"paymentPassword", SEEDED_PAY_PASSWORD);
		post("/payment/recharge", "token", token, "payPwd", SEEDED_PAY_PASSWORD, "chargeAmount", String.valueOf(balance));
	}

	/**
	 * Registers a user through the registration steps (bind card, verify amount 0.50元, pay password
	 * 123456): status 4, but not on the recharge white list.
	 */
	static void registerStepByStep(String phone) throws Exception {
		String token = register(phone);
		post("/regist/sendVCodeForBindBank", "token", token);
		post("/regist/bindBank", "token", token, "realName", "张三", "idNo", ID_NO, "cardNo", CARD, "bankCode", "102",
				"phoneVerify", server.lastSmsCode(phone));
		post("/payment/verifyAndRecharge", "token", token, "amount", "0.5");
		post("/regist/sendVCodeForPayPwd", "token", token);
		post("/regist/registPayPwd", "token", token, "payPwd", SEEDED_PAY_PASSWORD, "phoneVerify", server.lastSmsCode(phone));
	}
}
