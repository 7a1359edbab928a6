/*
 * Feeds the transfer list from a growing list of ZhuanRangItemBean: setLoanList appends pages,
 * clearLoanList empties the list, and a new ZhuanRangItemViewHolder draws each row.
 */
package com.cyderia.zz.maintab.tabb;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyderia.zz.bean.zhuanrang.ZhuanRangItemBean;

import java.util.ArrayList;
import java.util.List;

public class ZhuanRangListAdapter extends BaseAdapter {

	private TabBZhuanRangFragment mHomePageFragment = null;
	private LayoutInflater mInflater = null;
	private List<ZhuanRangItemBean> mLoanList = new ArrayList<ZhuanRangItemBean>();

	public ZhuanRangListAdapter(TabBZhuanRangFragment morePageFragment) {
		 mHomePageFragment = morePageFragment;
		 mInflater = LayoutInflater.from(mHomePageFragment.getActivity());
	}
	/**
	 * Appends rather than replaces, so callers clear the list before loading page 1; a null list
	 * adds nothing but still notifies the view.
	 */
	public void setLoanList(List<ZhuanRangItemBean> loanList) {
		if (loanList != null) {
			mLoanList.addAll(loanList);
		}
		notifyDataSetChanged();
	}

	public List<ZhuanRangItemBean> getmLoanList() {
		return mLoanList;
	}

	public void clearLoanList() {
		mLoanList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLoanList == null ? 0 : mLoanList.size();
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id changes when the list is cleared or reordered.
		return position;
	}

	@SuppressLint({"ViewHolder","InflateParams"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a new holder and view, and convertView is not reused.
		ZhuanRangItemViewHolder holder = new ZhuanRangItemViewHolder(mHomePageFragment,mInflater);
		View view = holder.getView();	
		view.setTag(holder);
		holder.setLoan(getItem(position), ZhuanRangListAdapter.this);
		return view;
	}

	@Override
	public ZhuanRangItemBean getItem(int position) {
		return mLoanList == null ? null : mLoanList.get(position);
	}
}
