/*
 * Drives the invest tab: it pages a loan list, shows a banner, and sends a tapped loan to a
 * promotion web page, to a risk-evaluation check before the invest screen, or to partner pages.
 * Requests go out through the MessageCenter singleton. Answers come back to listener fields that
 * initUI registers and unRegistListener drops, while the two evaluation listeners are registered
 * only for the request in flight and unregister themselves. mCurrentPage, mPageSize and mPageCount
 * are shared by the refresh, load-more and response paths, and onClick sets loanToInvest before
 * goToInvest reads it.
 */
package com.cyderia.zz.maintab.tabb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.ActivityUrlBean;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.doinvest.InvestExperenceActivity;
import com.cyderia.zz.doinvest.InvsestActivity2;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.TabPageFragment;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.BannerHttpRequestMessage;
import com.cyderia.zz.message.http.BannerHttpResponseMessage;
import com.cyderia.zz.message.http.EvaluationCheckRequest;
import com.cyderia.zz.message.http.EvaluationCheckResponse;
import com.cyderia.zz.message.http.InsertEvaluationRequest;
import com.cyderia.zz.message.http.InsertEvaluationResponse;
import com.cyderia.zz.message.http.LoanListActivityConfigRequest;
import com.cyderia.zz.message.http.LoanListActivityConfigResponse;
import com.cyderia.zz.message.http.LoanListHttpRequestMessage;
import com.cyderia.zz.message.http.LoanListHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToMainTabBMessage;
import com.cyderia.zz.partner.Constants;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.PageDetailBean;
import com.cyderia.zz.partner.bean.PartnerSwitchBean;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.util.PicManager;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

