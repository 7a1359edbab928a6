/*
 * List adapter for inbox Box items: each row shows a title, a send time and a dot, with read items
 * grey and their dot disabled, and unread items black with their dot enabled. Callers change the
 * list returned by getBoxs and then refresh the adapter themselves.
 */
package com.cyderia.zz.accountinfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.bean.inbox.Box;
import com.evveria.app.R;

import java.util.ArrayList;

public class MsgListAdapter extends BaseAdapter {
	private ArrayList<Box> boxs = new ArrayList<Box>();
	private Activity contentActivity;//容器
	

	/**
	 * 构造函数,需要传入对象生成一个容器
	 */
	public MsgListAdapter(Activity contentActivity) {
		this.contentActivity = contentActivity;
	}

	public ArrayList<Box> getBoxs() {
		return boxs;
	}

	@Override
	public int getCount() {
		return boxs.size();
	}

	@Override
	public Box getItem(int position) {
		return boxs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int postion, View contenView, ViewGroup parent) {
		// Rows are recycled, so the child lookups run once per inflated view and are then read
		// back from the tag.
		if (contenView == null) {
			contenView = LayoutInflater.from(contentActivity).inflate(
					R.layout.msg_item, null);
			ViewHolder holder = new ViewHolder();
			holder.msg_contentTextView = (TextView) contenView
					.findViewById(R.id.msg_content);
			holder.msg_titleTextView = (TextView) contenView
					.findViewById(R.id.msg_title);
			holder.msg_point = contenView.findViewById(R.id.msg_point);
			contenView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) contenView.getTag();
		// The view with id msg_content gets the title, and msg_title gets the send time.
		holder.msg_contentTextView.setText(getItem(postion).getTitle());
		holder.msg_titleTextView.setText(getItem(postion).getSendtime());
		// Both branches set the dot state and both colours, so a recycled row never keeps the look
		// of the item it showed before.
		if (getItem(postion).getIsread()) {
			holder.msg_point.setEnabled(false);
			holder.msg_contentTextView.setTextColor(contentActivity
					.getResources().getColor(R.color.textcolor_gray));
			holder.msg_titleTextView.setTextColor(contentActivity.getResources()
					.getColor(R.color.textcolor_gray));
		}else{
			holder.msg_point.setEnabled(true);
			holder.msg_contentTextView.setTextColor(contentActivity.getResources()
					.getColor(R.color.black));
			holder.msg_titleTextView.setTextColor(contentActivity.getResources()
					.getColor(R.color.black));
		}
		return contenView;
	}

	class ViewHolder {
		TextView msg_titleTextView;
		TextView msg_contentTextView;
		View msg_point;
	}
}
