/*
 * Lists account flows page by page for one flow type. onCreate, pull-to-refresh, load-more and a
 * filter pick from SearcherView each set mCurrentPage and send a FlowListHttpRequestMessage with
 * the type and page. The reply reaches responsed through responseListener and is applied to
 * whichever tab FlowListViewHolder holds as current. Pages count from 1: page 1 replaces the shown
 * rows and later pages are appended. Tapping a row sends a jump message that opens
 * FlowDetailActivity, and regist() installs the static listener that opens this activity.
 */
package com.cyderia.zz.accountflow;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.AccountFlow;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.FlowListHttpRequestMessage;
import com.cyderia.zz.message.http.FlowListHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToAccountFlowMessage;
import com.cyderia.zz.message.jump.JumpToFlowDetailMessage;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

//全部流水列表
public class FlowListActivity extends BaseFragmentActivity<FlowListViewHolder>
        implements View.OnClickListener, SearcherView.OnTypeFilterListener, PullListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * Last page requested, counted from 1; it is 0 only before the first request.
     */
    private int mCurrentPage = 0;
    /**
     * Flow type filter, 0 to 7 in SearcherView's button order; it is sent with every request and
     * shown as the title.
     */
    private int mCurrentType = 0;

    private ActionBar actionBar;

    @SuppressWarnings("deprecation")
    void initSpinner() {
        // Builds a list-navigation dropdown on the platform action bar from the array_flow_flit
        // entries; its selection callback returns false for every item.
        SpinnerAdapter arrayAdapter = ArrayAdapter.createFromResource(this, R.array.array_flow_flit,
                android.R.layout.simple_spinner_dropdown_item);
        actionBar = this.getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(arrayAdapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start begins at page 0 with the type from the intent. A recreated activity
        // restores the type and starts again at page 0, so the increment below requests page 1.
        if (savedInstanceState == null) {
            mCurrentPage = 0;
            Intent intent = getIntent();
            if (intent != null) {
                mCurrentType = intent.getIntExtra("type", 0);
            }
        } else {
            mCurrentType = savedInstanceState.getInt("type", 0);
            mCurrentPage = 0;
        }
        mViewHolder = new FlowListViewHolder(this);
        mViewHolder.displayFliterView(mCurrentType);
        MessageCenter.getInstance().registListener(responseListener);
        mCurrentPage++;
        // show loading
        mViewHolder.showProgress();
        MessageCenter.getInstance().sendMessage(new FlowListHttpRequestMessage(mCurrentType, mCurrentPage));
    }

    /**
     * Saves the type under the key onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", mCurrentType);
    }

    @Override
    protected void unRegistListener() {
        super.unRegistListener();
        MessageCenter.getInstance().unRegistListener(responseListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent是ListView，position是ListView item的索引值，点击后查询流水详情
        Object obj = parent.getItemAtPosition(position);
        // Only AccountFlow rows open the detail screen; the row's id becomes the flow id
        // FlowDetailActivity requests.
        if (obj != null && obj instanceof AccountFlow) {
            JumpToFlowDetailMessage msg = new JumpToFlowDetailMessage(this, ((AccountFlow) obj).id);
            MessageCenter.getInstance().sendMessage(msg);
        }
    }

    @Override
    public void onRefresh() {
        // While the loading dialog is up, during the first load or a filter change, a pull refresh
        // sends nothing, so page 1 is not requested a second time.
        if (!mViewHolder.isLoadingDialogShowing()) {
            mCurrentPage = 0;
            mCurrentPage++;
            MessageCenter.getInstance().sendMessage(new FlowListHttpRequestMessage(mCurrentType, mCurrentPage));
        }
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the reply arrives; responsed steps it back if that request
        // fails.
        mCurrentPage++;
        MessageCenter.getInstance().sendMessage(new FlowListHttpRequestMessage(mCurrentType, mCurrentPage));
    }

    @Override
    public void onClick(View v) {
        if (v == mViewHolder.getBackView()) {
            finish();
        } else if (v == mViewHolder.getPlusView()) {
            // Opens the SearcherView popup; a pick there comes back through onTypeFiltered.
            mViewHolder.showMenu();
        }

    }

    @Override
    public void onTypeFiltered(int type) {
        mCurrentType = type;
        mViewHolder.displayFliterView(type);
        // A new type restarts at page 1, so responsed clears the old rows before adding the new
        // ones.
        mCurrentPage = 0;
        mCurrentPage++;
        mViewHolder.showProgress();
        mViewHolder.hideMenu();
        MessageCenter.getInstance().sendMessage(new FlowListHttpRequestMessage(mCurrentType, mCurrentPage));
    }

    private void responsed(FlowListHttpResponseMessage msg) {
        // finish loading
        mViewHolder.stopRefresh();
        mViewHolder.stopLoadMore();
        mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());
        mViewHolder.dismissProgress();
        if (msg == null) {
            toastMsg(R.string.local_unknown);
        } else if (msg.isRequestSuccess()) {
            // Page 1 clears the rows first because the adapter only appends.
            if (mCurrentPage == 1) {
                mViewHolder.clearFlowList();
            }
            mViewHolder.setFlowList(msg.getFlowList());
            // More pages remain while the current page is below the page count: page 2 of 3
            // enables load-more, and page 3 of 3 disables it.
            if (mCurrentPage < msg.getPageCount()) {
                mViewHolder.enableLoadMore();
            } else {
                mViewHolder.disableLoadMore();
            }
        } else {
            // A failed later page is undone so the next load-more asks for it again, and page 1
            // stays at 1. For example, a failed page 3 leaves mCurrentPage at 2.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            toastMsg(msg.getErrorMessage());
        }
    }

    /**
     * Kept in a field so unRegistListener removes the same instance that onCreate registered.
     */
    private final IListener<FlowListHttpResponseMessage> responseListener = new IListener<FlowListHttpResponseMessage>() {

        public void onEventMainThread(FlowListHttpResponseMessage event) {
            onMessage(event);
        }

        @Override
        public void onMessage(FlowListHttpResponseMessage event) {
            responsed(event);
        }

    };

    /**
     * Static and registered once through regist(), so it works without any instance; onEvent
     * accepts only JumpToAccountFlowMessage and hands it to onMessage.
     */
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
        public final void onEvent(JumpToAccountFlowMessage msg) {
            onMessage(msg);
        }

        public void onMessage(JumpMessage message) {
            message.jumpToActivity(FlowListActivity.class);
        }
    };

    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }
}
