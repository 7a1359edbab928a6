/*
 * Shows a paged list of score entries for the DetailBean passed in the launching Intent under
 * "data", with that bean's total score in a header. onCreate registers the response listener,
 * reads the bean, builds the views and asks for page 1. Each WaikuaiJfResponse reaches the
 * listener, which replaces or extends jifenList and refreshes the adapter. Pull-to-refresh and
 * load-more send new requests through MessageCenter. The shared currentPage field tells the
 * listener whether to clear the list or append to it.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleFragmentActivity;
import com.cyderia.zz.bean.superSell.DetailBean;
import com.cyderia.zz.bean.superSell.JiFenBean;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.WaikuaiJfRequest;
import com.cyderia.zz.message.http.WaikuaiJfResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.nodataview.NoDataView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

public class WaikuaiJifengListActivity extends BaseSimpleFragmentActivity implements PullListView.IXListViewListener, View.OnClickListener {
	private PullListView mListView;
	/**
	 * 1-based page number. It is written by onRefresh and onLoadMore and read by the listener to
	 * choose between replacing and appending.
	 */
	private int currentPage = 1;
	private BaseAdapter mAdapter;
	/**
	 * Backing data for mAdapter. It holds every page loaded since the last page-1 response.
	 */
	private List<JiFenBean> jifenList = new ArrayList<JiFenBean>();
	private DetailBean detailBean;

	private TextView allText;
	private NoDataView mNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.jifen_list); 
		// Registered before doRequest so the first response has a receiver. It is undone in
		// onDestroy.
		MessageCenter.getInstance().registListener(WaikuaiJConfigListener); 
		// Precondition: the Intent must carry a DetailBean under "data", because initView and
		// every request read it.
		detailBean=(DetailBean)getIntent().getSerializableExtra("data");
		// initView runs before doRequest because the listener writes into mListView, mAdapter and
		// mNoData.
		initView(); 
		doRequest(); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(WaikuaiJConfigListener); 
	}

	void doRequest() {
		// Only the initial load shows the dialog. The listener cancels it when a response arrives.
		getDialog().show();
		MessageCenter.getInstance().sendMessage(new WaikuaiJfRequest(detailBean.getUuid(),currentPage+"","20"));
	} 
	
	void initView(){	 
		NavigationBar nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.waikuai_hint3);
		nav_title.addLeftBackView();  
		allText = (TextView) findViewById(R.id.wkjf_all_txt);
		mNoData = (NoDataView) findViewById(R.id.nodata);
		allText.setText("总积分:"+detailBean.getScore());
		// The no-data view stays in its query state until the first response either hides it or
		// calls showFail.
		mNoData.showQuery();

		mListView = (PullListView) findViewById(R.id.myinvest_list);
		initAdapter();
		mListView.setAdapter(mAdapter);
		// Load-more starts on so later pages can be reached. An empty later page switches it off.
		mListView.setPullLoadEnable(true); 
		mListView.setPullRefreshEnable(true);  
		mListView.setXListViewListener(this); 
	}
	
	
	void setRefreshTime() { 
		mListView.setRefreshTime(UITextUtils.formatCurrentTime());
	}
	 
	void initAdapter() {
		mAdapter = new BaseAdapter() {

			@Override   
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are inflated once and their TextViews cached in the tag. Recycled rows skip
				// findViewById.
				if (null == convertView) {
					convertView = LayoutInflater.from(WaikuaiJifengListActivity.this).inflate(R.layout.waikuai_jifen_item, null);
					Holder holder = new Holder();
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.status = (TextView) convertView.findViewById(R.id.status);
					holder.num = (TextView) convertView.findViewById(R.id.num);
					holder.description = (TextView) convertView.findViewById(R.id.description);
					convertView.setTag(holder);
				}
				Holder holder = (Holder) convertView.getTag();
				holder.description.setText(getItem(position).getDetails()); 
				holder.num.setText(getItem(position).getScoreAmount());   
				// getDateCreated().getTime() is parsed with Long.parseLong before formatting. A
				// value that is not a whole number throws NumberFormatException.
				holder.time.setText(UITextUtils.formatTimeMMdd(Long.parseLong(getItem(position).getDateCreated().getTime())));

				return convertView;
			}

			@Override
			public long getItemId(int position) { 
				return 0;
			} 
			@Override
			public JiFenBean getItem(int position) {
				return jifenList.get(position);
			} 
			@Override
			public int getCount() { 
				return jifenList.size();
			} 
			class Holder {  
				TextView status;  
				TextView description;
				TextView time;
				TextView num;
			} 
		};
	} 
 	

	private IListener<WaikuaiJfResponse> WaikuaiJConfigListener = new IListener<WaikuaiJfResponse>() {

		// Cancels the dialog, then hands the response to onMessage.
		public void onEventMainThread(WaikuaiJfResponse tokenVerifyMessage) {
			getDialog().cancel();
			onMessage(tokenVerifyMessage);
		}

		@Override
		public void onMessage(WaikuaiJfResponse tokenVerifyMessage) {
			setRefreshTime();
			// Both indicators are stopped, since the response may come from either a refresh or a
			// load-more.
			mListView.stopRefresh();
			mListView.stopLoadMore();

			// Example: onLoadMore moved currentPage to 2 and the reply is empty, so load-more is
			// switched off. An empty page 1 leaves it on and shows the no-data view instead.
			if (currentPage > 1  &&  tokenVerifyMessage.getDb().size() == 0) {
				mListView.setPullLoadEnable(false);
			}
			// A page-1 reply replaces the list, so a refresh does not duplicate rows.
			if(currentPage==1){
				jifenList.clear();
			}
			jifenList.addAll(tokenVerifyMessage.getDb());
			mAdapter.notifyDataSetChanged();
			// showFail also appears when a request succeeds but the list is still empty.
			if(jifenList.size()==0){
				mNoData.setVisibility(View.VISIBLE);
				mNoData.showFail();
			}
			else{
				mNoData.setVisibility(View.GONE);
			}
		}

	};

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the listener clear the list. No dialog is shown here, because the
		// pull header shows progress.
		currentPage = 1; 
		MessageCenter.getInstance().sendMessage(new WaikuaiJfRequest(detailBean.getUuid(), currentPage+"", "20"));
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 and 2 have loaded, this asks for page 3 with size 20.
		currentPage = currentPage + 1; 
		MessageCenter.getInstance().sendMessage(new WaikuaiJfRequest(detailBean.getUuid(), currentPage+"", "20"));
	}

}
