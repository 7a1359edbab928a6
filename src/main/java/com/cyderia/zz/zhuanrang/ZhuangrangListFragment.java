/*
 * Shows a paged pull-to-refresh list of the user's transfers for one type string. loadData,
 * onRefresh and onLoadMore each send MyZhuanRangRequestMsg with that type, a page number and a
 * page size of 20. Responses are filtered by type and handled in responsed, which clears the list
 * on page 1, appends the loans and enables or disables load more from the page count. A successful
 * cancel response of the same type triggers a refresh. Both listeners are registered in initUI and
 * removed in unRegistListener.
 */
package com.cyderia.zz.zhuanrang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseFragment;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.MyZhuanRangRequestMsg;
import com.cyderia.zz.message.http.MyzhuangrangListResponse;
import com.cyderia.zz.message.http.ZhuanRangCancellResponse;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

/**
 * 类描述：我的转让列表
 */

public class ZhuangrangListFragment extends BaseFragment<MyZhuanrangListViewHoder> implements PullListView.IXListViewListener{

	/**
	 * Holds the 1-based page last requested; it is 0 only before the first request.
	 */
	private int mCurrentPage = 0;
	private int mPageSize = 20;
	/**
	 * The total page count from the last successful response; load more stays enabled while
	 * mCurrentPage is below it.
	 */
	private int mPageCount = 0;
	private MyZhuanRangList acti;
	/**
	 * Taken from the host activity in loadData; onRefresh checks it so a pull does not duplicate a
	 * load in progress.
	 */
	private ZzProgressDialog dialog;
	private String dataType;

	/**
	 * Used when the fragment is restored; dataType then comes from the arguments (see onCreate).
	 */
	public ZhuangrangListFragment() {
	}

	/**
	 * The type is also stored in the arguments, so an instance rebuilt through the no-argument
	 * constructor gets it back in onCreate.
	 */
	public ZhuangrangListFragment(String type) {
		this.dataType = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataType = getArguments().getString("type");
	}

	private final IListener<MyzhuangrangListResponse> responseListener = new IListener<MyzhuangrangListResponse>() {

		public void onEventMainThread(MyzhuangrangListResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(MyzhuangrangListResponse msg) {
			// Fragments of different types share MessageCenter, so each handles only responses for
			// its own type.
			if (msg.getRequestType().equals(getLoadDataType())) {
				responsed(msg);
			}
		}
	};

	/**
	 * 监听取消转让标
	 */
	private final IListener<ZhuanRangCancellResponse> cancellresponseListener = new IListener<ZhuanRangCancellResponse>() {

		public void onEventMainThread(ZhuanRangCancellResponse msg) {
			// The dialog is dismissed for every cancel response, before the type check in
			// onMessage.
			dialog.dismiss();
			onMessage(msg);
		}

		public void onMessage(com.cyderia.zz.message.http.ZhuanRangCancellResponse msg) {
			//判断是否相同
			if (msg.isRequestSuccess()&&msg.getType().equals(dataType)) {
				ViewUtil.showToast(context, "取消成功");
				onRefresh();
			}
		}

	};

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mViewHolder == null) {
			mViewHolder = new MyZhuanrangListViewHoder(this, inflater, getLoadDataType());
		}
		acti = (MyZhuanRangList) getActivity();
		MessageCenter.getInstance().registListener(responseListener);
		MessageCenter.getInstance().registListener(cancellresponseListener);
		return mViewHolder.getView();
	}

	@Override
	protected void loadData() {
		// Resetting to 0 and incrementing always requests page 1.
		mCurrentPage = 0;
		mCurrentPage++;
		if(acti != null){
			dialog = acti.getDialog();
			dialog.show();
		}
		MessageCenter.getInstance().sendMessage(new MyZhuanRangRequestMsg(getLoadDataType(), mCurrentPage, mPageSize));
	}

	@Override
	public void onRefresh() {
		// Skips the refresh while the dialog is showing, which means a load is already in flight.
		if(dialog == null || !dialog.isShowing()){
			mCurrentPage = 0;
			mCurrentPage++;
			MessageCenter.getInstance().sendMessage(new MyZhuanRangRequestMsg(getLoadDataType(), mCurrentPage, mPageSize));
		}
	}

	@Override
	public void onLoadMore() {
		// Incremented before the response arrives; responsed steps it back if the load fails.
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(new MyZhuanRangRequestMsg(getLoadDataType(), mCurrentPage, mPageSize));
	}

	private void responsed(MyzhuangrangListResponse msg) {

		// Both indicators are stopped because a response does not show which action started it.
		mViewHolder.stopRefresh();
		mViewHolder.stopLoadMore();
		mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());
		dialog.dismiss();
		if (msg == null) {
			mViewHolder.showMsg(getString(R.string.local_unknown));
		} else {
			if (msg.isRequestSuccess()) {
				mPageCount = msg.getPageCount();
				// Page 1 replaces the list, and later pages are appended.
				if (mCurrentPage == 1) {
					mViewHolder.clearLoanList();
				}
				mViewHolder.setLoanList(msg.getLoanList());

				// For example, with pageCount 3, load more stays enabled after page 2 and is
				// disabled after page 3.
				if (mCurrentPage < mPageCount) {
					mViewHolder.enableLoadMore();
				} else {
					mViewHolder.disableLoadMore();
				}
			} else {
				// A failed later page steps back, so the next load more asks for the same page
				// again; page 1 stays at 1.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				mViewHolder.showMsg(msg.getErrorMessage());
			}
		}

	}

	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(responseListener);
		MessageCenter.getInstance().unRegistListener(cancellresponseListener);
	}

	public String getLoadDataType() {
		return dataType;
	}
}
