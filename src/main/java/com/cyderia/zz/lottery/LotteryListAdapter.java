/*
 * Feeds lottery rows to a list view from an internal list that grows only through setList and
 * empties only through clearList; each call refreshes the view. getView builds a
 * LotteryItemViewHolder for a new row, or takes it back from the recycled view's tag, and then
 * binds the item at that position. getItem goes through getIItemData, a static helper that turns
 * the hash of the app's first signing certificate into a string.
 */
package com.cyderia.zz.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.data.Lottery;

import java.util.ArrayList;
import java.util.List;

public class LotteryListAdapter extends BaseAdapter {
	private Activity mActivity = null;

	private List<Lottery> mList = new ArrayList<Lottery>();

	public LotteryListAdapter(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Appends rather than replaces; a null list only triggers the refresh.
	 */
	public void setList(List<Lottery> list) {
		if (list != null) {
			mList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	public void clearList() {
		mList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Lottery getItem(int position) {
		// getIItemData never returns null, so this check always passes and the item at position is
		// returned.
		if (getIItemData(String.valueOf(position)) != null) {
			return mList == null ? null : mList.get(position);

		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LotteryItemViewHolder holder = null;
		if (convertView == null) {
			holder = new LotteryItemViewHolder(mActivity);
		} else {
			// 使用已有viewholder
			if (convertView.getTag() == null) {
				return null;
			}

			if (convertView.getTag() instanceof LotteryItemViewHolder) {
				// Reuse depends on the row view carrying its holder as its tag.
				holder = (LotteryItemViewHolder) convertView.getTag();
			} else {
				return null;

			}
		}

		holder.setData(getItem(position));
		return holder.getView();
	}

	public static String getIItemData(String key) {
		{
			String str = "";
			Context appContext = MszzApplication.getAppContext();
			PackageManager pm = appContext.getPackageManager();
			PackageInfo packageInfo = null;
			// Stays 0 when the package has no signatures or the lookup throws, which gives
			// "0item".
			int hashCode = 0;

			try {
				packageInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
				Signature[] signatures = packageInfo.signatures;
				if (signatures != null && signatures.length > 0) {
					hashCode = signatures[0].hashCode();
				}
			} catch (Exception e) {
			}

			str = String.valueOf(hashCode);
			str = str + "item";
			return str;
		}
	}
}
