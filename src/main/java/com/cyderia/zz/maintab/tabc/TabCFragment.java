/*
 * Runs the account tab: it shows the user's account data and turns taps on its rows into
 * navigation, either by starting screens directly or by sending jump and request messages through
 * MessageCenter. Three response listeners, registered in initUI and removed in unRegistListener,
 * receive cash-data, charge-query and login-verify replies, and the last two accept only replies
 * tagged PAGE_NAME. Parsed replies reach mHandler as message codes, and mHandler clears the
 * progress indicator, then shows an error, sends the withdraw jump or refreshes the view holder.
 * onResume re-verifies the login each time the tab returns, and partner-switch results arrive
 * through refreshUI.
 */
package com.cyderia.zz.maintab.tabc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountinfo.MyLiveQuanActivity;
import com.cyderia.zz.accountinfo.MyQuanActivity;
import com.cyderia.zz.charge.ChargeStep0;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.TabPageFragment;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CashDataRequest;
import com.cyderia.zz.message.http.CashDataResponse;
import com.cyderia.zz.message.http.LoginVerifyHttpRequestMessage;
import com.cyderia.zz.message.http.LoginVerifyHttpResponseMessage;
import com.cyderia.zz.message.http.QueryChargeHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToAccountFlowMessage;
import com.cyderia.zz.message.jump.JumpToAccountInfoMessage;
import com.cyderia.zz.message.jump.JumpToAccountTiXianMessage;
import com.cyderia.zz.message.jump.JumpToChargeMessage;
import com.cyderia.zz.message.jump.JumpToLotteryListMessage;
import com.cyderia.zz.message.jump.JumpToMainTabCMessage;
import com.cyderia.zz.message.jump.JumpToMyInvestMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.partner.Constants;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.PartnerSwitchBean;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.web.WebActivityNomal;
import com.cyderia.zz.zhuanrang.MyZhuanRangList;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Map;

public class TabCFragment extends TabPageFragment<TabCViewHolder> implements View.OnClickListener,IPartnerView {

	private Intent intent;
	public static final String PAGE_NAME = "AccountPageFragment";
	/**
	 * Shared by every instance and registered only through regist(); any jump message it receives
	 * opens MainTabActivity, and the typed onEvent only forwards to onMessage.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToMainTabCMessage msg) {
			this.onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage msg) {
			msg.jumpToActivity(MainTabActivity.class);
		}
	};
	
	
	/**
	 * Every code first hides the progress indicator: 1 shows the error string in obj, 2 sends a
	 * JumpToAccountTiXianMessage with the result map unless obj is null, and 3 refreshes the view
	 * holder from the verified user. The no-argument Handler binds to the Looper of the thread
	 * that constructs the fragment.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			mViewHolder.setProgressVisible(false);
			if (msg.what == 1)
			{
				getBaseActivity().alertCancelableMsg((String)msg.obj);
			}
			else if(msg.what == 2)
			{
				if(msg.obj != null)
				MessageCenter.getInstance().sendMessage(new JumpToAccountTiXianMessage(getActivity(),(Map)msg.obj));
			}
			else if(msg.what == 3)
			{
				LoginVerifyHttpResponseMessage tokenVerifyMessage = (LoginVerifyHttpResponseMessage)msg.obj;
				mViewHolder.setData(tokenVerifyMessage.getUserIntro());
			}
		}
	};

	private boolean mCashDataAsked = false;
	/**
	 * Unlike the other two listeners, this one has no tag check. Only the reply to this tab's own
	 * request is parsed: the withdraw screen asks for the same data when a web page or a push opens it.
	 */
	private final IListener<CashDataResponse> cashDataResponseListener = new IListener<CashDataResponse>(){
		public void onEventMainThread(CashDataResponse cashResponse) {
			onMessage(cashResponse);
		}

		@Override
		public void onMessage(CashDataResponse cashDataMessage) {
			if (mCashDataAsked) {
				mCashDataAsked = false;
				parseCashDataResponse(cashDataMessage);
			}
		}
		
	};

	/**
	 * Accepts only replies tagged PAGE_NAME, so charge-query replies carrying another tag are
	 * ignored here.
	 */
	private final IListener<QueryChargeHttpResponseMessage> queryChargeResponseListener = new IListener<QueryChargeHttpResponseMessage>(){

		public void onEventMainThread(QueryChargeHttpResponseMessage chargeInfoMessage) {
			onMessage(chargeInfoMessage);
		}

		@Override
		public void onMessage(QueryChargeHttpResponseMessage chargeInfoMessage) {
			if(PAGE_NAME.equals(chargeInfoMessage.getTag())){				
				queryChargeResponsed(chargeInfoMessage);
			}
		}
		
	};

