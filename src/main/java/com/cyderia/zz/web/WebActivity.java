/*
 * Shows a web page in a WebView with JavaScript enabled, taking the url and title from the
 * launching Intent's URLKey and TITLE extras or from saved state. On a fresh launch it appends
 * appKey and machineId query parameters and saves the result, so a restore reloads the same
 * address. The back key walks web history before leaving. A static listener registered through
 * regist answers JumpMessage events by opening this activity.
 */
package com.cyderia.zz.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.util.LogUtil;

public class WebActivity extends BaseActivity<WebViewHolder> implements
        View.OnClickListener {
    private final String TAG = WebActivity.class.getSimpleName();
    private String mUrl = "";
    private String mTitle = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewHolder = new WebViewHolder(this);
        if (savedInstanceState == null) {
            // try to find a url to load
            Intent intent = getIntent();
            if (intent != null) {
                mUrl = intent.getStringExtra("URLKey");
                mTitle = intent.getStringExtra("TITLE");
            }
        } else {
            mUrl = savedInstanceState.getString("URLKey");
            mTitle = savedInstanceState.getString("TITLE");
        }

        LogUtil.i(TAG, mUrl);

        if (savedInstanceState != null) {
            // the restored url already carries the parameters
        } else if(mUrl.contains("?")){
            mUrl = mUrl + "&appKey=" + MobclickAgent.getAppkey(this)+"&machineId=" + MobclickAgent.getMachineId(this);
        } else {
            mUrl = mUrl + "?appKey=" + MobclickAgent.getAppkey(this)+"&machineId=" + MobclickAgent.getMachineId(this);
        }
        LogUtil.i(TAG + "2", mUrl);
        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        mViewHolder.getWebView().getSettings().setJavaScriptEnabled(true);
        mViewHolder.loadUrl(mUrl);
        if (mTitle != null) {
            mViewHolder.setTitle(mTitle);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stored url already has the appended parameters, which is why onCreate skips
        // appending on restore.
        outState.putString("URLKey", mUrl);
        outState.putString("TITLE", mTitle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps to the previous page and the event is
        // consumed; the default handling runs only on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mViewHolder.getWebView().canGoBack()) {
            mViewHolder.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The header back view calls onBackPressed directly, so it skips the web-history check in
        // onKeyDown.
        if (v == mViewHolder.getBackView()) {
            this.onBackPressed();
        }
    }

    /**
     * Static, so it lives as long as the class and holds no WebActivity instance; it only asks the
     * message to start this class.
     */
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
        public final void onEvent(JumpToWebMessage args) {
            onMessage(args);
        }

        @Override
        public void onMessage(JumpMessage args) {
            args.jumpToActivity(WebActivity.class);
        }
    };

    /**
     * Must be called before JumpMessage events can open this screen.
     */
    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }
}
