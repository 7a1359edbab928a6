/*
 * Lists the activity-earnings entries. It requests the list through MessageCenter on start and on
 * each pull, and replaces the adapter's rows when a reply succeeds. Tapping an entry opens
 * EuropDetailActivity with that entry's loan id. Pull-to-load-more is turned off, so onLoadMore
 * stays empty.
 */
package com.cyderia.zz.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.europ.EurocupInfo;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.EuropListRequest;
import com.cyderia.zz.message.http.EuropListResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

/**
 * 活动收益
 */
public class EuropListActity extends BaseSimpleActivity implements AdapterView.OnItemClickListener, PullListView.IXListViewListener {

	private PullListView list;
	private EuropListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.europ_list);
		list = (PullListView) findViewById(R.id.list);
		NavigationBar headerLay = ViewUtil.initActionBar(this, "");
		headerLay.setTitle("活动收益");
		headerLay.addLeftBackView();
		initList();
		adapter = new EuropListAdapter(this);
		list.setAdapter(adapter);
		// The first load goes through the same path as a pull, so the dialog appears on entry.
		onRefresh();
	}
	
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

	void initList() {
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);
		list.setXListViewListener(this);
		// Item clicks are routed to onItemClick below.
		list.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Rows are not cleared here, unlike the detail screen, so the old entries stay visible
		// until a reply arrives.
		getDialog().show();
		MessageCenter.getInstance().sendMessage(
				new EuropListRequest());
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent it = new Intent(this, EuropDetailActivity.class);
		// The click position is shifted down by one, so position 1 maps to the first entry at
		// index 0; this offsets one leading row. The loan id becomes the "loanId" extra that
		// EuropDetailActivity reads.
		it.putExtra("loanId",adapter.getEuropList().get(arg2 - 1).getLoanId());
		startActivity(it);

	}
	
	private final IListener<EuropListResponse> responseListener = new IListener<EuropListResponse>() {
		// Forwards to onMessage, so both delivery paths share the same handling.
		public void onEventMainThread(EuropListResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(EuropListResponse msg) {
			getDialog().cancel();
			// The spinner and dialog are stopped before the success check, so they end on failure
			// as well.
			list.stopRefresh();
			if (msg.isRequestSuccess()) {
				list.setRefreshTime(UITextUtils.formatCurrentTime());
				// Clearing here makes the addAll a full replacement; a failed refresh keeps the rows.
				adapter.getEuropList().clear();
				adapter.getEuropList().addAll(msg.getmEurocupInfoList());
				adapter.notifyDataSetChanged();
			} else {
				ViewUtil.showToast(EuropListActity.this,
						msg.getErrorMessage());
			}

		}
	};


}
