/*
 * Shows the full text of one inner mail whose id arrives as the "id" intent extra. onCreate
 * registers the response listener, reads the id, builds the views and sends an InnerMsgRequest for
 * that id. The listener hands the response data to mHandler, which renders the "content" entry as
 * HTML and copies the "count" entry into the shared Login state that TabDFragment shows in
 * onResume. The listener is removed in onDestroy, and a static jump listener opens this screen
 * once regist() has been called.
 */
package com.cyderia.zz.maintab.tabd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.InnerMsgRequest;
import com.cyderia.zz.message.http.InnerMsgResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToInnerMailDetailMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.Map;

/*
 *站内信详情界面
 */
public class InnnerMailDetailActivity extends BaseActivity<BaseViewHolder>
		implements View.OnClickListener {

	private NavigationBar nav_title = null;
	private View backViewBtn = null;

	private TextView mContentView = null;

	/**
	 * Read once in onCreate from the "id" extra; it is null when the extra is absent and is sent
	 * as it is in the request.
	 */
	private String id; // id

	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to the main
	 * thread's looper and handleMessage may touch views whatever thread the response came from.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// 刷新界面
				switch (msg.what) {
				case 1:
					Map<String, String> mapData = (Map<String, String>) msg.obj;

					if (mapData != null) {
						if (mapData.containsKey("content")) {
							String content = mapData.get("content");
							if (content != null) {
								// The six non-breaking-space entities indent the first line, since
								// plain leading spaces collapse when the HTML is parsed.
								mContentView.setText(Html
										.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
												+ content));
								// The count is read only when content was present; "3" stores 3 in
								// Login, while a non-numeric value is caught here and leaves the
								// stored count unchanged.
								if (mapData.containsKey("count")) {
									String count = mapData.get("count");
									if (count != null) {
										// 更新用户状态中的站内信数量
										try {
											int innerMailCount = Integer
													.parseInt(count);
											Login.getInstance()
													.setInnerMailCount(
															innerMailCount);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_inner_mail_detail);
		// Registered before initData sends the request, so the response has a listener when it
		// comes back.
		if (!MessageCenter.getInstance().isRegistered(innerMsgResponseListener)) {
			MessageCenter.getInstance().registListener(innerMsgResponseListener);
		}

		Intent i = getIntent();
		id = i.getStringExtra("id");

		initUI();

		// Must follow initUI and the id read: the request carries id, and the response handler
		// writes into mContentView.
		initData();
	}

	/*
	 * 初始化UI
	 */
	private void initUI() {
		nav_title = ViewUtil.initActionBar(this,"");
		nav_title.setTitle(R.string.zhanneixin);
		mContentView = (TextView) findViewById(R.id.mContentView);
		backViewBtn = nav_title.addLeftBackView();
		backViewBtn.setOnClickListener(this);
	}
	
	/*
	 * 请求数据
	 */
	private void initData() {
		InnerMsgRequest response = new InnerMsgRequest(2);
		response.setInnerMailId(id);
		MessageCenter.getInstance().sendMessage(response);
	}

	/**
	 * 站内信请求返回
	 */
	private IListener<InnerMsgResponse> innerMsgResponseListener = new IListener<InnerMsgResponse>() {

		public void onEventMainThread(InnerMsgResponse messge) {
			onMessage(messge);
		}

		@Override
		public void onMessage(InnerMsgResponse message) {
			parseResponsed(message);
		}
	};

	@Override
	protected void onDestroy() {
		// Unregistering first stops responses from reaching the handler of an activity that is
		// being destroyed.
		unRegistListener();
		super.onDestroy();
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance()
				.unRegistListener(innerMsgResponseListener);
	}

	private void parseResponsed(InnerMsgResponse response) {
		// what = 1 is the only code handleMessage acts on.
		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		msg.obj = response.getData();
		mHandler.sendMessage(msg);
	}

	/**
	 * The jump listener is static, so registering it needs no instance of this activity.
	 */
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);

	}

	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToInnerMailDetailMessage message) {

			onMessage(message);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(InnnerMailDetailActivity.class);

		}

	};

	@Override
	public void onClick(View v) {
		if (v == backViewBtn) {
			finish();
		}
	}
}
