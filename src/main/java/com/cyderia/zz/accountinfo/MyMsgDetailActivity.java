/*
 * Shows the text of one message. onCreate sends a GetMsgDetailRequest for the id extra, tagged
 * with this class name, and the listener accepts only responses carrying that tag. On success, the
 * MessageText result is parsed as JSON and its content field fills the text view. If parsing
 * fails, the view stays empty and the stack trace is printed.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CommonResponse;
import com.cyderia.zz.message.http.GetMsgDetailRequest;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class MyMsgDetailActivity extends BaseSimpleActivity {

	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_msg_detail);
		NavigationBar nav_title = ViewUtil.initActionBar(this, "");
		nav_title.addLeftBackView();
		nav_title.setTitle("消息详情");
		content = (TextView) findViewById(R.id.content);
		getDialog().show();
		// A missing id extra sends 0.
		MessageCenter.getInstance().sendMessage(
				new GetMsgDetailRequest(getIntent().getIntExtra("id", 0),
						MyMsgDetailActivity.class.getName()));
	}

	@Override
	protected void regListener() {
		super.regListener();
		MessageCenter.getInstance().registListener(commIListener);
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(commIListener);
	}

	private final IListener<CommonResponse> commIListener = new IListener<CommonResponse>() {
		public void onEventMainThread(CommonResponse msg) {
			onMessage(msg);
		};

		@Override
		public void onMessage(CommonResponse msg) {
			// Several requests share CommonResponse, so the tag check drops replies meant for
			// other screens. A failed reply with the right tag only closes the dialog.
			if (msg.getTag().equals(MyMsgDetailActivity.class.getName())) {
				getDialog().cancel();
				if (msg.isRequestSuccess()) {
					responsed(msg);
				}
			}
		}

		private void responsed(CommonResponse msg) {
			try {
				// MessageText 是带 content 字段的 JSON 字符串
				content.setText(new JSONObject(msg.getResult().get("MessageText")).getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
