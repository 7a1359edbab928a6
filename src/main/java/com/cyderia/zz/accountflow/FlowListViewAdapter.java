/*
 * Backs one tab's PullListView with a growing list of AccountFlow rows. updateData appends a page,
 * stamps every held row with the tab's sort value and re-sorts the whole list. clearFlowList
 * empties the list when page 1 arrives. getView binds the type name, amount and trade time into a
 * recycled row.
 */
package com.cyderia.zz.accountflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.data.AccountFlow;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowListViewAdapter extends BaseAdapter {

    private List<AccountFlow> datas = new ArrayList<AccountFlow>();
    private LayoutInflater inflater;

    public FlowListViewAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends to the rows already held instead of replacing them. A null list changes nothing and
     * skips the notify. ids is the sort the tab names, passed down from FlowListViewHolder.
     */
    public void updateData(List<AccountFlow> datas, int ids) {

        if (datas != null) {
            this.datas.addAll(datas);
            // Every held row, old and new, gets the same SORT value before the sort, so no row
            // keeps a value from an earlier call.
            setSort(ids);
            // Uses AccountFlow's natural ordering through its compareTo.
            Collections.sort(this.datas);
            notifyDataSetChanged();
        }
    }

    void setSort(int ids) {
        for (AccountFlow enity : datas) {
            enity.SORT = ids;
        }
    }

    public void clearFlowList() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; FlowListActivity reads rows through getItem, not through
        // the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated only when none is recycled; its text views are cached in the tag,
        // so reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemview_accountflow, null);
            holder = new ViewHolder();
            holder.type_txt = (TextView) convertView.findViewById(R.id.type_txt);
            holder.amount_txt = (TextView) convertView.findViewById(R.id.amount_txt);
            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AccountFlow data = datas.get(position);

        holder.type_txt.setText(data.typeName);
        holder.amount_txt.setText(data.amount);
        holder.time_txt.setText(data.tradeTime);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the AccountFlow that FlowListActivity.onItemClick checks for and opens.
        return datas.get(position);
    }

    private class ViewHolder {
        TextView type_txt;
        TextView amount_txt;
        TextView time_txt;
    }
}
