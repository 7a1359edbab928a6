/*
 * Inflates one agreement row and binds an AgreementIntro's title to it.
 */
package com.cyderia.zz.loandetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.data.AgreementIntro;
import com.evveria.app.R;

public class AgreementItemViewHolder {
	private View mView = null;
	private TextView mNameView = null;

	public AgreementItemViewHolder(LayoutInflater inflater) {
		super();
		mView = inflater.inflate(R.layout.itemview_agreement, null);
		// Storing the holder as the view's tag lets AgreementListAdapter recover it from a
		// recycled row.
		mView.setTag(this);

		mNameView = (TextView) mView.findViewById(R.id.agreement_name);
	}

	public void setAgreement(AgreementIntro intro) {
		// A null intro leaves the previous title in place.
		if (intro != null) {
			mNameView.setText(intro.title);
		}
	}

	public View getView() {
		return mView;
	}
}
