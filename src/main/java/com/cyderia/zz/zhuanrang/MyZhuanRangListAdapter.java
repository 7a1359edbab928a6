/*
 * A list adapter over transfer item beans that are accumulated in mLoanList. setLoanList appends
 * and clearLoanList empties, so a full reload needs clear first. getView binds each bean through a
 * MyZhuanrangItemViewHoder built with the adapter's type and activity.
 */
package com.cyderia.zz.zhuanrang;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 债权转让的adapter
 * 
 */
public class MyZhuanRangListAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	private List<MyZhuangrangItemBean> mLoanList = new ArrayList<MyZhuangrangItemBean>();
	private String mType = "";

	public MyZhuanRangListAdapter(Activity activity, String type) {
		mActivity = activity;
		mType = type;
		mInflater = LayoutInflater.from(mActivity);
	}

	public String getmType() {
		return mType;
	}

	public void setLoanList(List<MyZhuangrangItemBean> loanList) {
		if (null != loanList) {
			// Appends rather than replaces. A null list adds nothing but still notifies the view.
			this.mLoanList.addAll(loanList);
		}
		notifyDataSetChanged();
	}

	public List<MyZhuangrangItemBean> getmLoanList() {
		return this.mLoanList;
	}

	public void clearLoanList() {
		this.mLoanList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == mLoanList ? 0 : mLoanList.size();
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyZhuanrangItemViewHoder viewHoder = null;
		if (null == convertView) {
			// A fresh holder is built when there is no recycled view. Otherwise the holder stored
			// in the view's tag is reused.
			viewHoder = new MyZhuanrangItemViewHoder(mInflater, mType,mActivity);
		} else if (null !=convertView.getTag() && convertView.getTag() instanceof  MyZhuanrangItemViewHoder) {
			viewHoder = (MyZhuanrangItemViewHoder) convertView.getTag();
		}else{
			return null;
		}
		viewHoder.setLoan(getItem(position));
		return viewHoder.getView();
	}

	@Override
	public MyZhuangrangItemBean getItem(int position) {
		// Indexes straight into the list, so position must be below getCount().
		return null == mLoanList ? null:mLoanList.get(position);
	}
}
