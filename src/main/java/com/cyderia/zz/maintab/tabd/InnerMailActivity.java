/*
 * Lists the user's in-site messages in a pull-to-refresh list and opens a detail screen for the
 * tapped one. Each initDatas call advances currentPage and sends an InnerMsgRequest through
 * MessageCenter. The reply reaches innerMsgResponseListener, which posts its data to mHandler, and
 * the handler appends the rows to datas, the same list the adapter shows. The reply listener is
 * registered in onCreate and onResume and removed on a row tap and in onDestroy; the static
 * JumpListener is registered once through regist.
 */
package com.cyderia.zz.maintab.tabd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.InnerMsgRequest;
import com.cyderia.zz.message.http.InnerMsgResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToInnerMailDetailMessage;
import com.cyderia.zz.message.jump.JumpToMoreInnerMailMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.cyderia.zz.ui.pulllistview.PullListView.IXListViewListener;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 站内信
 */
public class InnerMailActivity extends BaseActivity<BaseViewHolder> implements OnClickListener, IXListViewListener {

	// 导航栏
	private NavigationBar nav_title = null;
	private View backViewBtn = null;
	// 内容listview
	private PullListView mListview = null;
	private InnerMailListAdapter adapter = null;
	/**
	 * Last page requested; it starts at 0 and initDatas increments before sending, so the first
	 * request is page 1, the next page 2.
	 */
	private int currentPage = 0;
	/**
	 * Shared by reference with the adapter, so rows added here show after notifyDataSetChanged.
	 */
	private List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

	/**
	 * Every message dismisses the progress dialog; only what == 1, the code parseResponsed sets,
	 * ends the refresh and load animations and appends rows. A null or empty list adds nothing,
	 * and any exception is printed and swallowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				progressdialog.dismiss();
				if (msg.what == 1) {
					mListview.stopRefresh();
					mListview.stopLoadMore();
					mListview.setRefreshTime(UITextUtils.formatCurrentTime());
					List<Map<String, String>> mDatas = (ArrayList<Map<String, String>>) msg.obj;
					if (mDatas != null && mDatas.size() > 0) {
						datas.addAll(mDatas);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToMoreInnerMailMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(InnerMailActivity.class);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_inner_mail);
		// Registered before initDatas sends the first request, so its reply has a listener.
		if (!MessageCenter.getInstance().isRegistered(innerMsgResponseListener)) {
			MessageCenter.getInstance().registListener(innerMsgResponseListener);
		}
		initUI();
		initDatas();
	}

	private void initUI() {
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.zhanneixin);
		backViewBtn = nav_title.addLeftBackView();
		mListview = (PullListView) findViewById(R.id.mListview);

		adapter = new InnerMailListAdapter(this, datas);
		mListview.setAdapter(adapter);

		backViewBtn.setOnClickListener(this);
		// Load-more is off, so new pages arrive only through pull-to-refresh, whose onRefresh
		// calls initDatas for the next page.
		mListview.setPullLoadEnable(false);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);

		mListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The position is shifted down by one before indexing, so list row 1 maps to
				// datas[0]; setting isread in the shared map greys that title when the list is
				// redrawn.
				Map<String, String> selectData = datas.get(pos - 1);
				if (selectData != null && selectData.containsKey("id")) {
					selectData.put("isread", "true");
					// With the listener removed before the jump, replies that arrive while the
					// detail screen is open are not delivered to this list.
					unRegistListener();
					MessageCenter.getInstance().sendMessage(new JumpToInnerMailDetailMessage(InnerMailActivity.this, selectData.get("id")));
				}
			}
		});

		progressdialog.show();
	}

	private void initDatas() {
		this.currentPage++;
		InnerMsgRequest request = new InnerMsgRequest(1);
		request.setCurrentPage(String.valueOf(currentPage));
		MessageCenter.getInstance().sendMessage(request);
	}

	@Override
	public void onClick(View v) {
		if (v == backViewBtn) {
			finish();
		}
	}

	private IListener<InnerMsgResponse> innerMsgResponseListener = new IListener<InnerMsgResponse>() {

		public void onEventMainThread(InnerMsgResponse msg) {
			onMessage(msg);
		}

		public void onMessage(InnerMsgResponse msg) {
			parseResponsed(msg);
		};
	};

	private void parseResponsed(InnerMsgResponse response) {
		// Hands the data to mHandler so the list is changed in handleMessage rather than inside
		// the listener call.
		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		msg.obj = response.getData();
		mHandler.sendMessage(msg);
	}

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

	@Override
	protected void onDestroy() {
		unRegistListener();
		super.onDestroy();
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance()
				.unRegistListener(innerMsgResponseListener);
	}

	@Override
	public void onRefresh() {
		mListview.setRefreshTime(UITextUtils.formatCurrentTime());
		initDatas();
	}

	@Override
	public void onLoadMore() {
		initDatas();
	}

	@Override
	public void onResume() {
		// Redraws rows so that read marks set before opening a detail screen show on return, and
		// listens again for the replies that a row tap stopped.
		super.onResume();
		MessageCenter.getInstance().registListener(innerMsgResponseListener);
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		
	}

}
