/*
 * Adapter for the detail screen. It owns a mutable row list that the activity fills through
 * getData. getView inflates a row or reuses a recycled one through its holder, then shows a
 * 1-based rank, the rate with a percent sign, and the amount.
 */
package com.cyderia.zz.lottery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.bean.europ.EuropDetail;
import com.evveria.app.R;

import java.util.ArrayList;

public class EuropDetailListAdapter extends BaseAdapter {

	/**
	 * Handed out by reference through getData; callers must call notifyDataSetChanged after
	 * changing it.
	 */
	private ArrayList<EuropDetail> data = new ArrayList<EuropDetail>();
	private Activity mActivity = null;

	public EuropDetailListAdapter(Activity activity) {
		super();
		mActivity = activity;
	}

	public ArrayList<EuropDetail> getData() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View europ_list_item;
		EurpItemViewHolder viewHolder = null;
		// A new row is inflated only when there is no recycled view; its text views are cached in
		// a holder stored as the view's tag.
		if (convertView == null) {
			europ_list_item = LayoutInflater.from(mActivity).inflate(
					R.layout.europ_detail_item, null);
			viewHolder = new EurpItemViewHolder();
			viewHolder.id = (TextView) europ_list_item.findViewById(R.id.europ_id);
			viewHolder.interest = (TextView) europ_list_item.findViewById(R.id.europ_interest);
			viewHolder.amount = (TextView) europ_list_item.findViewById(R.id.europ_amount);
			convertView = europ_list_item;
			convertView.setTag(viewHolder);
		} else {
			europ_list_item = convertView;
			viewHolder = (EurpItemViewHolder) europ_list_item.getTag();
		}
		EuropDetail europItem = data.get(position);
		// The addition happens before the string join because evaluation runs left to right, so
		// position 0 shows "1" rather than "01".
		viewHolder.id.setText(position+1+"");
		// A rate of 5 is shown as "5%".
		viewHolder.interest.setText(europItem.getAddLotteryRate()+"%");
		viewHolder.amount.setText(europItem.getLotteryAmounts());
		return convertView;
	}

	/**
	 * Holds the three looked-up text views so recycled rows skip findViewById.
	 */
	class EurpItemViewHolder {
		TextView id, interest, amount;
	}

}