	private IListener<LoginVerifyHttpResponseMessage> tokenVerifyResponseListener = new IListener<LoginVerifyHttpResponseMessage>()
	{
		public void onEventMainThread(LoginVerifyHttpResponseMessage tokenVerifyMessage)
		{
			onMessage(tokenVerifyMessage);
		}

		@Override
		public void onMessage(
				LoginVerifyHttpResponseMessage tokenVerifyMessage) 
		{	
			// The tag matches the verify request that onResume sends, so only those replies update
			// the stored user and this tab.
			if (PAGE_NAME.equals(tokenVerifyMessage.getTag()))
				tokenVerifyResponsed(tokenVerifyMessage);
		}
	};

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view holder is built once and reused when the view is recreated; setData(null) fills
		// it before any verified user arrives.
		if(mViewHolder == null)
		{
			mViewHolder = new TabCViewHolder(this,inflater);
			mViewHolder.setData(null);
		}
		
		// The isRegistered checks keep repeated initUI calls from registering the same listener
		// twice; unRegistListener removes all three.
		if(!MessageCenter.getInstance().isRegistered(cashDataResponseListener)){
			MessageCenter.getInstance().registListener(cashDataResponseListener);
		}
		
		if (!MessageCenter.getInstance().isRegistered(tokenVerifyResponseListener))
			MessageCenter.getInstance().registListener(tokenVerifyResponseListener);
		
		if (!MessageCenter.getInstance().isRegistered(queryChargeResponseListener))
			MessageCenter.getInstance().registListener(queryChargeResponseListener);
		