public class TabInvestFragment extends TabPageFragment<TabBViewHolder> implements PullListView.IXListViewListener, View.OnClickListener,
IPartnerView{
	private final String TAG = TabInvestFragment.class.getSimpleName();
	/**
	 * Page last requested or confirmed, counted from 1; it is 0 only before the first load.
	 */
	private int mCurrentPage = 0;
	/**
	 * setPage resets this to 20 before each request, and the page size reported by the server then
	 * overwrites it.
	 */
	private int mPageSize = 20;
	/**
	 * Total page count from the last successful response; it decides whether load-more stays
	 * enabled.
	 */
	private int mPageCount = 0;
	private MainTabActivity mMainTabActivity;
    /**
     * Created on the thread that builds the fragment, so posted toasts run on that thread whatever
     * thread the partner presenter reports from.
     */
    private Handler mHandler = new Handler();
	/**
	 * Pairs of promotion name and URL from the last successful config response; while it is null,
	 * onClick skips the promotion lookup.
	 */
	private  ArrayList<ActivityUrlBean> activityList;
	private final IListener<LoanListActivityConfigResponse> activityConfigResponseListener = new IListener<LoanListActivityConfigResponse>() {

		public void onEventMainThread(LoanListActivityConfigResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(
				LoanListActivityConfigResponse response) {
			// A failed config request leaves the previous activityList in place.
			if(response.isRequestSuccess()){
				activityList = response.getActivityList();
			}
		}

	};
	private final IListener<LoanListHttpResponseMessage> loanListResponseListener = new IListener<LoanListHttpResponseMessage>() {

		public void onEventMainThread(LoanListHttpResponseMessage loanListHttpResponseMessage) {
			onMessage(loanListHttpResponseMessage);
		}

		@Override
		public void onMessage(LoanListHttpResponseMessage loanListHttpResponseMessage) {
			loanListResponsed(loanListHttpResponseMessage);
		}

	};
	private final IListener<BannerHttpResponseMessage> bannerResponseListener = new IListener<BannerHttpResponseMessage>() {

		public void onEventMainThread(BannerHttpResponseMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(BannerHttpResponseMessage msg) {
			// Request type 2 is the banner that initUI asks for; a type 1 response instead has its
			// first picture saved for the splash screen, and other types are ignored.
			if (msg.getRequestType() == 2) {
				bannerResponsed(msg);
			} else if (msg.getRequestType() == 1) {
				downloadImage(msg);
			}
		}

	};
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast throws unless the host activity is a MainTabActivity.
		mMainTabActivity = (MainTabActivity)getActivity();
		// The holder is kept when the view is recreated, so the same list and banner views are
		// reused.
		if (mViewHolder == null) {
			mViewHolder = new TabBViewHolder(this, inflater);
		}

		// Listeners are registered before the banner request is sent, so its response has a
		// receiver.
		MessageCenter.getInstance().registListener(loanListResponseListener);
		MessageCenter.getInstance().registListener(bannerResponseListener);
		MessageCenter.getInstance().registListener(activityConfigResponseListener);
		MessageCenter.getInstance().sendMessage(new BannerHttpRequestMessage(2));
		return mViewHolder.getView();
	}

	@Override
	protected void exeIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// Page 1 loads only on the first intent (mLoadDataFirstTime false) or when the
		// KEY_FORECE_LOAD_DATA extra is true; any later intent leaves the list as it is.
		boolean foreceUpdate = intent.getBooleanExtra("KEY_FORECE_LOAD_DATA", false);
		if (!mLoadDataFirstTime || foreceUpdate) {
			mLoadDataFirstTime = true;
			// The counter is reset to 0 and then incremented, so the request always asks for page
			// 1.
			mCurrentPage = 0;
			mCurrentPage++;
			mViewHolder.showProgress();
			setPage();
			MessageCenter.getInstance().sendMessage(new LoanListHttpRequestMessage(mCurrentPage, mPageSize));
		}
	}

	public PullListView getLisview() {
		return mViewHolder.getmListView();
	}

	/**
	 * Returns true when a user is logged in; otherwise it starts LoginActivity and returns false
	 * so the caller stops.
	 */
	boolean toWhere() {
		if (StateManager.isUserLogined()) {
			return true;
		} else {
			Intent intent = new Intent(mMainTabActivity, LoginActivity.class);
			mMainTabActivity.startActivity(intent);
			return false;
		}
	}

	/**
	 * Restores the default page size before each request, because loanListResponsed may have
	 * replaced it with the server's value.
	 */
	void setPage() {
		mPageSize = 20;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page 1 and the promotion config are fetched again each time the tab resumes.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Returns early while the holder's loading dialog is showing, so no second page-1 request
		// starts.
		if(mViewHolder.isLoadingDialogShowing()) {
			return;
		}
		
		MszzStat.onEvent(getActivity(), "event_id_pull_down_list");
		
		mCurrentPage = 0;
		mCurrentPage++;
		setPage();
		// The first page and the promotion config are both fetched, and their responses arrive
		// separately through their own listeners.
		MessageCenter.getInstance().sendMessage(new LoanListHttpRequestMessage(mCurrentPage, mPageSize));
		MessageCenter.getInstance().sendMessage(new LoanListActivityConfigRequest());
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page; if it fails, loanListResponsed steps the counter back so the
		// next load-more retries the same page.
		mCurrentPage++;
		setPage();
		MessageCenter.getInstance().sendMessage(new LoanListHttpRequestMessage(mCurrentPage, mPageSize));
	}

	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(loanListResponseListener);
		MessageCenter.getInstance().unRegistListener(bannerResponseListener);
		MessageCenter.getInstance().unRegistListener(activityConfigResponseListener);
		// The evaluation listeners are otherwise registered only while a check is pending, so
		// unregistering them here covers a fragment left in the middle of a check.
		MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
		MessageCenter.getInstance().unRegistListener(insertEvaluationResponse);
	}

	private void loanListResponsed(LoanListHttpResponseMessage loanListHttpResponseMessage) {
		// Refresh and progress indicators stop first, so they clear on every outcome.
		mViewHolder.stopRefresh();
		mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());

		mViewHolder.dismissProgress();
		if (loanListHttpResponseMessage == null) {
			getBaseActivity().toastMsg(R.string.local_unknown);
			// Steps back from the page that failed, so page 3 failing leaves mCurrentPage at 2 and
			// the next load-more asks for 3 again; page 1 is never lowered to 0.
			if (mCurrentPage > 1) {
				mCurrentPage--;
			}
		} else if (loanListHttpResponseMessage.isRequestSuccess()) {
			// The server's paging values replace the local ones, including the page size that
			// setPage set.
			mCurrentPage = loanListHttpResponseMessage.getCurrentPage();
			mPageCount = loanListHttpResponseMessage.getPageCount();
			mPageSize = loanListHttpResponseMessage.getPageSize();

			if (mCurrentPage == 1) {	//第一页时重新开始列表
				mViewHolder.clearLoanList();
			}
			mViewHolder.setLoanList(loanListHttpResponseMessage.getLoanList());
			// Load-more stays on while pages remain: page 2 of 5 enables it, and page 5 of 5
			// disables it.
			if (mCurrentPage < mPageCount) {
				mViewHolder.enableLoadMore();
			} else {
				mViewHolder.disableLoadMore();
			}
		} else {
			getBaseActivity().toastMsg(loanListHttpResponseMessage.getErrorMessage());
			if (mCurrentPage > 1) {
				mCurrentPage--;
			}
		}
	}

	/**
	 * Message code of the confirmation that makes onConfirm call Login.doUserInfoReady.
	 */
	private static final int CHECK_MSG_CODE = 101;

	@Override
	public void onConfirm(int msgCode) {
		super.onConfirm(msgCode);
		if (msgCode == CHECK_MSG_CODE) {
			Login.doUserInfoReady(mMainTabActivity);
		}
	}

	@Override
	public void onClick(View v) {
		// First choice: a loan whose promotion name matches a configured activity opens that
		// activity's page instead of the invest flow.
		if(v != null && v.getTag() != null && v.getTag() instanceof LoanIntro) {
			LoanIntro tempLoan = (LoanIntro)v.getTag();
			if(activityList != null){
				for(int i=0;i<activityList.size();i++){
					// getActivityName is called on each entry in turn, so each entry needs a
					// non-null name; the first match wins.
					if(activityList.get(i).getActivityName().equals(tempLoan.getPromoName())){
						Intent intent = new Intent(getActivity(),WebActivityNomal.class);
						intent.putExtra("URLKey",CommonUtils.initBannerUrl(activityList.get(i).getUrl()));
						startActivity(intent);
						return;
					}
				}
			}
		}
			// Otherwise a loan tap needs a logged-in user: toWhere runs only after the tag checks
			// pass and opens the login screen when no one is logged in. The loan is kept for
			// goToInvest, and the check listener is registered for this one request.
			if(v != null && v.getTag() != null && v.getTag() instanceof LoanIntro && toWhere()) {
				loanToInvest = (LoanIntro)v.getTag();
				mViewHolder.showProgress();
				MessageCenter.getInstance().registListener(evaluationCheckResponse);
				MessageCenter.getInstance().sendMessage(new EvaluationCheckRequest());
			}
		// The partner entrance asks the presenter with flag 5, and the answer comes back through
		// refreshUI.
		if (v!=null&&v.getId()==R.id.partner_entrance) {
			if(StateManager.isUserLogined()){
				PartnerPresenterImpl bp = new PartnerPresenterImpl(this);
				bp.loadUrl(false, "", 5);
			}else{
				MessageCenter.getInstance().sendMessage(new JumpToLoginMessage(getActivity(),true));
			}
		}
	}

	/**
	 * Loan from the last investable tap; goToInvest reads it once an evaluation answer allows
	 * investing.
	 */
	private LoanIntro loanToInvest;
	private IListener<EvaluationCheckResponse> evaluationCheckResponse = new IListener<EvaluationCheckResponse>() {
		public final void onEventMainThread(EvaluationCheckResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(EvaluationCheckResponse response) {
			mViewHolder.dismissProgress();
			// Unregisters itself first, so it handles only one answer per check.
			MessageCenter.getInstance().unRegistListener(this);
			if (response.isRequestSuccess()) {
				// A main switch of "0" skips the evaluation and goes straight to the invest
				// screen.
				if ("0".equals(response.getMainSwitch())) {
					goToInvest();
					return;
				}
				// Only an isNeedEvaluation of 1 shows the risk dialog; any other value goes
				// straight to investing.
				if (response.getIsNeedEvaluation() == 1) {
					RiskEvaluationDialog.showDialog(mMainTabActivity, 1,
							new RiskEvaluationDialog.CallBack() {
								@Override
								public void onOk() {
									// Accepting the dialog submits the evaluation, and investing
									// waits for insertEvaluationResponse; pressing back leaves the
									// user on the list.
									MessageCenter.getInstance().registListener(insertEvaluationResponse);
									mViewHolder.showProgress();
									MessageCenter.getInstance().sendMessage(new InsertEvaluationRequest("50"));

								}

								@Override
								public void onBackPressed() {

								}
							});
				} else {
					goToInvest();
				}
			} else {
				ViewUtil.showToast(getActivity(), response.getErrorMessage());
			}
		}
	};

	/**
	 * Loan type 1 opens InvestExperenceActivity and any other type opens InvsestActivity2, each
	 * with the loan id under IntentKeyOfLoanId; loanToInvest must already be set by onClick.
	 */
	private void goToInvest(){
		if(loanToInvest.getLoanType()==1){
			Intent intent = new Intent(getActivity(), InvestExperenceActivity.class);
			intent.putExtra("IntentKeyOfLoanId", loanToInvest.loanId);
			startActivity(intent);
		}else{
			Intent intent = new Intent(getActivity(), InvsestActivity2.class);
			intent.putExtra("IntentKeyOfLoanId", loanToInvest.loanId);
			startActivity(intent);		
		}
	}
	
	private IListener<InsertEvaluationResponse> insertEvaluationResponse = new IListener<InsertEvaluationResponse>() {
		public final void onEventMainThread(InsertEvaluationResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(InsertEvaluationResponse response) {
			mViewHolder.dismissProgress();
			// Handles one answer only, like the check listener, by unregistering before it acts.
			MessageCenter.getInstance().unRegistListener(this);

			if (response.isRequestSuccess()) {
				goToInvest();
			} else {
				ViewUtil.showToast(mMainTabActivity, response.getErrorMessage());
			}
		}
	};
	/**
	 * Static, so it holds no fragment and lasts as long as its MessageCenter registration; regist
	 * adds it apart from any fragment instance.
	 */
	private final static IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		// A JumpToMainTabBMessage is passed to onMessage, which opens MainTabActivity through the
		// message's own jump.
		public final void onEvent(JumpToMainTabBMessage message) {
			onMessage(message);
		}
		
		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(MainTabActivity.class);
		}

	};

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

	
	/*
	 * 下载闪屏页面的图片并保存
	 */

	private void downloadImage(final BannerHttpResponseMessage msg) {
		// The network and file work runs on a new background thread; any exception is printed and
		// nothing is saved.
		new Thread() {
			@Override
			public void run() {
				if (msg != null && msg.isRequestSuccess()) {
					// Only the first picture is loaded, and it is saved as loadingPage.jpg.
					if (msg.getPicList() != null && msg.getPicList().size() > 0) {
						try {
							// 网络获取图片
							Bitmap bitMap = PicManager.loadImageFromUrl(msg.getPicList().get(0).getFullUrlOfPic());
							if (bitMap != null) {
								// 保存到文件
								PicManager.saveFile(bitMap, "loadingPage.jpg");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}.start();
	}

	/**
	 * Opens login with from set to banner and the banner url passed as extras.
	 */
	protected void bannerToLogin(String url) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		intent.putExtra("from", "banner");
		intent.putExtra("url", url);
		getActivity().startActivity(intent);
	}

	private void bannerResponsed(BannerHttpResponseMessage msg) {
		// Gathers failure details; it stays empty on success, so the stat event fires only for a
		// null or failed response, and a null response leaves the banner unchanged.
		StringBuffer errorInfo = new StringBuffer();
		if (msg == null) {
			errorInfo.append("response is null; ");
		} else {			
			if (msg.isRequestSuccess()) {
				if (msg.getPicList() != null && msg.getPicList().size() > 0) {
					LogUtil.d(TAG, msg.getPicList().toString());
					mViewHolder.setBanner(msg.getPicList());
				} else {
					//显示一张默认的图片
					List<BannerData> defaultDatas = new ArrayList<BannerData>();
					// A BannerData with both fields null stands for the default image shown when
					// the list is empty or the request failed.
					BannerData mData = new BannerData(null, null);
					defaultDatas.add(mData);
					mViewHolder.setBanner(defaultDatas);			
				}
			} else {
				//显示一张默认的图片
				List<BannerData> defaultDatas = new ArrayList<BannerData>();
				BannerData mData = new BannerData(null, null);
				defaultDatas.add(mData);
				mViewHolder.setBanner(defaultDatas);			
				errorInfo.append("em: " + msg.getErrorMessage() + ";");
			}
		}
		
		if(!CommonUtils.isNull(errorInfo.toString())){
			LogUtil.i(TAG, "请求banner报错");
			MszzStat.onEvent(getBaseActivity(), "error_banner_load_failed", errorInfo.toString());
		}
	}
	public ArrayList<ActivityUrlBean> getActivityList() {
		return activityList;
	}

	@Override
	public void refreshUI(Object data, int flag) {
		// Flag 5 carries the partner switch: when it is open, the presenter is asked again with
		// flag 4 for page details; when it is closed, a toast is posted through mHandler.
		if(flag==5 && data!=null){
   		 	boolean isOpen = ((PartnerSwitchBean)data).isOpne();
   		 	if(isOpen){
   		 		PartnerPresenterImpl bp = new PartnerPresenterImpl(this);
   				bp.loadUrl(false, "", 4);
   		 	}else {
				mHandler.post(new Runnable() {
					public void run() {
						ViewUtil.showToast(getActivity(), "活动即将上线,敬请期待");										
					}
				});
			}
   	
		}
		if (flag==4 && data != null){
			// Flag 4 picks the partner page: a running activity opens the partner index URL, and
			// otherwise the award detail URL opens.
			boolean hasExecutingActivity = ((PageDetailBean)data).isHasExecutingActivity();
			String url ; 
			if(hasExecutingActivity){
				 url = Constants.PARTNER_APP_INDEX_URL ;
				 goToPartnerH5(url,"易贷合伙人");
			}else {
				 url = Constants.PARTNER_AWRARD_DETAIL ;		   
			     goToPartnerH5(url,"邀请明细");
			}
		}
	}

	/**
	 * Opens url in WebActivityNomal under the URLKey extra, as onClick does for promotions.
	 */
	private void goToPartnerH5(String url, String string){
		Intent mIntent = new Intent(getActivity(), WebActivityNomal.class);
		mIntent.putExtra("TITLE", "转赚合伙人");
		mIntent.putExtra("URLKey", url);
		getActivity().startActivity(mIntent);		   
	}
	@Override
	public void reLogin(int flag) {
		
	}

	@Override
	public void showLoadFailMsg(final String msg, int flag) {
		// The toast is posted through mHandler so it runs on the handler's thread.
		mHandler.post(new Runnable() {
			public void run() {
				ViewUtil.showToast(getActivity(), msg);										
			}
		});
	}
}
