/*
 * Builds the scanner screen's views for a ZxingActivity. The constructor sets the layout, adds a
 * back view and an album button to the navigation bar, and looks up the viewfinder. The activity
 * later reads these back through the getters.
 */
package com.cyderia.zz.zxing;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.zxing.view.ViewfinderView;
import com.evveria.app.R;

public class ZxingViewHolder extends BaseViewHolder {
	
	private ZxingActivity mActivity = null; 
	
	private NavigationBar mNavigationBar = null;
	private View mBackView = null;
	private Button mToPhotoBtn = null;
	private ViewfinderView viewfinderView = null;
	
	public ZxingViewHolder(ZxingActivity activity) {
		super(activity);
		mActivity = activity;
		initUI();
	}

	@SuppressLint("NewApi")
	private void initUI() {
		mActivity.setContentView(R.layout.activity_zxing);
		
		mNavigationBar = ViewUtil.initActionBar(mActivity, "");
		mNavigationBar.setTitle(R.string.app_name);
		mBackView = mNavigationBar.addLeftBackView();
		mToPhotoBtn = mNavigationBar.addRightButtonUI();
		mToPhotoBtn.setText("相册");
		// Both views share the activity as their click listener, so it must tell them apart by the
		// view it receives.
		mBackView.setOnClickListener(mActivity);
		mToPhotoBtn.setOnClickListener(mActivity);
		
		viewfinderView = (ViewfinderView) mActivity.findViewById(R.id.viewfinder_view);
	}
	
	public View getBackView() {
		return mBackView;
	}
	
	public View getToPhotoBtn() {
		return mToPhotoBtn;
	}
	
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	
	@Override
	protected void onActivityDestorying() {
	}

}
