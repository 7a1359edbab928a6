/*
 * Shows the user's life coupons in a pull-to-refresh list with two tabs: the first tab requests
 * status 1 and the second requests status 2. Each request is a QuanRequest sent through
 * MessageCenter, built from the shared status, page, page size and action fields. The reply
 * reaches responseListener, which is registered and unregistered through the base class hooks. The
 * handler replaces the adapter rows on page 1 and appends them on later pages, then shows or hides
 * the empty view. The adapter type is kept equal to status so that rows and clicks match the
 * selected tab.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.QuanRequest;
import com.cyderia.zz.message.http.QuanResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.indicator.IndicatorView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

/**
 * 我的生活券
 */
public class MyLiveQuanActivity extends BaseSimpleActivity implements PullListView.IXListViewListener {
	private PullListView lq_list;
	private View noData;
	/**
	 * Page number of the next request. onRefresh resets it to 1, and the reply handler reads it to
	 * decide whether to replace rows or append them.
	 */
	private int mCurrentPage = 1;
	private int mPageSize = 20;
	private View add_conpon;
	/**
	 * 1 for the valid tab and 2 for the invalid tab. It is sent with each request and copied into
	 * the adapter type.
	 */
	private int status = 1;
	private MyLiveQuanAdapter adapter;
	private IndicatorView mIndicatorView;
	/**
	 * onCreate sets this to LIVE_CONPON, and every request carries it to choose the coupon kind.
	 */
	private int action;
	public static final int INVEST_CONPON=0;
	public static final int LIVE_CONPON=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_quan_activity);
		action=LIVE_CONPON;
		initView();
		// The loading dialog is closed in onMessage when the reply arrives.
		getDialog().show();
		MessageCenter.getInstance().sendMessage(new QuanRequest(status, mCurrentPage, mPageSize,action));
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

	
	@Override
	protected void initView() {
		NavigationBar bar = ViewUtil.initActionBar(this, "");
		bar.setTitle("我的生活券");
		add_conpon=findViewById(R.id.add_conpon);
		// The shared layout has an add-coupon control, which this screen hides.
		add_conpon.setVisibility(View.GONE);
		bar.addLeftBackView();
		noData = findViewById(R.id.nodata);
		lq_list = (PullListView) findViewById(R.id.mq_list);
		lq_list.setXListViewListener(this);
		adapter = new MyLiveQuanAdapter(this);
		lq_list.setAdapter(adapter);
		mIndicatorView = (IndicatorView) findViewById(R.id.indicator);
		String tabStrs[] = { "有效","无效" };
		mIndicatorView.setTabs(tabStrs);
		mIndicatorView.setOnPageSwitchedListener(new IndicatorView.OnPageSwitchedListener() {
			@Override
			public void onPageSwitched(int oldIndex, int newIndex) {
				// A tab switch shows the dialog and reloads from page 1 with the new status. The
				// adapter type is changed before the request, so the reply is drawn in the new
				// tab's style.
				getDialog().show();
				switch (newIndex) {
				case 0:
					status = 1;
					adapter.setType(status);
					onRefresh();
					break;
				case 1:
					status = 2;
					adapter.setType(status);
					onRefresh();
					break;
				}
			}
		});
		lq_list.setPullLoadEnable(false);
		lq_list.setPullRefreshEnable(true);
		lq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LiveConponBean coupon = adapter.getItem(position);
				// Remarks pop up only on the valid tab (type 1). On the invalid tab a click does
				// nothing.
				if(adapter.getType()==1){
					showMsg(coupon.getRemarks());
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		mCurrentPage = 1;
		MessageCenter.getInstance().sendMessage(new QuanRequest(status, mCurrentPage, mPageSize,action));
	}

	@Override
	public void onLoadMore() {
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(new QuanRequest(status, mCurrentPage, mPageSize,action));
	}

	private final IListener<QuanResponse> responseListener = new IListener<QuanResponse>() {
		public void onEventMainThread(QuanResponse msg) {
			onMessage(msg);
		};

		@Override
		public void onMessage(QuanResponse msg) {
			getDialog().cancel();
			responsed(msg);
		}

		private void responsed(QuanResponse msg) {
			lq_list.stopRefresh();
			lq_list.setRefreshTime(UITextUtils.formatCurrentTime());
			// Page 1 means a fresh load or a tab switch, so the old rows are dropped before the
			// new ones are added.
			if (mCurrentPage == 1)
				adapter.getQuanList().clear();
			//显示生活券
			adapter.getQuanList().addAll(msg.getLiveList());
			// The adapter count is the size of its list, so an empty reply on page 1 shows the
			// no-data view.
			if (adapter.getCount() > 0) {
				noData.setVisibility(View.GONE);
			} else {
				noData.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	};

}
