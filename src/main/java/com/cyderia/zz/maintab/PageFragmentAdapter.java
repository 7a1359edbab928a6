/*
 * Serves a fixed array of fragments to a FragmentPagerAdapter; a null array counts as zero pages,
 * and an index outside the array returns null instead of throwing.
 */
package com.cyderia.zz.maintab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PageFragmentAdapter extends FragmentPagerAdapter {
	private Fragment[] mPages = null;
	
	public PageFragmentAdapter(FragmentManager fm, Fragment[] pages) {
		super(fm);
		mPages = pages;
	}

	@Override
	public int getCount() {
		return mPages != null ? mPages.length : 0;
	}

	@Override
	public Fragment getItem(int index) {
		return (mPages != null && index > -1 && index < mPages.length) ? mPages[index] : null;
	}

}
