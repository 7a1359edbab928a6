/*
 * Shows a transfer's details as three swipeable text pages, using the bean passed in the launching
 * intent under "detail". onCreate sets the layout and navigation bar, then initFragments builds
 * the pages and links them to the tab indicator. About 400 ms later, setFragment fills the pages
 * from the intent's bean. The third page is rebuilt from a JSON list, with one inflated row per
 * entry.
 */
package com.cyderia.zz.zhuanrang;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleFragmentActivity;
import com.cyderia.zz.bean.productDetail.LoanDetailSafeSupport;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.loandetail.SimpleTextFragment;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.indicator.IndicatorView;
import com.evveria.app.R;

import java.util.List;

public class ZhuanrangMoreDetail extends BaseSimpleFragmentActivity {

	private IndicatorView mIndicatorView;
	
    private SimpleTextFragment f_zhaiWu,f_zhuanRang,f_baoZhang;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_detail);
		NavigationBar mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle(R.string.loaninfo_title);
		mNavigationBar.addLeftBackView();
		initFragments();
	}

	
	void initFragments() {
		mIndicatorView = ((IndicatorView) findViewById(R.id.indicator));
		String[] tabStrs = { "债务担保", "转让方", "还款保障" };
		mIndicatorView.setTabs(tabStrs);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		f_zhaiWu = new SimpleTextFragment();
		f_zhuanRang = new SimpleTextFragment();
		f_baoZhang = new SimpleTextFragment();
		Fragment[] frags = { f_zhaiWu, f_zhuanRang, f_baoZhang };
		PageFragmentAdapter adapter = new PageFragmentAdapter(getSupportFragmentManager(), frags);
		pager.setAdapter(adapter);
		// Three pages at this limit are all kept alive, so setFragment can write into pages the
		// user has not opened yet.
		pager.setOffscreenPageLimit(3); 
		mIndicatorView.linkViewPager(pager);
		
		// Fill the pages after a short delay so the fragments are attached
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// If the intent has no "detail" extra, ld is null and setFragment throws on its
				// first line, which sits outside its try block.
				setFragment((ZhuanRangDetailBean)getIntent().getSerializableExtra("detail"));
			}
		}, 400);
	}
	
	/**
	 * The first two pages get plain text fields, and the third is built from the JSON string
	 * returned by getDictList.
	 */
	public void setFragment(ZhuanRangDetailBean ld) {
		f_zhaiWu.setText(ld.description);
		f_zhuanRang.setText(ld.loanStatement);
		String supportsss = ld.getDictList();
		
		try {
			List<LoanDetailSafeSupport> supports = JSON.parseArray(supportsss,LoanDetailSafeSupport.class);
			// Old rows are cleared before adding new ones, so calling this again does not
			// duplicate entries.
			f_baoZhang.removeViews();
			for (int i = 0; i < supports.size(); i++) {
				// Each row is inflated with no parent and shows only the entry's getValue text.
				View v = f_baoZhang.getInflater().inflate(R.layout.detail_support_item, null);
				TextView tx1 = (TextView) v.findViewById(R.id.txt_first);
				tx1.setText(supports.get(i).getValue());
				f_baoZhang.addView(v);
			}
		} catch (Exception e) {
			// Parse or inflate failures are only logged, and if the parse fails the third page
			// keeps whatever rows it already had.
			e.printStackTrace();
		}
	}
	
}
