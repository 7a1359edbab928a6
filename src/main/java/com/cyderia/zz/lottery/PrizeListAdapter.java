/*
 * Adapter behind the prize list that keeps rows from every page in one list. setData appends and
 * clearList empties it, and both refresh the list view. getView reuses the PrizeItemViewHolder
 * kept in a recycled view's tag.
 */
package com.cyderia.zz.lottery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyderia.zz.data.Prize;

import java.util.ArrayList;
import java.util.List;

public class PrizeListAdapter extends BaseAdapter {
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	private List<Prize> mList = new ArrayList<Prize>();

	public PrizeListAdapter(Activity context) {
		mActivity = context;
		mInflater = LayoutInflater.from(mActivity);
	}
	/**
	 * Appends instead of replacing, so the rows from each page add up. A null list adds nothing
	 * but still refreshes the view.
	 */
	public void setData(List<Prize> l) {
		if (null != l) {
			mList.addAll(l);
		}
		this.notifyDataSetChanged();;
	}
	public void clearList(){
		mList.clear();
		this.notifyDataSetChanged();;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();

	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeItemViewHolder vh = null;
		// A new item holder is made only when there is no recycled view; otherwise the holder
		// stored in the view's tag is reused and given the new prize.
		if (null == convertView) {
			vh = new PrizeItemViewHolder(mInflater);
		} else {
			if (convertView.getTag() != null && convertView.getTag() instanceof PrizeItemViewHolder) {
				vh = (PrizeItemViewHolder) convertView.getTag();
			} else {
				return null;
			}
		}
		vh.setData(getItem(position));
		return vh.getView();
	}

	@Override
	public Prize getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

}
