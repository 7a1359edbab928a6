/*
 * Builds the tab's layout: a pull-to-refresh list whose adapter is a LoanListAdapter with a banner
 * header, a no-data view, and a partner-entrance image. The fragment passed in listens for refresh
 * and load-more and handles partner-entrance clicks. Loan pages, banner data and paging switches
 * are forwarded to the adapter and the list. The no-data view and the partner entrance are toggled
 * by the adapter's item count.
 */
package com.cyderia.zz.maintab.tabb;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.ui.nodataview.NoDataView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.List;

public class TabBViewHolder extends BaseViewHolder {

    private TabInvestFragment mHomePageFragment = null;
    private View mView = null;
    private PullListView mListView = null;
    private NoDataView mNoData = null;

    private LoanListAdapter mAdapter = null;

    private Handler mHandler = new Handler();

    // 合作伙伴入口
    private ImageView ivPartnerEntrance;
    public LoanListAdapter getmAdapter() {
        return mAdapter;
    }

    private ImageView px;

    public TabBViewHolder(TabInvestFragment morePageFragment, LayoutInflater inflater) {
        super(morePageFragment);
        mHomePageFragment = morePageFragment;

        mView = inflater.inflate(R.layout.tab_b_layout, null);
        mListView = (PullListView) mView.findViewById(R.id.list);
        mNoData = (NoDataView) mView.findViewById(R.id.nodata);
        ivPartnerEntrance = (ImageView) mView.findViewById(R.id.partner_entrance);
        // Shows the query state until data arrives or closeQuery hides it.
        mNoData.showQuery();
        px = (ImageView) mView.findViewById(R.id.px);
        mAdapter = new LoanListAdapter(mHomePageFragment);
        mListView.setAdapter(mAdapter);
        // initBanner also creates the banner holder that setBanner relies on later.
        mListView.addHeaderView(mAdapter.initBanner());
        // Load-more starts off and is switched on only when a response reports more pages.
        // Pull-to-refresh is always on.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(mHomePageFragment);

        ivPartnerEntrance.setOnClickListener(mHomePageFragment);
    }
    
    public void closeQuery(){
    	mNoData.setVisibility(View.GONE);
    }

    public ImageView getPx() {
        return px;
    }

    public void setPx(ImageView px) {
        this.px = px;
    }

    public PullListView getmListView() {
        return mListView;
    }

    public void setLoanList(List<LoanIntro> loanList) {
        mAdapter.setLoanList(loanList);
        // The count covers every page appended so far. With 20 rows already shown, an empty later
        // page still leaves the count at 20, so the list stays visible.
        if (mAdapter.getCount() > 0) {
            mNoData.setVisibility(View.GONE);
            
            ivPartnerEntrance.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            
            ivPartnerEntrance.setVisibility(View.GONE);
        }
    }

    public void clearLoanList() {
        mAdapter.clearLoanList();
    }

    @Override
    protected void onActivityDestorying() {

    }

    public View getView() {
        return mView;
    }

    public void stopRefresh() {
        mListView.stopRefresh();
    }

    public void setRefreshTime(String time) {
        mListView.setRefreshTime(time);
    }

    public void stopLoadMore() {
        mListView.stopLoadMore();
    }

    public void enableLoadMore() {
        mListView.setPullLoadEnable(true);
    }

    public void disableLoadMore() {
        mListView.setPullLoadEnable(false);
    }

    /**
     * A null list is ignored, leaving the current slides and the progress overlay as they are.
     */
    public void setBanner(List<BannerData> list) {
        if (list!=null) {
            mAdapter.setBannerList(list);
        }
        
    }
}
