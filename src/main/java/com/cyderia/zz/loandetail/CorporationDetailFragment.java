/*
 * Loads and shows a corporation's verification details for a loan. initUI builds a
 * CorporationDetailViewHolder from the host activity and returns its view. onCreate(long) then
 * registers responseListener, shows progress and requests the details, and the reply reaches
 * loanInfoResponsed, which hides progress and either fills the holder or shows a toast.
 * unRegistListener removes the response listener. A separate static listener for jump messages is
 * registered only through regist.
 */
package com.cyderia.zz.loandetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseFragment;
import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CorporationDetailHttpRequestMessage;
import com.cyderia.zz.message.http.CorporationDetailHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToCorporationDetailMessage;
import com.evveria.app.R;

public class CorporationDetailFragment extends BaseFragment<CorporationDetailViewHolder> implements View.OnClickListener {
    private long mLoanId = 0;

    /**
     * Static, so it is shared by every instance and not tied to any fragment's lifecycle.
     */
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
        public final void onEvent(JumpToCorporationDetailMessage message) {
            onMessage(message);
        }

        @Override
        public void onMessage(JumpMessage message) {
        }
    };

    /**
     * Needs initUI to have run first, since it uses mViewHolder; the listener is registered before
     * the request goes out.
     */
    protected void onCreate(long loanId) {
        MessageCenter.getInstance().registListener(responseListener);
        mViewHolder.showProgress();
        MessageCenter.getInstance().sendMessage(new CorporationDetailHttpRequestMessage(loanId));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        mViewHolder.getBackView();
    }

    @Override
    protected void unRegistListener() {
        MessageCenter.getInstance().unRegistListener(responseListener);
    }

    private final IListener<CorporationDetailHttpResponseMessage> responseListener = new IListener<CorporationDetailHttpResponseMessage>() {

        public void onEventMainThread(CorporationDetailHttpResponseMessage message) {
            onMessage(message);
        }

        @Override
        public void onMessage(CorporationDetailHttpResponseMessage message) {
            loanInfoResponsed(message);
        }
    };


    private void loanInfoResponsed(CorporationDetailHttpResponseMessage msg) {
        // Progress is hidden first so it closes whether the reply is null, a failure or a success.
        mViewHolder.dismissProgress();
        if (msg == null) {
            ViewUtil.showToast(context, R.string.local_unknown);
        } else {
            if (msg.isRequestSuccess()) {
                mViewHolder.setData(msg);
            } else {
                ViewUtil.showToast(context, msg.getErrorMessage());
            }
        }
    }

    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host context must be a BaseFragmentActivity, or this cast throws ClassCastException.
        mViewHolder = new CorporationDetailViewHolder((BaseFragmentActivity) context);
        return mViewHolder.getView();
    }
}