		return mViewHolder.getView();
	}

	@Override
	protected void exeIntent(Intent intent) {

	}

	public TabCViewHolder getmViewHolder()
	{
		return this.mViewHolder;
	}

	@Override
	protected void unRegistListener(){
		MessageCenter.getInstance().unRegistListener(cashDataResponseListener);
		MessageCenter.getInstance().unRegistListener(tokenVerifyResponseListener);
		MessageCenter.getInstance().unRegistListener(queryChargeResponseListener);
	}
	
	private static final int CHECK_MSG_CODE = 101;
	@Override
	public void onConfirm(int requestCode){
		super.onConfirm(requestCode);
		// Only CHECK_MSG_CODE is acted on, by starting the user-info completion flow; any other
		// request code gets only the superclass handling.
		switch(requestCode){
			case CHECK_MSG_CODE:
				Login.doUserInfoReady(getActivity());
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every row tap is ignored unless the activity's noToLogin() returns true.
		if (((MainTabActivity)getActivity()).noToLogin()){
		switch (v.getId()) 
		{
			case R.id.layout_scc2:
				// The rate-list page address is built from the configured server address, passed
				// through initBannerUrl and opened in the web screen; each analytics event in this
				// switch carries the current user id.
				String url = AppConfig.getSerVerIp() + "/common/activity-rateList";
				url = CommonUtils.initBannerUrl(url);
				MessageCenter.getInstance().sendMessage(new JumpToWebMessage(getActivity(), url, "活动加息"));
				HashMap<String, String> hashMap4 = new HashMap<String, String>();
	            hashMap4.put("userid", String.valueOf(Login.getInstance().getUserId()));
	            MobclickAgent.onEvent(getActivity(), "dc_check_activity_raise_interestrate", hashMap4);
				break;
			case R.id.layout_scc17:
				// Action id 5 returns through refreshUI, which opens the partner page or shows a
				// coming-soon toast depending on the returned switch.
				new PartnerPresenterImpl(this).loadUrl(false, "", 5);
				break;
			case R.id.layout_jxyj:
				MessageCenter.getInstance().sendMessage(new JumpToLotteryListMessage(getActivity()));
				break;
			case R.id.layout_scc15:
				intent = new Intent();
				intent.setClass(getActivity(), MyQuanActivity.class);
				startActivity(intent);
				HashMap<String, String> hashMap2 = new HashMap<String, String>();
	            hashMap2.put("userid", String.valueOf(Login.getInstance().getUserId()));
	            MobclickAgent.onEvent(getActivity(), "dc_check_my_investcoupon", hashMap2);
				break;
			case R.id.layout_scc16:
				intent = new Intent();
				intent.setClass(getActivity(), MyLiveQuanActivity.class);
				startActivity(intent);
				HashMap<String, String> hashMap3 = new HashMap<String, String>();
	            hashMap3.put("userid", String.valueOf(Login.getInstance().getUserId()));
	            MobclickAgent.onEvent(getActivity(), "dc_check_my_living_coupon", hashMap3);
				break;
			case R.id.layout_scc4: //充值
				// Charging and withdrawing need complete user info; without it, doUserInfoReady
				// starts instead of the target screen.
				if (Login.isUserInfoReady())
					startActivity(new Intent(getActivity(),
							ChargeStep0.class));
				else {
					Login.doUserInfoReady(getActivity());
				}
				break;
			case R.id.layout_scc5: //提现
				if (Login.isUserInfoReady())
				{
					// Progress and the flag are set before the request is sent, so
					// cashDataResponseListener accepts the reply and the handler hides the
					// indicator again.
					mViewHolder.setProgressVisible(true);
					mCashDataAsked = true;
			        MessageCenter.getInstance().sendMessage(new CashDataRequest());
				}
				else 
				{
					Login.doUserInfoReady(getActivity());
				}
				break;
			case R.id.layout_scc6://我的投标
				MessageCenter.getInstance().sendMessage(new JumpToMyInvestMessage(getActivity()));
				HashMap<String, String> map;
				map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance().getUserId()));
				MobclickAgent.onEvent(getActivity(), "dc_check_my_investment", map);
				break;
			case R.id.layout_scc7: //我的转让
				startActivity(new Intent(getActivity(),MyZhuanRangList.class));
				HashMap<String, String> map2;
				map2 = new HashMap<String, String>();
				map2.put("userid", String.valueOf(Login.getInstance().getUserId()));
				MobclickAgent.onEvent(getActivity(), "dc_check_my_trans", map2);
				break;
			case R.id.layout_scc8: //账户流水
				MessageCenter.getInstance().sendMessage(new JumpToAccountFlowMessage(getActivity()));
				HashMap<String, String> map3;
				map3 = new HashMap<String, String>();
				map3.put("userid", String.valueOf(Login.getInstance().getUserId()));
				MobclickAgent.onEvent(getActivity(), "dc_check_my_money_flow", map3);
				break;
			case  R.id.layout_scc10:
				MessageCenter.getInstance().sendMessage(new JumpToAccountInfoMessage(getActivity()));
				break;
			}
		}
	}
	
	private void parseCashDataResponse(CashDataResponse cashDataMessage)
	{
		// Results go through mHandler instead of being applied here, so the alert or the withdraw
		// jump runs on the handler's thread.
		if(!cashDataMessage.isRequestSuccess())
		{
    		Message msg = mHandler.obtainMessage();
    		msg.what = 1;
    		msg.obj = cashDataMessage.getErrorMessage();
    		mHandler.sendMessage(msg);
		}
		else 
		{
    		Message msg = mHandler.obtainMessage();
    		msg.what = 2;
    		msg.obj = cashDataMessage.getResult();
    		mHandler.sendMessage(msg);
		}
	}
	
	private void queryChargeResponsed(QueryChargeHttpResponseMessage msg) {
		// Unlike the other replies, this one updates the view directly: a null reply shows a
		// generic unknown-error alert, success jumps to charging with the queried data, and
		// failure shows the server's message.
		mViewHolder.setProgressVisible(false);
		if (msg == null)
			getBaseActivity().alertCancelableMsg(R.string.local_unknown);
		else if (msg.isRequestSuccess())
    		MessageCenter.getInstance().sendMessage(new JumpToChargeMessage(getActivity(), msg.getQueryCharge(), false));
		else
			getBaseActivity().alertCancelableMsg(msg.getErrorMessage());
	}

	private void tokenVerifyResponsed(LoginVerifyHttpResponseMessage tokenVerifyMessage)
	{	
		// Only a successful response replaces the stored user; a failed one keeps it.
		if (!tokenVerifyMessage.isRequestSuccess()) 
		{
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = tokenVerifyMessage.getErrorMessage();
			mHandler.sendMessage(msg);
		} 
		else 
		{
			Login.getInstance().setmUser(tokenVerifyMessage.getUserIntro());
			// Code 3 carries the whole reply, so the handler reads the user from it after hiding
			// the progress indicator.
			Message msg = mHandler.obtainMessage();
			msg.what = 3;
			msg.obj = tokenVerifyMessage;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		
		// Each resume of a logged-in user shows progress and sends a verify request tagged
		// PAGE_NAME; a successful reply updates the stored user and the view, and a failed one
		// shows an alert.
		if (StateManager.isUserLogined()) 
		{
			mLoadDataFirstTime = true;
			mViewHolder.setProgressVisible(true);
			MessageCenter.getInstance().sendMessage(new LoginVerifyHttpRequestMessage(PAGE_NAME));
		}
	}
	
	public static final void regist() {
		// JumpListener receives nothing until this static method is called; no instance method
		// here registers it.
		MessageCenter.getInstance().registListener(JumpListener);
	}

	@Override
	public void refreshUI(Object data, int actionId) {
		// Only action 5, requested by the partner row in onClick, is handled, and a null result is
		// ignored.
		switch (actionId) {
		case 5:
			if (data == null)
				return;
			PartnerSwitchBean bean = (PartnerSwitchBean) data;
			boolean isOpen = bean.isOpne();
			if (isOpen) {
				goToPartnerH5(Constants.PARTNER_AWRARD_DETAIL, "邀请明细",true);
			} else {
				// Posting the toast to mHandler runs it on the handler's thread, whatever thread
				// delivers this callback.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						ViewUtil.showToast(getActivity(), "活动即将上线,敬请期待");
					}
				});
				
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void showLoadFailMsg(final String msg, int actionId) {
		// The failure text is shown as a toast posted to mHandler, so it runs on the handler's
		// thread like the partner toast.
		mHandler.post(new Runnable() {			
			@Override
			public void run() {
				ViewUtil.showToast(getActivity(), msg);					
			}
		});
	}

	@Override
	public void reLogin(int tagCode) {
		
	}
	
	private void goToPartnerH5(String url, String title, boolean isReloadButtonHide) {
		// Starts WebActivityNomal with the title and URL passed under the TITLE and URLKey extras.
		Intent intent = new Intent(getActivity(),WebActivityNomal.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("URLKey", url);
		startActivity(intent);
	}
}
