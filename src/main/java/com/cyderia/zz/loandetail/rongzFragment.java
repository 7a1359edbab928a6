/*
 * Shows a loan's financing details in a fragment. onCreateView inflates the layout and stores five
 * text views, and setText and setContent then write into them, so both need onCreateView to have
 * run first. setContent copies the description, statement, usage and security text of a
 * LoanDetail, hiding the statement view when there is none. Subclasses must supply onFinishFresh.
 */
package com.cyderia.zz.loandetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderia.zz.base.BaseFragmentWithoutHoder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanDetail;
import com.evveria.app.R;

public abstract class rongzFragment extends BaseFragmentWithoutHoder {
	private TextView tx;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=inflater.inflate(R.layout.rongzi_detail, null);
		tx=(TextView)rootView.findViewById(R.id.text);
		mRongziIntro=(TextView)rootView.findViewById(R.id.loaninfo_content_rongzi_intro);
		mProject=(TextView)rootView.findViewById(R.id.loaninfo_project);
		mRongziPurpose=(TextView)rootView.findViewById(R.id.loaninfo_content_rongzi_purpose);
		mSupportWay=(TextView)rootView.findViewById(R.id.loaninfo_content_support_way);
		return rootView;
	}
	public void setText(String txt){
		tx.setText(txt);
	}
	
	/**
	 * Every status value falls to the default branch, so the same four fields are filled whatever
	 * ld.status holds.
	 */
	void setContent(LoanDetail ld){
		switch(ld.status){
		default:
			

				mRongziIntro.setText((ld.description));
				if(CommonUtils.isNull(ld.loanStatement)){
					mProject.setVisibility(View.GONE);
				}else{
					// Visibility is set back to VISIBLE so that a view hidden by an earlier call
					// shows again for a detail that has a statement.
					mProject.setVisibility(View.VISIBLE);
					mProject.setText((ld.loanStatement));
				}
				
				mRongziPurpose.setText((ld.borrowUsage));
				mSupportWay.setText((ld.security));
			
			break;
		}
	}

	private TextView mRongziIntro;
	private TextView mProject;
	private TextView mRongziPurpose;
	private TextView mSupportWay;
	public abstract void onFinishFresh();
}
