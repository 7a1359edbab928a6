package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** J21: the unread count on the bar, the message list and a message; the inner mail of the more page. */
public class MessagesTest extends ExtrasTestBase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theBarCountsTheUnreadMessageWhichOpensFromTheList() {
		registerOnServer("13800002101", "abc12345");
		MainTabActivity main = loginToMain("13800002101", "abc12345");
		waitFor("the unread count", () -> main.findViewById(R.id.more_itemcount).getVisibility() == View.VISIBLE);
		assertEquals("1", text(main, R.id.more_itemcount));

		main.findViewById(R.id.head_more).performClick();
		MyMsgListActivity list = follow(main, MyMsgListActivity.class);
		ListView messages = (ListView) list.findViewById(R.id.mq_list);
		waitFor("the messages", () -> rows(messages).contains("欢迎注册"));
		clickRow(messages, "欢迎注册");
		MyMsgDetailActivity detail = follow(list, MyMsgDetailActivity.class);
		waitFor("the message", () -> text(detail, R.id.content).contains("欢迎您注册成为平台用户"));
		assertTrue(reply("/message/getNoReadMsg", "token", Login.getInstance().getToken())
				.contains("\"msgNotRCCount\":\"0\""));
	}

	@Test
	public void innerMailOpensFromTheMorePage() {
		registerOnServer("13800002102", "abc12345");
		MainTabActivity main = loginToMain("13800002102", "abc12345");
		main.findViewById(R.id.zhanneixin_btn).performClick();
		InnerMailActivity mail = follow(main, InnerMailActivity.class);
		ListView mails = (ListView) mail.findViewById(R.id.mListview);
		waitFor("the mails", () -> rows(mails).contains("欢迎注册"));
		clickRow(mails, "欢迎注册");
		InnnerMailDetailActivity detail = follow(mail, InnnerMailDetailActivity.class);
		waitFor("the mail", () -> text(detail, R.id.mContentView).contains("欢迎您注册成为平台用户"));
		assertEquals(0, Login.getInstance().getInnerMailCount());
	}
}
