/*
 * Shows the breakdown for one entry picked on the list screen. It reads "loanId" from the
 * launching intent, asks for the detail list through MessageCenter, and fills a pull-to-refresh
 * list plus a header total when the reply arrives. regListener and unRegListener attach and detach
 * the reply listener on the shared message bus. onRefresh empties the rows before each request, so
 * every successful reply rebuilds the list from scratch.
 */
package com.cyderia.zz.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.EuropDetailListRequest;
import com.cyderia.zz.message.http.EuropDetailListResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

/**
 * 项目详情
 */
public class EuropDetailActivity extends BaseSimpleActivity implements AdapterView.OnItemClickListener, PullListView.IXListViewListener {

	/**
	 * Defaults to 0 when the intent has no "loanId"; each request sends it as a decimal string.
	 */
	private int id;
	private PullListView list;
	private EuropDetailListAdapter adapter;
	private TextView  europ_all;
	
	@Override
	protected void regListener() {
		super.regListener();
		MessageCenter.getInstance().registListener(responseListener);
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		
		MessageCenter.getInstance().unRegistListener(responseListener);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.europ_list_detail);
		list = (PullListView) findViewById(R.id.list);
		NavigationBar headerLay = ViewUtil.initActionBar(this, "");
		headerLay.setTitle("项目详情");
		headerLay.addLeftBackView();
		id=getIntent().getIntExtra("loanId", 0);
		// The header is added before setAdapter runs, which older ListView versions require.
		initList();
		adapter = new EuropDetailListAdapter(this);
		list.setAdapter(adapter);
		// The first load reuses the pull-to-refresh path, so the progress dialog shows on entry as
		// well.
		onRefresh();
	}

	void initList() {
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);
		list.setXListViewListener(this);
		View header=LayoutInflater.from(this).inflate(R.layout.europ_detail_header, null);
		europ_all=(TextView) header.findViewById(R.id.europ_all);
		list.addHeaderView(header);
	}

	@Override
	public void onRefresh() {
		getProgressdialog().show();
		// Rows are cleared before the request is sent, so a failed reply leaves the list empty and
		// only the toast is shown.
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		MessageCenter.getInstance().sendMessage(
				new EuropDetailListRequest(id+""));
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private final IListener<EuropDetailListResponse> responseListener = new IListener<EuropDetailListResponse>() {
		// Forwards to onMessage, so both delivery paths share the same handling.
		public void onEventMainThread(EuropDetailListResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(EuropDetailListResponse msg) {
			// The dialog and the refresh spinner are stopped before the success check, so they
			// close on failure too.
			getProgressdialog().cancel();
			list.stopRefresh();
			if (msg.isRequestSuccess()) {
				europ_all.setText(msg.getExtraLotteryAmountSum());
				list.setRefreshTime(UITextUtils.formatCurrentTime());
				// Appends to the list that onRefresh emptied, so the rows always match the latest
				// reply.
				adapter.getData().addAll(msg.getmEurocupInfoList());
				adapter.notifyDataSetChanged();
			} else {
				ViewUtil.showToast(EuropDetailActivity.this,
						msg.getErrorMessage());
			}

		}
	};


}
