/*
 * Builds and drives the web screen of a WebActivity. The constructor calls initUI at once, which
 * sets the layout, takes the activity's progress dialog, adds a navigation bar whose back view
 * reports clicks to the activity, and installs a WebViewClient. loadUrl and setTitle rely on the
 * views initUI creates. Each link clicked in the page loads in the same WebView, with the dialog
 * shown while the page loads.
 */
package com.cyderia.zz.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

public class WebViewHolder extends BaseViewHolder {

    private WebActivity mActivity = null;

    // 导航
    private NavigationBar mNavigationBar = null;

    private View mBackView = null;

    // 加载进度框
    private ZzProgressDialog dialog;

    private WebView webView = null;

    public WebViewHolder(WebActivity activity) {
        super(activity);
        this.mActivity = activity;
        initUI();
    }

    @Override
    protected void onActivityDestorying() {

    }

    private void initUI() {

        this.mActivity.setContentView(R.layout.activity_web);
        // The dialog belongs to the activity; the holder only shows and cancels it.
        dialog = this.mActivity.getProgressdialog();
        mNavigationBar = ViewUtil.initActionBar(mActivity, "");
        mNavigationBar.setTitle(R.string.app_name);
        mBackView = mNavigationBar.addLeftBackView();
        // The activity itself is the click listener, so WebActivity handles back clicks.
        mBackView.setOnClickListener(mActivity);

        webView = (WebView) mActivity.findViewById(R.id.webview_forum);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.d("转让", url);

                // Loading here and returning true keeps every link, whatever its host or scheme,
                // inside this WebView.
                webView.loadUrl(url);

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.cancel();
            }

        });

    }

    /**
     * @param url
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);

    }

    /**
     * @return the webView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * @return the mBackView
     */
    public View getBackView() {
        return mBackView;
    }

    /**
     * @param mTitle
     */
    public void setTitle(String mTitle) {
        if (mNavigationBar != null) {
            mNavigationBar.setTitle(mTitle);
        }

    }

}
