/*
 * Hosts three debt-transfer lists as tabs in a ViewPager linked to an IndicatorView. The fragments
 * are built on the first onResume, and every later onResume refreshes all three. Each fragment
 * receives a type string, and MyZhuanRangDetail later reads the same string back as its "from"
 * extra.
 */
package com.cyderia.zz.zhuanrang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseSimpleFragmentActivity;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.indicator.IndicatorView;
import com.evveria.app.R;

/***
 * 
 * 债权转让
 */
public class MyZhuanRangList extends BaseSimpleFragmentActivity
{
	private IndicatorView mIndicatorView;
	private ViewPager pager;
	private ZhuangrangListFragment mIng1;
	private ZhuangrangListFragment mIng2;
	private ZhuangrangListFragment mIng3;
	private ZzProgressDialog dialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_zhuanrang_list);

		final NavigationBar header = ViewUtil.initActionBar(this, "债权转让");
		header.setTitle("债权转让");
		header.addLeftBackView();

		dialog = super.getDialog();

		mIndicatorView = (IndicatorView)findViewById(R.id.indicator);
		final String[] tabStrs = new String[] { "转让中的债权", "可转让的债权", "转让记录" };
		mIndicatorView.setTabs(tabStrs);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A null pager marks the first resume, so the fragments and adapter are created only once.
		if (pager == null)
		{
			pager = (ViewPager)findViewById(R.id.viewpager);
			mIng1 = new ZhuangrangListFragment("transLoaning");
			mIng2 = new ZhuangrangListFragment("transLoanable");
			mIng3 = new ZhuangrangListFragment("trnasLoanRecord");
			final PageFragmentAdapter adapter = new PageFragmentAdapter(getSupportFragmentManager(), new Fragment[] { mIng1, mIng2, mIng3 });
			pager.setAdapter(adapter);
			// A limit of 2 with three pages keeps every fragment alive, so onResfresh can reach
			// all of them.
			pager.setOffscreenPageLimit(2);
			mIndicatorView.linkViewPager(pager);

			mIndicatorView.setOnPageSwitchedListener(new IndicatorView.OnPageSwitchedListener()
			{

				@Override
				public void onPageSwitched(final int oldIndex, final int newIndex)
				{
				}
			});
		}
		else
		{
			// 刷新界面
			onResfresh();
		}
	}

	public void onResfresh()
	{
		mIng1.onRefresh();
		mIng2.onRefresh();
		mIng3.onRefresh();
	}

	/**
	 * Returns the dialog cached in onCreate instead of asking the base class again.
	 */
	@Override
	public ZzProgressDialog getDialog()
	{
		return dialog;
	}
}
