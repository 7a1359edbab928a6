/*
 * Base class for tab pages that lets callers hand over a jump intent before the page's view
 * exists. jumpToTab stores the intent while no view has been created, and onViewCreated replays it
 * through exeIntent, so subclasses handle intents only once their views are ready. Subclasses
 * build their view in initUI and release listeners in unRegistListener, which onDestroy calls
 * before the framework teardown. onResume and onPause record page start and end statistics, keyed
 * by the concrete class name.
 */
package com.cyderia.zz.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.statistics.MszzStat;

public abstract class TabPageFragment<T extends BaseViewHolder> extends Fragment implements
		BaseViewHolder.OnOKClickedListener, BaseViewHolder.OnMsgConfirmedListener{
	protected T mViewHolder = null;
	private boolean mViewCreated = false;
	/**
	 * Only the latest intent is kept, so a second jumpToTab before the view exists overwrites the
	 * first.
	 */
	private Intent mPendedIntent = null; 
	protected boolean mLoadDataFirstTime = false;
	public TabPageFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initUI(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set before replaying so that later jumpToTab calls run exeIntent directly.
		mViewCreated = true;
		if (mPendedIntent != null) {
			exeIntent(mPendedIntent);
			mPendedIntent = null;
		}
	}
	
	@Override
	public void onConfirm(int msgCode) {
		
	}

	@Override
	public void onOKClicked(int alertCode) {
		
	}
	
	public void jumpToTab(Intent intent) {
		if (!mViewCreated) {
			mPendedIntent = intent;
		} else {
			exeIntent(intent);
		}
	}
	
	protected abstract void exeIntent(Intent intent);
	
	protected abstract View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	@Override
	public void onDestroy() {
		unRegistListener();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MszzStat.onPageStart(getActivity(), this.getClass().getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MszzStat.onPageEnd(getActivity(), this.getClass().getName());
	}
	
	protected abstract void unRegistListener();
	
	protected BaseFragmentActivity getBaseActivity() {
		return (BaseFragmentActivity)getActivity();
	}
	
	public void alertCancelableMsg(int msgResId, int msgCode, int btnResId) {
		// Relies on a subclass having assigned mViewHolder; the message is shown as cancelable.
		mViewHolder.showMsg(msgCode, true, getString(msgResId), getString(btnResId));
	}
}
