/*
 * Shows a paged list of earnings entries for the DetailBean passed in the launching Intent under
 * "data", with that bean's total earnings in a header. onCreate registers the response listener,
 * reads the bean, builds the views and requests page 1. Each WaikuaiMoneyResponse goes to the
 * listener, which clears or extends jifenList depending on the shared currentPage and refreshes
 * the adapter. Pull-to-refresh resets currentPage to 1 and load-more advances it, each sending a
 * WaikuaiMoneyRequest of 20 items.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleFragmentActivity;
import com.cyderia.zz.bean.superSell.DetailBean;
import com.cyderia.zz.bean.superSell.JiFenBean;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.WaikuaiMoneyRequest;
import com.cyderia.zz.message.http.WaikuaiMoneyResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.nodataview.NoDataView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

public class WaikuaiListSActivity extends BaseSimpleFragmentActivity implements PullListView.IXListViewListener, View.OnClickListener {
	private PullListView mListView;
	/**
	 * 1-based page number shared by the request methods and the listener. A value of 1 means the
	 * next reply replaces the list.
	 */
	private int currentPage = 1;
	private BaseAdapter mAdapter;
	/**
	 * Rows shown by mAdapter, accumulated across pages since the last page-1 reply.
	 */
	private List<JiFenBean> jifenList = new ArrayList<JiFenBean>();
	private DetailBean detailBean;

	private TextView allText;
	private NoDataView mNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.jifen_list); 
		// Registration comes before doRequest so the first reply is received. onDestroy removes it
		// again.
		MessageCenter.getInstance().registListener(WaikuaiJConfigListener); 
		// Precondition: the Intent must hold a DetailBean under "data". initView and all three
		// request paths read it.
		detailBean=(DetailBean)getIntent().getSerializableExtra("data");
		// Views are built before the first request because the listener updates mListView,
		// mAdapter and mNoData.
		initView(); 
		doRequest(); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(WaikuaiJConfigListener); 
	}

	void doRequest() {
		// The dialog is shown only for this first load. onEventMainThread cancels it.
		getDialog().show();
		// Page number and page size travel as strings. Page size is fixed at 20.
		MessageCenter.getInstance().sendMessage(new WaikuaiMoneyRequest(detailBean.getUuid(),currentPage+"","20"));
	} 
	
	void initView(){	 
		NavigationBar nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.waikuai_hint3);
		nav_title.addLeftBackView();  
		allText = (TextView) findViewById(R.id.wkjf_all_txt);
		allText.setText("总收入:"+detailBean.getEarnings());
		mNoData = (NoDataView) findViewById(R.id.nodata);
		// Query state until a reply arrives. Then the listener either hides the view or switches
		// it to showFail.
		mNoData.showQuery();

		mListView = (PullListView) findViewById(R.id.myinvest_list);
		initAdapter();
		mListView.setAdapter(mAdapter);
		// Load-more is on from the start so further pages are requested through onLoadMore.
		mListView.setPullLoadEnable(true);  
		mListView.setPullRefreshEnable(true);  
		mListView.setXListViewListener(this); 
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	
	void setRefreshTime() { 
		mListView.setRefreshTime(UITextUtils.formatCurrentTime());
	}
	 
	void initAdapter() {
		mAdapter = new BaseAdapter() {

			@Override   
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a row only when no recycled view is offered, and caches its TextViews
				// in the tag for reuse.
				if (null == convertView) {
					convertView = LayoutInflater.from(WaikuaiListSActivity.this).inflate(R.layout.waikuai_jifen_item, null);
					Holder holder = new Holder();
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.status = (TextView) convertView.findViewById(R.id.status);
					holder.num = (TextView) convertView.findViewById(R.id.num);
					holder.description = (TextView) convertView.findViewById(R.id.description);
					convertView.setTag(holder);
				}
				Holder holder = (Holder) convertView.getTag();
				holder.description.setText(getItem(position).getDetails()); 
				// Fills the amount column from getEarningsAmount, unlike the score list, which
				// uses getScoreAmount.
				holder.num.setText(getItem(position).getEarningsAmount());   
				// The creation time string is parsed to a long before month-day formatting. A
				// non-numeric string makes Long.parseLong throw.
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
 	

	private IListener<WaikuaiMoneyResponse> WaikuaiJConfigListener = new IListener<WaikuaiMoneyResponse>() {

		// Cancels the dialog and stops both pull indicators before delegating. onMessage itself
		// leaves the indicators alone.
		public void onEventMainThread(WaikuaiMoneyResponse tokenVerifyMessage) {
			getDialog().cancel();
			mListView.stopRefresh();
			mListView.stopLoadMore();
			onMessage(tokenVerifyMessage);
		}

		@Override
		public void onMessage(WaikuaiMoneyResponse tokenVerifyMessage) {
			setRefreshTime();
			// Example: a load-more to page 3 returns an empty list, so load-more is disabled. On
			// page 1 an empty reply instead shows the no-data view.
			if (currentPage > 1  &&  tokenVerifyMessage.getDb().size() == 0) {
				mListView.setPullLoadEnable(false);
			}
			// A page-1 reply clears old rows first, so refreshing never stacks duplicates.
			if(currentPage==1){
				jifenList.clear();
			}
			jifenList.addAll(tokenVerifyMessage.getDb());
			mAdapter.notifyDataSetChanged();
			// The empty check runs on the merged list, so showFail appears only when nothing at
			// all is loaded.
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
		// Going back to page 1 makes the next reply replace the list. The pull header stands in
		// for the dialog.
		currentPage = 1; 
		MessageCenter.getInstance().sendMessage(new WaikuaiMoneyRequest(detailBean.getUuid(), currentPage+"", "20"));
	}

	@Override
	public void onLoadMore() {
		// Advances before sending. For example, with pages 1 and 2 loaded, this requests page 3.
		currentPage = currentPage + 1; 
		MessageCenter.getInstance().sendMessage(new WaikuaiMoneyRequest(detailBean.getUuid(), currentPage+"", "20"));
	}

	 
}
