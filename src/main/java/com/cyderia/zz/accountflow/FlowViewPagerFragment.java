/*
 * One tab of the flow list: a pull-to-refresh list fed by FlowListViewAdapter, with an empty-state
 * view. onCreateView wires item clicks and the refresh and load-more callbacks to the hosting
 * FlowListActivity. FlowListViewHolder calls the public methods while this tab is current. These
 * methods need onCreateView to have run, since it creates the adapter and views they use.
 */
package com.cyderia.zz.accountflow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.data.AccountFlow;
import com.cyderia.zz.ui.nodataview.NoDataView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.List;

public class FlowViewPagerFragment extends Fragment {

    private FlowListViewAdapter mAdapter;
    private NoDataView mNoRecordView;
    private PullListView mListView;
    private FlowListActivity activity;
    private View rootView;

    public PullListView getmListView() {
        return mListView;
    }

    public void setmListView(PullListView mListView) {
        this.mListView = mListView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires FlowListActivity as the host.
        activity = (FlowListActivity) getActivity();
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.money_flow_list, null);
        this.mListView = (PullListView) rootView.findViewById(R.id.account_flow_listview);
        mAdapter = new FlowListViewAdapter(activity);
        mListView.setAdapter(mAdapter);
        // set item click listener
        mListView.setOnItemClickListener(activity);
        mNoRecordView = (NoDataView) rootView.findViewById(R.id.nodata);
        // Load-more starts off and is switched on only when a reply shows more pages; refresh is
        // available at once.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(activity);
        return rootView;
    }

    /**
     * The empty view follows the rows the adapter holds once the list passed in has been applied.
     */
    public void setFlowList(List<AccountFlow> list, int ids) {
        mAdapter.updateData(list, ids);
        // For example, a page 1 reply with no rows shows the empty view, while an empty page 2
        // keeps the earlier rows and hides it.
        if (mAdapter.getCount() < 1) {
            mNoRecordView.setVisibility(View.VISIBLE);
        } else {
            mNoRecordView.setVisibility(View.GONE);
        }
    }

    public void clearFlowList() {
        // Leaves the empty view as it is; responsed always follows this with setFlowList, which
        // updates it.
        mAdapter.clearFlowList();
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

    public void stopRefresh() {
        mListView.stopRefresh();
    }

    public void setRefreshTime(String time) {
        mListView.setRefreshTime(time);
    }

}
