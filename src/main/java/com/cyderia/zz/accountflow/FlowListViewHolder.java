/*
 * Builds the flow list screen and routes FlowListActivity's result calls to the tab in front. The
 * constructor sets the layout, a navigation bar whose back and filter buttons are wired to the
 * activity, and a popup holding a SearcherView. initViewPager creates three FlowViewPagerFragment
 * tabs linked to an IndicatorView. CurrentFragment and postion name the tab in front, so
 * setFlowList, clearFlowList and the refresh and load-more calls reach only that tab. Switching
 * tabs asks the activity for a fresh first page, which then lands in the new tab.
 */
package com.cyderia.zz.accountflow;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.data.AccountFlow;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.popwindow.MenuPopWindow;
import com.cyderia.zz.ui.indicator.IndicatorView;
import com.evveria.app.R;

import java.util.List;

public class FlowListViewHolder extends BaseViewHolder {

    private NavigationBar nav_title = null;
    private View backViewBtn = null;
    private Button plusView = null;
    private MenuPopWindow mMenuPopWindow = null;
    private SearcherView searcher_view;
    private FlowListActivity mactivity;
    /**
     * Created on the constructor's thread and bound to its Looper, so the delayed tab refresh runs
     * on that thread.
     */
    private Handler mHandler = new Handler();
    private IndicatorView mIndicatorView;
    private FlowViewPagerFragment CurrentFragment;
    /**
     * Index of the current tab; less one, it is the adapter's sort id.
     */
    private int postion;
    /**
     * Holds the three tabs in indicator order; the page switch listener indexes it by the new tab
     * index.
     */
    private Fragment[] fps;

    public FlowListViewHolder(FlowListActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentActivity.setContentView(R.layout.activity_account_flow);
        mactivity = fragmentActivity;
        nav_title = ViewUtil.initActionBar(fragmentActivity, "");
        nav_title.setTitle(R.string.flow_type_all);
        backViewBtn = nav_title.addLeftBackView();
        plusView = nav_title.addRightButtonUI();
        plusView.setText("筛选");
        backViewBtn.setOnClickListener(fragmentActivity);
        // Both buttons report to the activity's onClick, which tells them apart through
        // getBackView and getPlusView.
        plusView.setOnClickListener(fragmentActivity);
        // menupop initialize
        searcher_view = new SearcherView(fragmentActivity);
        // Filter picks go straight to FlowListActivity.onTypeFiltered.
        searcher_view.setItemSelected(fragmentActivity);
        mMenuPopWindow = new MenuPopWindow(fragmentActivity);
        mMenuPopWindow.setShowView(searcher_view);
        // UI initialize
        initViewPager(fragmentActivity);
    }

    public void showMenu() {
        // The popup is anchored to the navigation bar.
        mMenuPopWindow.show(nav_title);
    }

    public void hideMenu() {
        mMenuPopWindow.dismiss();
    }

    @Override
    protected void onActivityDestorying() {

    }

    public View getBackView() {
        return backViewBtn;
    }

    public View getPlusView() {
        return plusView;
    }

    void initViewPager(FlowListActivity activity) {
        mIndicatorView = (IndicatorView) activity.findViewById(R.id.indicator);
        String[] tabStrs = {"类型", "金额", "时间"};
        mIndicatorView.setTabs(tabStrs);

        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        FlowViewPagerFragment mf1 = new FlowViewPagerFragment();
        FlowViewPagerFragment mf2 = new FlowViewPagerFragment();
        FlowViewPagerFragment mf3 = new FlowViewPagerFragment();
        fps = new Fragment[]{mf1, mf2, mf3};
        // Tab 0 starts in front, so its rows get sort value -1.
        postion = 0;
        PageFragmentAdapter adapter = new PageFragmentAdapter(activity.getSupportFragmentManager(), fps);

        viewPager.setAdapter(adapter);
        CurrentFragment = (FlowViewPagerFragment) fps[0];
        // Keeps one page on each side alive; with three tabs, all three stay alive while the
        // middle tab is shown.
        viewPager.setOffscreenPageLimit(1);

        // 绑定ViewPager
        mIndicatorView.linkViewPager(viewPager);

        mIndicatorView.setOnPageSwitchedListener(new IndicatorView.OnPageSwitchedListener() {
            @Override
            public void onPageSwitched(int oldIndex, int newIndex) {
                CurrentFragment = (FlowViewPagerFragment) fps[newIndex];
                // The refresh listener is the activity, set in FlowViewPagerFragment.onCreateView,
                // so this reloads page 1 for the current type. It runs once at once and once more
                // after 200 ms through mHandler.
                CurrentFragment.getmListView().getmListViewListener().onRefresh();
                // postion is updated between the two refreshes; setFlowList reads it when a reply
                // arrives.
                postion = newIndex;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CurrentFragment.getmListView().getmListViewListener().onRefresh();
                    }
                }, 200);
            }
        });
    }

    public void displayFliterView(int type) {
        // Codes 0 to 7 follow SearcherView's button order and string resources; any other code
        // leaves the title unchanged.
        switch (type) {
            case 0:
                nav_title.setTitle(R.string.flow_type_all);
                break;
            case 1:
                nav_title.setTitle(R.string.flow_type_chongzhi);
                break;
            case 2:
                nav_title.setTitle(R.string.flow_type_tixian);
                break;
            case 3:
                nav_title.setTitle(R.string.flow_type_touzi);
                break;
            case 4:
                nav_title.setTitle(R.string.flow_type_jiesuan);
                break;
            case 5:
                nav_title.setTitle(R.string.flow_type_other);
                break;
            case 6:
                nav_title.setTitle(R.string.flow_type_zhuanrang);
                break;
            case 7:
                nav_title.setTitle(R.string.flow_type_shouxufei);
                break;
        }
    }

    public void enableLoadMore() {
        // These delegates act on CurrentFragment only; the other tabs keep their rows until a tab
        // switch refreshes them.
        CurrentFragment.enableLoadMore();
    }

    public void disableLoadMore() {
        CurrentFragment.disableLoadMore();
    }

    public void clearFlowList() {
        CurrentFragment.clearFlowList();
    }

    /**
     * Passes the sort the tab names: -1 none (type), 0 amount, 1 time.
     */
    public void setFlowList(List<AccountFlow> flowList) {
        CurrentFragment.setFlowList(flowList, postion - 1);
    }

    public void stopRefresh() {
        CurrentFragment.stopRefresh();
    }

    public void stopLoadMore() {
        CurrentFragment.stopLoadMore();
    }

    public void setRefreshTime(String formatCurrentTime) {
        CurrentFragment.setRefreshTime(formatCurrentTime);
    }

}
