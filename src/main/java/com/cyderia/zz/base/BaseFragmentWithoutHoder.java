/*
 * A fragment with no view holder. onCreateView returns whatever view was stored through
 * setRootView and ignores the inflater and container, so the fragment has no UI unless a view was
 * set first.
 */
package com.cyderia.zz.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragmentWithoutHoder  extends Fragment {

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}
	
}
