/*
 * Checks the unread badge of the main tabs, the message list and detail screens, and the inner
 * mail screens of the more page, for freshly registered users with a welcome message. Reading is
 * also checked on the server: after the detail opens, the unread count fetched by token is 0. The
 * inner mail test drives its list through an ActivityController so it can pause the list while the
 * detail is open, then resume it and test pull to refresh.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.accountinfo.MyMsgDetailActivity;
import com.cyderia.zz.accountinfo.MyMsgListActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.tabd.InnerMailActivity;
import com.cyderia.zz.maintab.tabd.InnnerMailDetailActivity;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The unread count on the bar, the message list and a message; the inner mail of the more page. */
public class MessagesTest extends ExtrasTestBase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theBarCountsTheUnreadMessageWhichOpensFromTheList() {
		registerOnServer("13800002101", "abc12345");
		MainTabActivity main = loginToMain("13800002101", "abc12345");
		// The badge turns visible once the unread count arrives, and shows 1 for the welcome
		// message.
		waitFor("the unread count", () -> main.findViewById(R.id.more_itemcount).getVisibility() == View.VISIBLE);
		assertEquals("1", text(main, R.id.more_itemcount));

		main.findViewById(R.id.head_more).performClick();
		MyMsgListActivity list = follow(main, MyMsgListActivity.class);
		ListView messages = (ListView) list.findViewById(R.id.mq_list);
		waitFor("the messages", () -> rows(messages).contains("欢迎注册"));
		clickRow(messages, "欢迎注册");
		MyMsgDetailActivity detail = follow(list, MyMsgDetailActivity.class);
		waitFor("the message", () -> text(detail, R.id.content).contains("欢迎您注册成为平台用户"));
		// The raw reply of the unread count request must report 0 once the message has been
		// opened.
		assertTrue(reply("/message/getNoReadMsg", "token", Login.getInstance().getToken())
				.contains("\"msgNotRCCount\":\"0\""));
	}

	@Test
	public void innerMailOpensFromTheMorePage() {
		registerOnServer("13800002102", "abc12345");
		MainTabActivity main = loginToMain("13800002102", "abc12345");
		main.findViewById(R.id.zhanneixin_btn).performClick();
		ActivityController<InnerMailActivity> mail = followControlled(main, InnerMailActivity.class);
		ListView mails = (ListView) mail.get().findViewById(R.id.mListview);
		waitFor("the mails", () -> rows(mails).contains("欢迎注册"));
		clickRow(mails, "欢迎注册");
		// The list is paused and stopped, as it would be under the detail screen, before the
		// detail is followed.
		mail.pause().stop();
		InnnerMailDetailActivity detail = follow(mail.get(), InnnerMailDetailActivity.class);
		waitFor("the mail", () -> text(detail, R.id.mContentView).contains("欢迎您注册成为平台用户"));
		assertEquals(0, Login.getInstance().getInnerMailCount());

		// Back from the mail, a pull down on the list asks for more and ends with the answer.
		mail.restart().resume();
		// Builds a drag of one down and three moves 20 ms apart, from y 10 to 800 at x 50, then an
		// up at 100 ms; this long pull at the list's top starts the refresh.
		long down = SystemClock.uptimeMillis();
		float[] ys = { 10, 40, 400, 800 };
		for (int i = 0; i < ys.length; i++) {
			mails.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		mails.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 50, 800, 0));
		// The refresh header is item 0 of the adapter, and it shows the refreshing text until the
		// answer arrives.
		View header = mails.getAdapter().getView(0, null, mails);
		assertTrue(texts(header).contains("正在刷新"));
		waitFor("the refresh to end", () -> !texts(header).contains("正在刷新"));
	}
}
