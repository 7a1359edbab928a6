package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.DeviceInfo;
import com.evveria.app.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the portfolio tests: the main pager at a page, and users made through the server's HTTP paths. */
public abstract class PortfolioTestBase extends AppTestBase {

	/** Logs in through the login screen (password abc12345) and forgets the screens it started. */
	static void signIn(String phone) {
		login(phone, SEEDED_PASSWORD);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The main pager swiped to a page (0 invest, 1 transfer, 2 account, 3 more), as a user does. */
	static MainTabActivity mainTab(int index) {
		MainTabActivity main = launch(MainTabActivity.class);
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Waits until the app starts this screen (the newest started one), then launches it. */
	static <T extends Activity> T followWhenStarted(Activity from, Class<T> next) {
		waitFor(next.getSimpleName() + " to be started", () -> {
			Intent i = shadowOf(from).peekNextStartedActivity();
			return i != null && next.getName().equals(i.getComponent().getClassName());
		});
		return follow(from, next);
	}

	/** The shown view whose text is this, in a view tree, or null. */
	static View withText(View view, String text) {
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

	/** Clicks the shown view with this text in the activity's window. */
	static void clickText(Activity activity, String text) {
		View v = withText(activity.getWindow().getDecorView(), text);
		assertNotNull("a view showing " + text, v);
		assertTrue(text + " clicked", v.performClick());
	}

	/** The text of the last toast, also for the app's own toast view. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tvTextToast);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Taps the row showing this text in the list of the dialog shown last. */
	static void pickInDialog(String text) {
		waitFor("a list dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
		ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		fail("no row shows " + text);
	}

	static ListView listIn(View view) {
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

	/** Types digits on the app's pay password keyboard, which opens when the field takes the focus. */
	static void typeOnPayKeyboard(EditText field, String digits) {
		field.requestFocus();
		PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = keyboard.getContentView().findViewById(R.id.dialor_grid);
		for (char c : digits.toCharArray()) {
			grid.getAdapter().getView(c == '0' ? 10 : c - '1', null, grid).findViewById(R.id.key).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Posts a form to the server as the app does ("k=v&", unencoded) and returns the reply. */
	static String reply(String path, String... kv) throws Exception {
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
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** As reply, for a request that must succeed. */
	static String post(String path, String... kv) throws Exception {
		String reply = reply(path, kv);
		assertTrue(path + ": " + reply, reply.contains("\"ec\":\"M00000\""));
		return reply;
	}

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		assertTrue(key + " in " + json, m.find());
		return m.group(1);
	}

	/**
	 * Logs a user in through the server's path (not the app) and returns the token; as from this
	 * device, so the app's sessions of the user stay valid.
	 */
	static String loginToken(String phone) throws Exception {
		return field(post("/login/userLogin", "userName", phone, "password", SEEDED_PASSWORD, "sourceId",
				DeviceInfo.getUniqueId()), "token");
	}

	/** Invests from the balance of the user with this token. */
	static void invest(String token, long loanId, int amount) throws Exception {
		post("/invest/balanceInvest", "token", token, "loanId", String.valueOf(loanId), "investAmount", String.valueOf(amount),
				"payPassword", SEEDED_PAY_PASSWORD);
	}

	/** Registers a user (login password abc12345, risk evaluation done) and returns its token. */
	static String register(String phone) throws Exception {
		post("/regist/sendVCodeForAccount", "phone", phone);
		String token = field(post("/regist/regAccount", "phone", phone, "password", SEEDED_PASSWORD, "nickname", "",
				"phoneVerify", server.lastSmsCode(phone)), "token");
		post("/evaluation/evaluation", "token", token, "appraisePoint", "50");
		return token;
	}

	/** The seeded user offers 1000 of principal of its investment (1009, on loan 1004) at par; returns the transfer id. */
	static String newTransfer() throws Exception {
		return field(post("/transLoan/TransferLoanAdd", "token", loginToken(SEEDED_PHONE), "investorId", "1009",
				"transShares", "10", "price", "1", "prescription", "3", "payPassword", SEEDED_PAY_PASSWORD), "transId");
	}

	/** Registers a user with a verified card, pay password 123456 and this balance; returns its token. */
	static String registerWithCard(String phone, double balance) throws Exception {
		String token = register(phone);
		String phoneToken = field(post("/bankcard/sendVerCode", "token", token, "mobileNo", phone), "phoneToken");
		post("/bankcard/verify", "token", token, "realName", "李四", "idNo", "11010519491231002X",
				"cardNo", "6222020200112233445", "bankCode", "102", "phoneNo", phone, "phoneVerify",
				server.lastSmsCode(phone), "phoneToken", phoneToken, "paymentPassword", SEEDED_PAY_PASSWORD);
		if (balance > 0) {
			post("/payment/recharge", "token", token, "payPwd", SEEDED_PAY_PASSWORD, "chargeAmount", String.valueOf(balance));
		}
		return token;
	}
}
