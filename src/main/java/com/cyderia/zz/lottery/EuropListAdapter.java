/*
 * Adapter for the earnings list. It keeps the entries in a list that the activity mutates through
 * getEuropList or replaces through setEuropList. getView inflates a row or reuses a recycled one
 * through its holder, then writes the end time, goals and title of the entry at that position.
 */
package com.cyderia.zz.lottery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.bean.europ.EurocupInfo;
import com.evveria.app.R;

import java.util.ArrayList;

public class EuropListAdapter extends BaseAdapter {

	/**
	 * Mutated in place by the activity; callers must call notifyDataSetChanged afterward.
	 */
	private ArrayList<EurocupInfo> europList = new ArrayList<EurocupInfo>();
	private Activity mActivity = null;

	public EuropListAdapter(Activity activity) {
		super();
		mActivity = activity;
	}

	public ArrayList<EurocupInfo> getEuropList() {
		return europList;
	}

	/**
	 * Swaps the reference without notifying, so the caller must refresh the view.
	 */
	public void setEuropList(ArrayList<EurocupInfo> europList) {
		this.europList = europList;
	}

	public int getCount() {
		return europList.size();
	}

	/**
	 * Reads straight from the list, so an out-of-range index throws IndexOutOfBoundsException.
	 */
	public EurocupInfo getItem(int arg0) {
		return europList.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View europ_list_item;
		EurpItemViewHolder viewHolder = null;
		// A new row is inflated only when there is no recycled view; the holder rides on the
		// view's tag.
		if (convertView == null) {
			europ_list_item = LayoutInflater.from(mActivity).inflate(
					R.layout.europ_list_item, null);
			viewHolder = new EurpItemViewHolder();
			viewHolder.times = (TextView) europ_list_item.findViewById(R.id.europ_item_addtimes);
			viewHolder.name = (TextView) europ_list_item.findViewById(R.id.europ_item_name);
			viewHolder.endTime = (TextView) europ_list_item.findViewById(R.id.europ_item_endtime);
			convertView = europ_list_item;
			convertView.setTag(viewHolder);
		} else {
			europ_list_item = convertView;
			viewHolder = (EurpItemViewHolder) europ_list_item.getTag();
		}
		EurocupInfo europItem = europList.get(position);
		viewHolder.endTime.setText(europItem.getEndTime());
		// The goals value goes into the view held as times.
		viewHolder.times.setText(europItem.getGoals());
		viewHolder.name.setText(europItem.getTitle());
		return convertView;
	}

	/**
	 * Caches the three text views so recycled rows skip repeated lookups.
	 */
	class EurpItemViewHolder {
		TextView times, name, endTime;
	}

}
