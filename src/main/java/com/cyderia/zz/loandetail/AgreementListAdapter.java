/*
 * Feeds a list of AgreementIntro entries to a list view, building or reusing rows through
 * AgreementItemViewHolder, whose tag on each row lets it be found again.
 */
package com.cyderia.zz.loandetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyderia.zz.data.AgreementIntro;

import java.util.List;

public class AgreementListAdapter extends BaseAdapter {
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	private List<AgreementIntro> mAgreementList = null;

	public AgreementListAdapter(Activity activity) {
		super();
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
	}

	public void setAgreementList(List<AgreementIntro> agreementList){
		mAgreementList = agreementList;
		// The list is kept by reference and the view is told to redraw; passing null makes the
		// count 0.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAgreementList == null ? 0 : mAgreementList.size();
	}

	@Override
	public AgreementIntro getItem(int position) {
		return mAgreementList == null ? null : mAgreementList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow the order of whatever list is currently set.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AgreementItemViewHolder vh = null;
		if (convertView == null) {
			vh = new AgreementItemViewHolder(mInflater);
		} else {
			// A recycled row without an AgreementItemViewHolder tag is handed back unchanged and
			// unbound.
			if(convertView.getTag() == null || !(convertView.getTag() instanceof AgreementItemViewHolder)) {
				return convertView;
			}
			vh = (AgreementItemViewHolder) convertView.getTag();
		}

		vh.setAgreement(getItem(position));
		convertView = vh.getView();

		return convertView;
	}

}
