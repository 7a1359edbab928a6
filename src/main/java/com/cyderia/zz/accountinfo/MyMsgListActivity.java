/*
 * Lists in-app messages with pull-to-refresh and load-more, and opens MyMsgDetailActivity with the
 * id of the tapped message. Every request is a GetMsgListRequest tagged with this class name and
 * driven by mCurrentPage. The listener ignores other tags, rebuilds the list for page 1 and
 * appends for later pages. Messages are parsed from the messageList result into Box objects that
 * the adapter holds.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.inbox.Box;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CommonResponse;
import com.cyderia.zz.message.http.GetMsgListRequest;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MyMsgListActivity extends BaseSimpleActivity implements PullListView.IXListViewListener {
	private PullListView lq_list;
	/**
	 * Page number of the last request. onResume and onRefresh reset it to 1, onLoadMore raises it,
	 * and a failed reply lowers it again when it is above 1.
	 */
	private int mCurrentPage = 1;
	private int mPageSize = 20;
	private MsgListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_msglist_activity);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sent from onResume, so the list is requested again each time the screen comes back. It
		// starts again from page 1, so the reply replaces the rows shown.
		mCurrentPage = 1;
		getDialog().show();
		MessageCenter.getInstance().sendMessage(new GetMsgListRequest(mCurrentPage, mPageSize, MyMsgListActivity.class.getName()));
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
	
	@Override
	protected void initView() {
		NavigationBar bar = ViewUtil.initActionBar(this, "");
		bar.setTitle("站内信");
		bar.addLeftBackView();
		lq_list = (PullListView) findViewById(R.id.mq_list);
		lq_list.setXListViewListener(this);
		adapter = new MsgListAdapter(this);
		lq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MyMsgListActivity.this, LiveQuanShowActivity.class);
				i.putExtra("quan", (LiveConponBean)parent.getItemAtPosition(position));
				startActivity(i);
			}
		});
		lq_list.setAdapter(adapter);
		lq_list.setPullLoadEnable(true);
		lq_list.setPullRefreshEnable(true);
		lq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MyMsgListActivity.this, MyMsgDetailActivity.class);
				// Positions are offset by one, so position 1 opens the first message in the
				// adapter's list.
				i.putExtra("id", adapter.getBoxs().get(position-1).getId());
				startActivity(i);
			}
		});
	}

	@Override
	public void onRefresh() {
		mCurrentPage = 1;
		MessageCenter.getInstance().sendMessage(new GetMsgListRequest(mCurrentPage, mPageSize, MyMsgListActivity.class.getName()));
	}

	@Override
	public void onLoadMore() {
		// The page is raised before sending. If the request fails, onMessage steps it back, so the
		// next load-more asks for the same page again.
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(new GetMsgListRequest(mCurrentPage, mPageSize, MyMsgListActivity.class.getName()));
	}
	
	private final IListener<CommonResponse> commIListener = new IListener<CommonResponse>() {
		public void onEventMainThread(CommonResponse msg) {
			onMessage(msg);
		};

		@Override
		public void onMessage(CommonResponse msg) {
			if (msg.getTag().equals(MyMsgListActivity.class.getName())) {
				getDialog().cancel();
				if (msg.isRequestSuccess()) {
					responsed(msg);
				} else {
					// Both indicators are stopped on failure so the list leaves its refreshing or
					// loading state.
					lq_list.stopRefresh();
					lq_list.stopLoadMore();
					// Page 1 is never lowered, so a failed first load is retried from page 1.
					if (mCurrentPage > 1) {
						mCurrentPage--;
					}
				}
			}
		}

		private void responsed(CommonResponse msg) {
			lq_list.stopRefresh();
			lq_list.stopLoadMore();
			// messageList holds a JSON array string, and fastjson maps each element to a Box.
			ArrayList<Box> list = (ArrayList<Box>) JSON.parseArray(msg.getResult().get("messageList"), Box.class);
			// For example, after pages 1 and 2 of 20 rows the list holds 40. A refresh resets the
			// page to 1, and its reply replaces all 40 rows with the new first page.
			if (mCurrentPage == 1) {
				adapter.getBoxs().clear();
				adapter.getBoxs().addAll(list);
			} else
				adapter.getBoxs().addAll(list);
			adapter.notifyDataSetChanged();
		}
	};

}
