/*
 * Builds the "my investments" screen. It sets the content view, adds a navigation bar with a back
 * button and title, then adds two tabs, "investing" and "finished". The tabs are linked to a
 * ViewPager whose two pages are LoanListFragment subclasses. These differ only in the load-data
 * type they report, 0 or 1. Linking the indicator to the pager keeps tab selection and swiping in
 * step.
 */
package com.cyderia.zz.myinvest;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.indicator.IndicatorView;
import com.evveria.app.R;

public class MyInvestPageViewHolder extends BaseViewHolder {

    private NavigationBar mNavi = null;
    private View mBackButton = null;
    
    private IndicatorView mIndicatorView = null;
    private IngInvestListFrag mIng = null;
    private EdInvestListFrag mEd = null;

    public MyInvestPageViewHolder(MyInvestActivity activity) {
        super(activity);

        //导航条
        activity.setContentView(R.layout.activity_myinvest);
        mNavi = ViewUtil.initActionBar(activity, "");
        mBackButton = mNavi.addLeftBackView();
        // This replaces the listener that addLeftBackView installed, which finishes the activity.
        // A back tap now reaches the activity's onClick, which calls onBackPressed.
        mBackButton.setOnClickListener(activity);
        mNavi.setTitle(R.string.myinvest_title);
        //主内容区域
        //tab布局
        mIndicatorView = (IndicatorView)activity.findViewById(R.id.indicator);
        // The tab titles must stay in the same order as the fragments array below: index 0 is the
        // investing list and index 1 is the finished list.
        String[] tabStrs = {CommonUtils.getStringRes(R.string.myinvest_investing),
                CommonUtils.getStringRes(R.string.myinvest_finished)
        };
        mIndicatorView.setTabs(tabStrs);
        //分页内容布局
        ViewPager pager = (ViewPager)activity.findViewById(R.id.viewpager);
        mIng = new IngInvestListFrag();
        mEd = new EdInvestListFrag();
        Fragment[] fragments = {mIng, mEd};
        PageFragmentAdapter adapter 
                = new PageFragmentAdapter(activity.getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // A limit of 1 keeps one neighbouring page alive, so with two pages both fragments stay
        // created while swiping between them.
        pager.setOffscreenPageLimit(1);
        mIndicatorView.linkViewPager(pager);
        mIndicatorView.setOnPageSwitchedListener(new IndicatorView.OnPageSwitchedListener() {
            
            @Override
            public void onPageSwitched(int curTabIndex, int newTabIndex) {
            }
        });
        
    }

    @Override
    protected void onActivityDestorying() {
    }

    View getBackButton() {
        return mBackButton;
    }  
    
    public static class IngInvestListFrag extends LoanListFragment {
        @Override
        public int getLoadDataType() {
            // The investing tab's fragment reports load type 0.
            return 0;
        }
    }
    public static class EdInvestListFrag extends LoanListFragment {

        @Override
        public int getLoadDataType() {
            // The finished tab's fragment reports load type 1.
            return 1;
        }
    }

}
