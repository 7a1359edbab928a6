/*
 * Pass-through activity that takes a serialized NotifyMessage from the "msg" extra, starts the
 * screen it maps to, or the startup screen if none is present, and closes itself at once.
 */
package com.cyderia.zz.push;

import android.content.Intent;
import android.os.Bundle;

import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.startup.StartupActivity;

public class PushDeatailActivity extends BaseSimpleActivity {
    private NotifyMessage mNotifyMessage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotifyMessage = (NotifyMessage)getIntent().getSerializableExtra("msg");
        go();
    }
    
    protected void go() {
        if (mNotifyMessage != null) {
            startActivity(mNotifyMessage.getNotificationIntent(PushDeatailActivity.this));
        }
        else {
            startActivity(new Intent(this, StartupActivity.class));
        }
        // Finishing here keeps this screen out of the back stack.
        finish();
    }
}
