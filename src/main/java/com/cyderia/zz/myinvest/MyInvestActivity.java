/*
 * Activity hosting the "my investments" tab pages; its view holder builds the whole screen during
 * onCreate. A static JumpMessage listener, registered through regist(), opens this activity
 * whenever a jump message reaches it. Because that listener is static, it is independent of any
 * instance, and unRegistListener removes nothing.
 */
package com.cyderia.zz.myinvest;

import android.os.Bundle;
import android.view.View;

import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToMyInvestMessage;

public class MyInvestActivity extends 
    BaseFragmentActivity<MyInvestPageViewHolder> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewHolder = new MyInvestPageViewHolder(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button from the view holder is handled; it routes through onBackPressed.
        if (v == mViewHolder.getBackButton()) {
            this.onBackPressed();
        }
    }

    @Override
    protected void unRegistListener() {
    }
    
    private static final IListener<JumpMessage> JumpListener
            = new IListener<JumpMessage>() {

        // Forwards to onMessage, which opens this activity for the jump message.
        public final void onEvent(JumpToMyInvestMessage msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(JumpMessage msg) {
            msg.jumpToActivity(MyInvestActivity.class);
        }
    };

    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }

}
