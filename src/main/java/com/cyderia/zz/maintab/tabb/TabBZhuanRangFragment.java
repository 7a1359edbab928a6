/*
 * Requests paged loan lists through MessageCenter and fills a ZhuanRangViewHolder from the
 * responses. Resume, pull-to-refresh and a first or forced intent request page 1 with size 20,
 * while load-more asks for the next page. The response listener is registered in initUI and
 * removed in unRegistListener. It takes the paging state from the server, clears the list on page
 * 1 and appends otherwise, and turns load-more on or off. Item clicks require a login and
 * completed user info before a JumpToLoanDetailMessage is built.
 */
package com.cyderia.zz.maintab.tabb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.TabPageFragment;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ZhuanRangListResponse;
import com.cyderia.zz.message.http.ZhuanRanglistHttpRequestMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLoanDetailMessage;
import com.cyderia.zz.message.jump.JumpToMainTabBMessage;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

public class TabBZhuanRangFragment extends TabPageFragment<ZhuanRangViewHolder>
		implements
			PullListView.IXListViewListener,
			View.OnClickListener {
    /**
     * Paging state, overwritten from each successful response. mCurrentPage stays 0 until the
     * first request.
     */
    private int mCurrentPage = 0;
    private int mPageSize = 20;
    private int mPageCount = 0;
    private static final int CHECK_MSG_CODE = 101;
    /**
     * Static and shared by every instance. It receives messages only after regist() is called, and
     * it handles each jump message by targeting MainTabActivity.
     */
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

        public final void onEvent(JumpToMainTabBMessage message) {
            onMessage(message);
        }

        @Override
        public void onMessage(JumpMessage message) {
            message.jumpToActivity(MainTabActivity.class);
        }
    };

    /**
     * Forwards responses to loanListResponsed. It receives them only while registered, between
     * initUI and unRegistListener.
     */
    private final IListener<ZhuanRangListResponse> zhuanRangListResponseListener = new IListener<ZhuanRangListResponse>() {
        public void onEventMainThread(ZhuanRangListResponse zhuanRangListHttpResponseMessage) {
            onMessage(zhuanRangListHttpResponseMessage);
        }

        @Override
        public void onMessage(ZhuanRangListResponse zhuanRangListHttpResponseMessage) {
            loanListResponsed(zhuanRangListHttpResponseMessage);
        }
    };
	private MainTabActivity mMainTabActivity;

	public TabBZhuanRangFragment() {
	}

	public TabBZhuanRangFragment(MainTabActivity mMainTabActivity) {
		this.mMainTabActivity = mMainTabActivity;
	}

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken from the host activity here, so the field is set even when the no-argument
		// constructor was used.
		mMainTabActivity = (MainTabActivity) getActivity();
		if (mViewHolder == null) {
			mViewHolder = new ZhuanRangViewHolder(this, inflater);
		}
		MessageCenter.getInstance().registListener(
				zhuanRangListResponseListener);
		return mViewHolder.getView();
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();

	}

	/**
	 * Creates the view holder on demand with the activity's inflater, so mMainTabActivity must
	 * already be set, either by the constructor or by initUI.
	 */
	public PullListView getLisview() {
		if (mViewHolder == null) {
			mViewHolder = new ZhuanRangViewHolder(this,
					mMainTabActivity.getLayoutInflater());
		}
		return mViewHolder.getmListView();
	}

	@Override
	protected void exeIntent(Intent intent) {
        if (intent != null) {
            boolean foreceUpdate = intent.getBooleanExtra("KEY_FORECE_LOAD_DATA", false);
            // Loads only on the first intent, or when the extra KEY_FORECE_LOAD_DATA is true.
            // Setting the flag makes later intents skip loading.
            if (!mLoadDataFirstTime || foreceUpdate) {
                mLoadDataFirstTime = true;
                // Resetting to 0 and incrementing always requests page 1.
                mCurrentPage = 0;
                mCurrentPage++;
                mViewHolder.showProgress();
                setPage();
                MessageCenter.getInstance().sendMessage(
                        new ZhuanRanglistHttpRequestMessage(mCurrentPage, mPageSize));
            }
        }
    }

	/**
	 * Returns true only when the user is logged in. Otherwise it opens LoginActivity and returns
	 * false.
	 */
	boolean toWhere() {
		boolean flag = false;

		if (StateManager.isUserLogined()) {
			flag = true;// 用户已登录

		} else {
			Intent login = new Intent(mMainTabActivity, LoginActivity.class);
			mMainTabActivity.startActivity(login);
		}
		return flag;

	}

	void setPage() {
		// Restores the page size to 20 before each request, because a response may have replaced
		// mPageSize with the server's value.
		mPageSize = 20;
	}

	@Override
	public void onRefresh() {
		// Skipped while the loading dialog is showing, so no second request starts alongside the
		// one from exeIntent.
		if (!mViewHolder.isLoadingDialogShowing()) {
			MszzStat.onEvent(getActivity(), "event_id_pull_down_list");
			mCurrentPage = 0;
			mCurrentPage++;
			setPage();
			MessageCenter.getInstance().sendMessage(
					new ZhuanRanglistHttpRequestMessage(mCurrentPage, mPageSize));
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the next page. A successful response then replaces mCurrentPage with the page
		// number the server returns.
		int nextPage = mCurrentPage + 1;
		setPage();
		MessageCenter.getInstance().sendMessage(
				new ZhuanRanglistHttpRequestMessage(nextPage, mPageSize));
	}

	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(
				zhuanRangListResponseListener);
	}

	private void loanListResponsed(
	        ZhuanRangListResponse zhuanRangListHttpResponseMessage) {
        // The refresh and progress indicators stop before the result is checked, so a failed or
        // null response also ends them.
        mViewHolder.stopRefresh();
        mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());
        mViewHolder.dismissProgress();
        if (zhuanRangListHttpResponseMessage == null) {
            getBaseActivity().toastMsg(
                    R.string.local_unknown);
        } else {
            if (zhuanRangListHttpResponseMessage.isRequestSuccess()) {
                mCurrentPage = zhuanRangListHttpResponseMessage.getCurrentPage();
                mPageCount = zhuanRangListHttpResponseMessage.getPageCount();
                mPageSize = zhuanRangListHttpResponseMessage.getPageSize();
                // Page 1 clears first because the adapter appends. For example, page 2 of 3
                // appends and keeps load-more on since 2 < 3, while page 3 appends and turns it
                // off.
                if (mCurrentPage == 1) {
                    mViewHolder.clearLoanList();
                }
                mViewHolder.setLoanList(zhuanRangListHttpResponseMessage
                        .getLoanList());
                if (mCurrentPage < mPageCount) {
                    mViewHolder.enableLoadMore();
                } else {
                    mViewHolder.disableLoadMore();
                }
            } else {
                getBaseActivity().toastMsg(
                        zhuanRangListHttpResponseMessage.getErrorMessage());
            }
        }
    }
    @Override
    public void onConfirm(int msgCode) {
        super.onConfirm(msgCode);
        // The confirm coming from the user-info alert raised in onClick continues with
        // Login.doUserInfoReady.
        if (msgCode == CHECK_MSG_CODE) {
            Login.doUserInfoReady(getActivity());
        }
    }
    @Override
    public void onClick(View v) {
        if (toWhere()) {
            if (!Login.isUserInfoReady()) {
                int[] res = Login.getUserInfoAlertMsgResId();
                // Needs at least two resource IDs for the message and the alert. Otherwise no
                // alert is shown.
                if (res != null && res.length > 1) {
                    alertCancelableMsg(res[0], CHECK_MSG_CODE, res[1]);
                }
            } else {
                // The loop body runs exactly once.
                do {
                    if (v != null && v.getTag() != null
                            && v.getTag() instanceof LoanIntro) {
                        LoanIntro loan = (LoanIntro) v.getTag();
                        // Passes the product of minInvestUnit and minInvestorNum as a string, so
                        // 100 and 2 give 200.
                        JumpToLoanDetailMessage msg = new JumpToLoanDetailMessage(getActivity(), loan.loanId,
                                "doBuy", true, loan.minInvestUnit*loan.minInvestorNum + "", loan);
                        msg.addIntentDatas();
                    }
                } while (false);
            }
        }

    }
    /**
     * Must be called for the static JumpListener to receive jump messages.
     */
    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }
}
