/*
 * Shows a web page inside the app and links it to native screens and sharing. onCreate reads the
 * URL from the intent and prepares it through CommonUtils. It adds appKey and machineId query
 * parameters, sets up the navigation bar, the WebView clients and two JavaScript bridges, then
 * loads the page. Each page start updates the right-hand buttons and the current URL, which the
 * title callback uses as the key of a title cache. The share button and the shareToSNS bridge call
 * ask PartnerPresenterImpl for share data, which refreshUI turns into a share dialog on the main
 * thread, while send calls reach an H5ToActivity helper that can call page JavaScript back.
 */
package com.cyderia.zz.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.partner.Constants;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.ShareFriendsBean;
import com.cyderia.zz.partnershare.ShareActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivityNomal extends BaseSimpleActivity implements IPartnerView{

	private final String TAG = WebActivityNomal.class.getSimpleName();

	private WebView webView = null;

	private LinearLayout llRootView;

	/**
	 * Shown on every page start and cancelled on every page finish.
	 */
	private ZzProgressDialog dialog;

	private NavigationBar mNavigationBar;

	private View left;

	private View rightShare;

	private Button rightBtn;

	// 标题设置相关
	private String mCurrentUrl;

	/**
	 * Page titles keyed by URL, filled by onReceivedTitle under mCurrentUrl and read back in
	 * onPageFinished.
	 */
	private Map<String, String> titles = new HashMap<String, String>();
	
	private PartnerPresenterImpl mPartnerPresenter = null;
	
	private ShareActivity shareActivity = null;

	/**
	 * Set by the shareToSNS bridge and passed as investType when refreshUI opens the share dialog;
	 * it stays 0 until that bridge is called.
	 */
	private int mInvestType;

	/**
	 * Created with the activity, so its Runnables run on the main thread; refreshUI and
	 * showLoadFailMsg post their UI work here whatever thread calls them.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Created lazily by doAfterH5Jump on the first send call and stays null if the page never
	 * calls send.
	 */
	private H5ToActivity mH5ToActivity;

	/** The host of the page this screen opened; only its pages load here, beside the bridges. */
	private String mHost;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_nomal);

		dialog = ViewUtil.getProgressDialog(WebActivityNomal.this);

			String mUrl = getIntent().getStringExtra("URLKey");
			// The host comes from the URL as passed in, before CommonUtils prepares it, and
			// shouldOverrideUrlLoading compares every later link against it.
			mHost = URI.create(mUrl).getHost();
			// A host containing "msok" is prepared by initHhrUrl; any other host is prepared by
			// initBannerUrl.
			if (mHost.contains("msok")) {
				mUrl = CommonUtils.initHhrUrl(mUrl);
			} else {

				mUrl = CommonUtils.initBannerUrl(mUrl);

			}
			if(mUrl.contains("?")){
				mUrl += "&appKey="
						+ MobclickAgent.getAppkey(this) + "&machineId="
						+ MobclickAgent.getMachineId(this);
			}else{
				mUrl += "?appKey="
						+ MobclickAgent.getAppkey(this) + "&machineId="
						+ MobclickAgent.getMachineId(this);
			}
			
			Log.e("url", mUrl);

		mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle(R.string.app_name);
		left = mNavigationBar.addLeftBackView();
		// showShareButton sets the visibility of these two views, and the text button's label and
		// click action, on each page start.
		rightShare = mNavigationBar.addRightView(R.drawable.auto_share);
		rightBtn = mNavigationBar.addRightTextBtn();

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebActivityNomal.this.onBackPressed();
			}
		});

		rightShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The request carries userId from the login state plus fixed inviteType 1,
				// msydChannel 2 and subChannel 201. mInvestType is not set here, so the dialog
				// gets whatever value the last shareToSNS call left.
				JSONObject body = new JSONObject();
				try {
					body.put("userId", String.valueOf(Login.getInstance().getUserId()));
					body.put("inviteType", String.valueOf(1));
					body.put("msydChannel", String.valueOf(2));
					body.put("subChannel", String.valueOf(201));
					// The flag 1 passed here is the flag refreshUI checks before opening the share
					// dialog.
					new PartnerPresenterImpl(WebActivityNomal.this).loadUrl(false,"body="+body.toString(),1);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		webView = (WebView) findViewById(R.id.webview_forum);
		llRootView = (LinearLayout) findViewById(R.id.root_view);
		// 设置默认参数
		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the two bridges below to be callable from the page.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				LogUtil.i(TAG, url);

				// Every branch returns true, so WebView never follows a link by itself: tel: links
				// open the dialer, other hosts leave the app, and same-host links are loaded
				// explicitly.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WebActivityNomal.this.startActivity(intent);
				} else if (!mHost.equals(Uri.parse(url).getHost())) {
					// Another site's page opens in the browser, out of reach of the bridges.
					WebActivityNomal.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					// This starts a normal page load, so onPageStarted and onPageFinished still
					// run for it.
					webView.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The URL recorded here is the key onReceivedTitle stores the title under, so it
				// has to be set before the title arrives.
				dialog.show();
				mCurrentUrl = url;

				showShareButton(url);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.cancel();
				// Reapplies a title cached for this URL, for example when going back to a page
				// whose title was received earlier.
				String title = titles.get(url);
				if (!CommonUtils.isNull(title)) {
					mNavigationBar.setTitle(title);
				}
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A null title is stored as an empty string, so the URL still gets a cache entry
				// but no title is shown.
				if (CommonUtils.isNull(title)) {
					title = "";
				}
				titles.put(mCurrentUrl, title);
				if (!CommonUtils.isNull(title)) {
					mNavigationBar.setTitle(title);
				}
			}

		});

		// Pages reach this object as window.androidjs, and WebView calls its methods on a
		// background thread, not the main thread.
		webView.addJavascriptInterface(new Object() {

			/**
			 * 分享
			 */
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void share(String title, String shareUrl, String shareContent, String shareImage) {
				try {
					// ViewUtil.doShare takes the content and image before the URL, a different
					// order from this method's parameters.
					ViewUtil.doShare(WebActivityNomal.this, title, shareContent, shareImage, shareUrl);
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}

			}

			/**
			 * 跳app的原生页面 带参
			 */
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void send(String json) {
				LogUtil.e("", json);
				JSONObject jsono = new JSONObject();
				// The page's JSON goes unchanged to doAfterH5Jump.
				doAfterH5Jump(json);
			}

			/**
			 * 触发分享
			 */
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void shareToSNS(int investType) {
				// Stored for refreshUI, which opens the dialog once the presenter answers.
				mInvestType = investType;
				JSONObject body = new JSONObject();
				try {
					body.put("userId", String.valueOf(Login.getInstance().getUserId()));
					body.put("inviteType", String.valueOf(1));
					body.put("msydChannel", String.valueOf(2));
					// This is the same request as the share button sends, except that subChannel
					// comes from AppConfig.
					body.put("subChannel", AppConfig.SUB_CHANNEL);
					new PartnerPresenterImpl(WebActivityNomal.this).loadUrl(false,"body="+body.toString(),1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, "androidjs");

		// A second bridge, window.android, exposes only send, so pages using either name reach
		// doAfterH5Jump.
		webView.addJavascriptInterface(new Object() {

			/**
			 * 跳app的原生页面 带参
			 */
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void send(String json) {
				LogUtil.e("", json);
				JSONObject jsono = new JSONObject();
				try {
					jsono.put("callMethod", "toAppPage");
					JSONObject chilid = new JSONObject();
					chilid.put("pageName", "11111");
					JSONObject chilids = new JSONObject();
					chilids.put("userName", "1111");
					chilid.put("pageParams", chilids);
					jsono.put("parameters", chilid);
					LogUtil.e("", jsono.toString());
				} catch (JSONException e) {

					e.printStackTrace();
				}
				doAfterH5Jump(json);
			}

		}, "android");

		LogUtil.i(TAG, "banner URL = " + mUrl);
		
		// This first load comes straight from loadUrl, which does not pass through
		// shouldOverrideUrlLoading.
		webView.loadUrl(mUrl);
	}

	
	@SuppressWarnings("deprecation")
	private void showShareButton(String mUrl){
		// The label is set on every page start, even when the button ends up hidden.
		rightBtn.setText("\u9080\u8bf7\u660e\u7ec6");
		if (mUrl.contains("entranceList")) {
			rightShare.setVisibility(View.GONE);
			rightBtn.setVisibility(View.VISIBLE);
			// Each matching page start replaces the listener, so one click action is attached at a
			// time.
			rightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the award detail URL from Constants in a new instance of this screen.
					WebActivityNomal.this.goToPartnerH5(Constants.PARTNER_AWRARD_DETAIL, "\u9080\u8bf7\u660e\u7ec6");
				}
			});

		} else if (mUrl.contains("partnerPage")) {
			rightShare.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
		} else if (mUrl.contains( "award-detail")) {
			rightShare.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
		} else {
			rightShare.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called from the bridge threads. parseJson receives the raw JSON text, and doAfterH5 answers
	 * back through the page's JavaScript.
	 */
	protected void doAfterH5Jump(String json) {
		LogUtil.i("toAppPage", json);

		// One helper serves every call of this page, so its listeners are registered once.
		if (mH5ToActivity == null) {
			mH5ToActivity = new H5ToActivity(this) {

				@Override
				public void doAfterH5(String methordName, String result) {
					// Calls the named page function with the result as one quoted string, e.g.
					// methordName "cb" and result "ok" give "javascript:cb('ok')".
					WebActivityNomal.this.webView.loadUrl("javascript:" + methordName + "('" + result + "')");

				}
			};
		}

		mH5ToActivity.parseJson(json);
	}

	@Override
	public void finish() {
		// Removing the decor view's children detaches the WebView from the window before the
		// activity finishes, and exceptions are ignored so super.finish still runs.
		try {
			ViewGroup vg = (ViewGroup) getWindow().getDecorView();
			vg.removeAllViews();
		} catch (Exception e) {

		}

		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is paused with the activity and resumed again in onResume.
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper exists only if the page called send, so its listeners are unregistered only
		// in that case.
		if (mH5ToActivity != null) {
			mH5ToActivity.unRegListener();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onBackPressed() {

		// Back first steps through the WebView's history; only on the first page does the activity
		// handle back and close.
		if (webView.canGoBack()) {

			webView.goBack();

		} else {
			super.onBackPressed();

		}

	}

	public LinearLayout getRootView() {
		return llRootView;
	}

	public WebView getWebView() {
		return webView;
	}
	
	@Override
	public void refreshUI(final Object data, int flag) {


		// Only flag 1 with non-null data opens the dialog, and the data is cast to
		// ShareFriendsBean, so another type would fail inside the posted Runnable.
		if(flag ==1 && data!=null){
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {

					// inviteType is fixed at "1" and investId is null, while investType is the
					// last value shareToSNS stored.
					openShare(String.valueOf(((ShareFriendsBean) data).getUserId()), ((ShareFriendsBean) data).getTitle(), ((ShareFriendsBean) data).getContent(),
							((ShareFriendsBean) data).getLink(), ((ShareFriendsBean) data).getImageUrl(),((ShareFriendsBean) data).getInviteCode(),
							"1", null, String.valueOf(mInvestType));
				}
			});
		}
	
		
	}

	@Override
	public void showLoadFailMsg(final String msg, int api) {

		// The toast is posted to the main thread because the caller's thread is not known; the api
		// argument is not used.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {

				ViewUtil.showToast(WebActivityNomal.this, msg);
			}
		});
		
	
	}

	@Override
	public void reLogin(int api) {



	}
	
	/**
	 * @Description:打开分享弹框
	 */
	private void openShare(final String userId, final String title, final String content, final String link, final String logo, final String inviteCode,
			final String inviteType, final String investId, final String investType) {

		// Dismissing the previous dialog first keeps at most one share dialog on screen when
		// shares are requested repeatedly.
		if (shareActivity != null) {
			shareActivity.dismiss();
		}
		shareActivity = new ShareActivity(WebActivityNomal.this, R.style.dialog, userId, title, content,
				link, logo, inviteCode, 1, inviteType, investId, investType, true);
		// Set between construction and show: bottom gravity, no padding, full width and wrapped
		// height place the dialog along the bottom edge, and it slides in with the input-method
		// animation.
		Window dialogWindow = shareActivity.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
		shareActivity.setCancelable(true);
		shareActivity.show();
	}
	
	private void goToPartnerH5(String url, String title) {
		
		// The new instance runs onCreate again, so this URL also gets the host-based preparation
		// and the appKey and machineId parameters.
		Intent mIntent = new Intent(this, WebActivityNomal.class);
		mIntent.putExtra("TITLE", title);
		mIntent.putExtra("URLKey", url);
		startActivity(mIntent);
		
		
	}
}
