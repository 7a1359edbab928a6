/*
 * Shows the signed-in user's coupons in a pull-to-refresh list with three tabs (unused, used,
 * expired), fetched page by page through MessageCenter requests whose responses come back to
 * listener fields. onCreate fixes the coupon category in action, builds the views, shows the
 * loading dialog and asks for the first page of unused coupons. Switching tabs changes status,
 * passes it to MyQuanAdapter and reloads page 1. Tapping an unused coupon requests the loans it
 * can be used on and shows them in a popup window. The add button opens a code-redemption dialog
 * whose result reloads the list.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.doinvest.SoftIputCheck;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CommonResponse;
import com.cyderia.zz.message.http.ExchangeConponRequest;
import com.cyderia.zz.message.http.LoanListByCouponRequest;
import com.cyderia.zz.message.http.LoanListByCouponResponse;
import com.cyderia.zz.message.http.QuanRequest;
import com.cyderia.zz.message.http.QuanResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.QuanInvestListWindow;
import com.cyderia.zz.ui.indicator.IndicatorView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.HashMap;

public class MyQuanActivity extends BaseSimpleActivity implements PullListView.IXListViewListener {

    private static String TAG = "MyQuanActivity";
    private     PullListView lq_list;
    /**
     * Page number sent with each QuanRequest: onRefresh resets it to 1 and onLoadMore adds one,
     * and the response handler uses 1 to mean replace the list and anything else to mean append.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 20;
    private MyQuanAdapter adapter;
    private IndicatorView mIndicatorView;
    /**
     * Status filter sent to the server and copied into the adapter's type: 1 unused (the default,
     * matching the first tab), 2 used, 0 expired.
     */
    private int status = 1;
    private SoftIputCheck softCheck;
    private View add_conpon, noData;
    private ExchangeVoucherDialog mExchangeVoucherDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_quan_activity);
        // The category must be set before initView, because initView reads it to decide whether to
        // hide the "used" tab; with INVEST_CONPON all three tabs stay.
        this.action = MyQuanActivity.INVEST_CONPON;
        initView();
        // The loading dialog shown here stays up until the QuanResponse listener cancels it.
        getDialog().show();
        MessageCenter.getInstance().sendMessage(new QuanRequest(status, mCurrentPage, mPageSize, this.action));

    }

    /**
     * Coupon category passed in every QuanRequest; it is one of the two constants below.
     */
    private int action;
    // 投资券
    public static final int INVEST_CONPON = 0;
    // 活钱卷
    public static final int LIVE_CONPON = 1;

    /**
     * Handles coupon-page responses: cancels the loading dialog, ends the pull-refresh animation
     * and merges the page into the adapter.
     */
    private final IListener<QuanResponse> responseListener = new IListener<QuanResponse>() {
        public void onEventMainThread(QuanResponse msg) {
            onMessage(msg);
        }

        public void onMessage(QuanResponse msg) {
            getDialog().cancel();
            responsed(msg);
        }

        private void responsed(QuanResponse msg) {
            lq_list.stopRefresh();
            lq_list.setRefreshTime(UITextUtils.formatCurrentTime());
            // On page 1 the old rows are dropped so a refresh or tab switch replaces the list. For
            // example, page 1 with 5 coupons leaves 5 rows, and a later page 2 with 3 coupons
            // makes 8.
            if (mCurrentPage == 1) {
                adapter.getQuanList().clear();
            }
            adapter.getQuanList().addAll(msg.getQuanList());
            // The empty-state view is shown only when the merged list has no rows.
            if (adapter.getCount() > 0) {
                noData.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        }
    };

    /**
     * Passes the loans-for-coupon response to the activity's responsed(LoanListByCouponResponse)
     * overload, which either shows a toast or opens the loan popup.
     */
    private final IListener<LoanListByCouponResponse> loanListResponseListener = new IListener<LoanListByCouponResponse>() {

        public void onEventMainThread(LoanListByCouponResponse msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(LoanListByCouponResponse msg) {
            MyQuanActivity.this.responsed(msg);
        }

    };
    private IListener<CommonResponse> commonListener = new IListener<CommonResponse>() {

        public void onEventMainThread(CommonResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(CommonResponse msg) {
            CommonResponse response = msg;
            // Only responses carrying the exact tag sent with ExchangeConponRequest in the
            // add-coupon dialog are handled here; CommonResponses with any other tag are ignored
            // and leave the dialog alone.
            if (response.getTag().equals(MyQuanActivity.class.getName() + "exchangeCouponCode")) {
                getDialog().cancel();
                if (response.isRequestSuccess()) {
                    ViewUtil.showToast(MyQuanActivity.this, "兑换成功");
                    mExchangeVoucherDialog.cancell();
                    // After a successful redemption the list reloads from page 1 so the new coupon
                    // appears.
                    onRefresh();
                } else {
                    showMsg(response.getErrorMessage());
                }
            }
        }
    };
    Button help;
    String helpUrl;

    /**
     * Subscribes all three response listeners; unRegListener removes the same three, so add or
     * remove a listener in both places.
     */
    @Override
    protected void regListener() {
        super.regListener();
        MessageCenter.getInstance().registListener(responseListener);
        MessageCenter.getInstance().registListener(loanListResponseListener);
        MessageCenter.getInstance().registListener(commonListener);
    }

    @Override
    protected void unRegListener() {
        super.unRegListener();
        MessageCenter.getInstance().unRegistListener(responseListener);
        MessageCenter.getInstance().unRegistListener(loanListResponseListener);
        MessageCenter.getInstance().unRegistListener(commonListener);
    }

    @Override
    protected void initView() {
        NavigationBar bar = ViewUtil.initActionBar(this, "");
        bar.setTitle("我的投资券");

        add_conpon = findViewById(R.id.add_conpon);
        noData = findViewById(R.id.nodata);

        // Watches the soft keyboard on the root view: closing it dismisses the redemption dialog,
        // and opening it does nothing.
        if (softCheck == null) {
            softCheck = new SoftIputCheck(this, findViewById(R.id.root)) {

                @Override
                public void open() {

                }

                @Override
                public void close() {
                    // close can fire before the redemption dialog has been created on the first
                    // click, so any exception from the dismiss call is caught and printed.
                    try {
                        mExchangeVoucherDialog.dimiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            };
        }
        softCheck.regestListener();
        bar.addLeftBackView();
        add_conpon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The redemption dialog is built and initialised once, on the first click, and
                // then reused by later clicks.
                if (mExchangeVoucherDialog == null) {
                    mExchangeVoucherDialog = new ExchangeVoucherDialog(MyQuanActivity.this) {

                        @Override
                        void got(String string) {
                            MyQuanActivity.this.getDialog().show();
                            // The tag is the class name plus a fixed suffix, and commonListener
                            // compares it character for character, so both strings must stay the
                            // same.
                            MessageCenter.getInstance().sendMessage(new ExchangeConponRequest(string,
                                    MyQuanActivity.class.getName() + "exchangeCouponCode"));
                        }

                    };
                    mExchangeVoucherDialog.initDialog();
                }
                mExchangeVoucherDialog.show();
            }
        });
        lq_list = (PullListView) findViewById(R.id.mq_list);
        lq_list.setXListViewListener(this);
        adapter = new MyQuanAdapter(this);
        lq_list.setAdapter(adapter);

        mIndicatorView = (IndicatorView) findViewById(R.id.indicator);
        String[] tabStrs = new String[] { "未使用", "已使用", "已过期" };
        mIndicatorView.setTabs(tabStrs);
        // With the live category the second tab ("used") is hidden.
        if (this.action == LIVE_CONPON) {
            this.mIndicatorView.getmRadioTitleButtons()[1].setVisibility(View.GONE);
        }
        mIndicatorView.setOnPageSwitchedListener(new IndicatorView.OnPageSwitchedListener() {
            @Override
            public void onPageSwitched(int oldIndex, int newIndex) {
                // Each tab sets status and the adapter type to the same code, then reloads page 1;
                // only the unused tab keeps the add button. The loading dialog shown here is
                // cancelled when the QuanResponse arrives.
                getDialog().show();
                switch (newIndex) {
                case 0:

                    add_conpon.setVisibility(View.VISIBLE);
                    status = 1;
                    adapter.setType(status);
                    onRefresh();
                    break;
                case 1:
                    add_conpon.setVisibility(View.GONE);
                    status = 2;
                    adapter.setType(status);
                    onRefresh();
                    break;
                case 2:
                    add_conpon.setVisibility(View.GONE);
                    status = 0;
                    adapter.setType(status);
                    onRefresh();
                    break;
                }

            }
        });
        // Only pull-to-refresh is enabled on the list; loading more by pulling up is turned off.
        lq_list.setPullLoadEnable(false);
        lq_list.setPullRefreshEnable(true);
        lq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Quan quan = adapter.getItem(position);
                // Only coupons on the unused tab (type 1) react to a tap: they send a
                // loans-for-coupon request and log a usage event with the user id.
                if (adapter.getType() == 1
                        ) {
                    getDialog().show();
                    MessageCenter.getInstance().sendMessage(new LoanListByCouponRequest(quan.getId()));
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("userid", String.valueOf(Login.getInstance().getUserId()));
                    MobclickAgent.onEvent(MyQuanActivity.this, "dc_check_investcoupon_userange", hashMap);

                }
            }

        });

    }

    /**
     * Reloads from page 1 with the current status and category; the response then replaces the
     * adapter's rows.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        MessageCenter.getInstance().sendMessage(new QuanRequest(status, mCurrentPage, mPageSize, this.action));
    }

    /**
     * Asks for the next page; its response is appended, not replaced.
     */
    @Override
    public void onLoadMore() {
        mCurrentPage++;
        MessageCenter.getInstance().sendMessage(new QuanRequest(status, mCurrentPage, mPageSize, this.action));
    }

    /**
     * An empty loan list gives a toast. Otherwise the loans are shown in a popup centred on the
     * list's root view. The loading dialog is cancelled in both branches.
     */
    private void responsed(LoanListByCouponResponse msg) {
        if (msg.getLoanList().isEmpty()) {
            getDialog().cancel();
            ViewUtil.showToast(this, "暂无可用的投资项目");
        } else {
            QuanInvestListWindow listWindow = new QuanInvestListWindow(this, msg.getLoanList());
            listWindow.showAtLocation(lq_list.getRootView(), Gravity.CENTER, 0, 0);
            getDialog().cancel();
        }
    }

}
