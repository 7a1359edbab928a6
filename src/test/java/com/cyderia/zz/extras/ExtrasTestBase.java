package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.AppTestBase;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.lockpattern.LockPatternView;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the tests of the account extras (lock pattern, cards, coupons, messages, share, web, scan, about). */
public abstract class ExtrasTestBase extends AppTestBase {

	/**
	 * The bus outlives a test, and so does its main-thread poster: when a reply reached it as a test ended, the
	 * looper reset dropped the poster's message and left it marked busy, so no later event would reach the main
	 * thread. It is set idle again before each test.
	 */
	@Before
	public void reviveMainThreadPoster() throws Exception {
		Field f = EventBus.class.getDeclaredField("mainThreadPoster");
		f.setAccessible(true);
		Object poster = f.get(EventBus.getDefault());
		Field active = poster.getClass().getDeclaredField("handlerActive");
		active.setAccessible(true);
		synchronized (poster) {
			active.setBoolean(poster, false);
		}
	}

	/** The text of the last toast, also for the app's own toast view. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		View v = t.getView();
		TextView tv = v == null ? null : (TextView) v.findViewById(R.id.tvTextToast);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Every text the last dialog shows. */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("a dialog", d);
		return texts(d.getWindow().getDecorView());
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

	/** Hands the result a finished screen set back to the screen that started it. */
	public static void returnResult(Activity to, Activity finished) {
		assertEquals("the screen finished", true, finished.isFinishing());
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Posts a form to the server as the app does and returns the reply. */
	public static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a new user through the server's registration paths (registration itself is tested elsewhere). */
	public static void register(String phone, String password) throws Exception {
		post("/regist/sendVCodeForAccount", "phone=" + phone + "&");
		String reply = post("/regist/regAccount", "phone=" + phone + "&password=" + password + "&phoneVerify="
				+ server.lastSmsCode(phone) + "&");
		assertEquals("registered: " + reply, true, reply.contains("\"M00000\""));
	}

	/** Types digits on the app's pay password keyboard, which opens when the field takes the focus. */
	public static void typePayPwd(EditText field, String digits) {
		field.requestFocus();
		PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("the pay password keyboard", keyboard);
		GridView grid = (GridView) keyboard.getContentView().findViewById(R.id.dialor_grid);
		for (char c : digits.toCharArray()) {
			grid.getAdapter().getView(c == '0' ? 10 : c - '1', null, grid).findViewById(R.id.key).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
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

	/** The texts of all rows of a list, drawn or not (the window is small). */
	public static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			sb.append(texts(a.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** Taps the row of a list that shows this text. */
	public static void clickRow(ListView list, String text) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, a.getItemId(i));
				return;
			}
		}
		fail("no row shows " + text);
	}

	/** Logs in and follows the login screen to the main tabs, which ask for the user's auth type on resume. */
	public static MainTabActivity loginToMain(String phone, String password) {
		MainTabActivity main = follow(login(phone, password), MainTabActivity.class);
		waitFor("the auth type", () -> Login.getInstance().getAuthTyp() != null);
		return main;
	}

	/** The account screen, opened from the main tabs' header as a user does. */
	public static AccountInfoActivity openAccount(MainTabActivity main) {
		main.findViewById(R.id.head_back).performClick();
		return follow(main, AccountInfoActivity.class);
	}
}
