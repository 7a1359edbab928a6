/*
 * Builds the charge result layout into the given activity. It looks up the back view, the balance
 * text and two buttons, and it sets the activity as the click handler for the back view and both
 * buttons. The getters return these views so the activity's onClick can identify which one was
 * tapped by reference.
 */
package com.cyderia.zz.charge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class ChargeResultViewHolder extends BaseViewHolder {
	private ChargeResultActivity mActivity = null;
	private NavigationBar mNavigationBar = null;
	private View mBackView = null;

	private TextView mYue = null;
	private Button mGotoTouzi = null;
	private Button mGotoRecord = null;

	public ChargeResultViewHolder(ChargeResultActivity activity) {
		super(activity);
		mActivity = activity;

		// The layout is set and the views are found during construction, so setData and the
		// getters work as soon as the holder exists.
		initUI();
	}

	/**
	 * An empty hook; nothing is released when the activity is destroyed.
	 */
	protected void onActivityDestorying() {
	}

	/**
	 * The balance text is shown as given. The invest button is GONE, not just invisible, when the
	 * flag is false.
	 */
	public void setData(String yue, boolean showGotoInvest) {
		mYue.setText(yue);
		
		if (showGotoInvest) {
			mGotoTouzi.setVisibility(View.VISIBLE);
		} else {
			mGotoTouzi.setVisibility(View.GONE);
		}
	}

	private void initUI() {
		mActivity.setContentView(R.layout.activity_chargeresult);

		// Starts with an empty title, which the string resource on the next line replaces.
		mNavigationBar = ViewUtil.initActionBar(mActivity, "");
		mNavigationBar.setTitle(R.string.chongzhi_result_title);
		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);

		mYue = (TextView) mActivity.findViewById(R.id.chongzhi_result_yue);

		mGotoTouzi = (Button) mActivity.findViewById(R.id.chongzhi_result_goto_touzi);
		mGotoTouzi.setOnClickListener(mActivity);

		mGotoRecord = (Button) mActivity.findViewById(R.id.chongzhi_result_goto_record);
		mGotoRecord.setOnClickListener(mActivity);
	}

	public View getGotoTouzi() {
		return mGotoTouzi;
	}

	public View getGotoRecord() {
		return mGotoRecord;
	}

	public View getBackView() {
		return mBackView;
	}
}
