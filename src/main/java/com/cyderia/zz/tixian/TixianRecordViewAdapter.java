/*
 * ListView adapter that binds each TixianRecord's time, amount and status into an
 * account_tixian_record_item row. It keeps the list passed in, so items the owner adds show up
 * after notifyDataSetChanged. Rows are recycled, with their child views cached in a ViewHolder
 * tag.
 */
package com.cyderia.zz.tixian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveria.app.R;

import java.util.List;

public class TixianRecordViewAdapter extends BaseAdapter {
	
	private List<TixianRecord> datas = null;
	private LayoutInflater inflater;
	private Context mContext;
	
	/**
	 * Stores the caller's list reference, not a copy; AccountTiXianActivity adds to that same
	 * list.
	 */
	public TixianRecordViewAdapter(Context context, List<TixianRecord> items) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		datas = items;
	}
	
	private class ViewHolder {
		TextView time_txt;
		TextView amount_txt;
		TextView status_txt;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so they change when items are inserted ahead.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates and looks up child views only when no recycled row is given; later calls reuse
		// the holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.account_tixian_record_item, null);
			
			holder = new ViewHolder();
			holder.status_txt = (TextView) convertView.findViewById(R.id.status_txt);
			holder.amount_txt = (TextView) convertView.findViewById(R.id.amount_txt);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		TixianRecord data = datas.get(position);
		
		holder.time_txt.setText(data.getTime());
		holder.amount_txt.setText(data.getAmount());
		holder.status_txt.setText(data.getStatus());

		return convertView;
	}
	
	private void dealClicked(int postion) {
		
	}

}
