/*
 * Shows one account flow record. onCreate takes a flow id from the launching intent or from saved
 * state and registers a response listener. When the id is positive it shows progress and sends a
 * detail request through MessageCenter. The reply comes back on responseListener, which fills
 * FlowDetailViewHolder or toasts an error. A separate static jump listener, installed once through
 * regist(), opens this activity when a flow-detail jump message is sent, as FlowListActivity does
 * on item click.
 */
package com.cyderia.zz.accountflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.FlowDetailHttpRequestMessage;
import com.cyderia.zz.message.http.FlowDetailHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToFlowDetailMessage;
import com.evveria.app.R;

//流水详情
public class FlowDetailActivity extends BaseActivity<FlowDetailViewHolder> implements View.OnClickListener {

    /**
     * Zero means no id was supplied; onCreate then sends no request and the fields stay empty.
     */
    private long mFlowId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                mFlowId = intent.getLongExtra("FlowIdIntentKey", 0);
            }
        } else {
            // Read under the same key onSaveInstanceState writes, so a recreated activity requests
            // the same record again.
            mFlowId = savedInstanceState.getLong("FlowIdIntentKey");
        }
        mViewHolder = new FlowDetailViewHolder(this);
        MessageCenter.getInstance().registListener(responseListener);
        if (mFlowId > 0) {
            mViewHolder.showProgress();
            MessageCenter.getInstance().sendMessage(new FlowDetailHttpRequestMessage(mFlowId));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("FlowIdIntentKey", mFlowId);
    }

    @Override
    protected void unRegistListener() {
        super.unRegistListener();
        // Removes the listener instance registered in onCreate, so later replies no longer reach
        // this activity's holder.
        MessageCenter.getInstance().unRegistListener(responseListener);
    }

    @Override
    public void onClick(View v) {
        if (v == mViewHolder.getBackView()) {
            finishActivityAndNotSetResult();
        }
    }

    private final IListener<FlowDetailHttpResponseMessage> responseListener = new IListener<FlowDetailHttpResponseMessage>() {

        public void onEventMainThread(FlowDetailHttpResponseMessage event) {
            onMessage(event);
        }

        @Override
        public void onMessage(FlowDetailHttpResponseMessage event) {
            responsed(event);
        }

    };

    private void responsed(FlowDetailHttpResponseMessage msg) {
        // finish loading
        mViewHolder.dismissProgress();
        // A null message still clears the progress above and shows a generic local error.
        if (msg == null) {
            toastMsg(R.string.local_unknown);
        } else if (msg.isRequestSuccess()) {
            mViewHolder.setData(msg.getFlow());
        } else {
            toastMsg(msg.getErrorMessage());
        }
    }

    //监听Jump消息
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
        public final void onEvent(JumpToFlowDetailMessage msg) {
            onMessage(msg);
        }

        public void onMessage(JumpMessage message) {
            // Each jump message reaching this listener opens FlowDetailActivity; onEvent accepts
            // only JumpToFlowDetailMessage and hands it here.
            message.jumpToActivity(FlowDetailActivity.class);
        }
    };

    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }
}
