/*
 * Adapts the shared list of string maps to rows that show a title and a send time, reusing row
 * views through a holder stored as the view tag. A title is drawn grey when its isread value
 * parses as true and black when the value is present but parses otherwise. The send time is cut to
 * its date part.
 */
package com.cyderia.zz.maintab.tabd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 站内信数据适配器
 * 
 */
public class InnerMailListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Map<String, String>> datas = null;

    public InnerMailListAdapter(Context mContext, List<Map<String, String>> datas) {
	this.mContext = mContext;
	this.inflater = LayoutInflater.from(this.mContext);
	this.datas = datas;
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
	// The position doubles as the id, so ids change whenever rows shift.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.item_more_inner_mail, null);
	    holder = new ViewHolder();
	    holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
	    holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
	    // The width cap is applied once, when a row is inflated, at half the screen width.
	    holder.title_txt.setMaxWidth(CommonUtils.getDeviceWidthAndHeightWithPixel()[0] / 2);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	Map<String, String> data = datas.get(position);

	if (data.containsKey("title")) {
	    holder.title_txt.setText(data.get("title"));
	    if (data.containsKey("isread")) {
		if (data.get("isread") != null) {
		    // Boolean.parseBoolean ignores case, so "TRUE" also counts as read and any other text
		    // counts as unread.
		    boolean isRead = Boolean.parseBoolean(data.get("isread"));
		    if (isRead) {
			holder.title_txt.setTextColor(mContext.getResources().getColor(R.color.gray1));
		    } else {
			holder.title_txt.setTextColor(mContext.getResources().getColor(R.color.black));
		    }
		}
	    }

	}
	if (data.containsKey("sendtime")) {
	    String time = data.get("sendtime");
	    try {
		// parse reads only the leading date part, so a value with a trailing time is shortened to
		// its date; text that fails to parse is shown unchanged.
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		Date date = formatDate.parse(time);
		time = formatDate.format(date);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    holder.time_txt.setText(time);
	}
	return convertView;
    }

    private class ViewHolder {
	TextView title_txt;
	TextView time_txt;
    }
}
