/*
 * Turns JSON commands sent from a web page into native navigation and sharing for a
 * WebActivityNomal host. parseJson accepts only a callMethod of toAppPage and maps its parameters
 * to a CallFromH5MethordBean with fastjson. goActivity then picks the screen by pageName and reads
 * any ids from pageParams. A shareTo command stores the activity type, callback name and flag in
 * fields that outlive the call. When NotifyWeixinCodeObtainedMsg arrives, a flag of 1 triggers a
 * share-record request, and its response goes to the subclass's doAfterH5 with the stored
 * callback; because the constructor registers both listeners, unRegListener must follow.
 */
package com.cyderia.zz.web;

import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountflow.FlowListActivity;
import com.cyderia.zz.accountinfo.AboutUs;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.MyLiveQuanActivity;
import com.cyderia.zz.accountinfo.MyMsgListActivity;
import com.cyderia.zz.accountinfo.MyQuanActivity;
import com.cyderia.zz.bindcard.BindBankCardActivity;
import com.cyderia.zz.charge.ChargeStep0;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.lottery.EuropDetailActivity;
import com.cyderia.zz.lottery.EuropListActity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.tabd.AboutActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ChangeFistPageMsgRequest;
import com.cyderia.zz.message.http.ShareRecordByActivityRequest;
import com.cyderia.zz.message.http.ShareRecordByActivityResponse;
import com.cyderia.zz.myinvest.MyInvestActivity;
import com.cyderia.zz.regist.RegistActivity;
import com.cyderia.zz.tixian.AccountTiXianActivity;
import com.cyderia.zz.zhuanrang.MyZhuanRangList;
import com.cyderia.zz.zhuanrang.ZhuanRangDetail;
import com.evveria.app.wxapi.NotifyWeixinCodeObtainedMsg;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class H5ToActivity {
	
	/**
	 * Receives the callback name that the last shareTo command stored and the ec value from
	 * ShareRecordByActivityResponse; it is only reached when that name is non-null.
	 */
	public abstract void doAfterH5(String successfun,String ec) ;
	 
	public final static String TEST_URL = "/appTest/index.jsp" ;
	
	private WebActivityNomal context ;
	private Handler handler ;
	/**
	 * Registers both listeners with the shared MessageCenter, so each instance stays reachable
	 * from it until unRegListener runs. The no-argument Handler binds to the constructing thread's
	 * Looper, so this must be built on a thread that has one, such as the UI thread.
	 */
	public H5ToActivity(WebActivityNomal context){
		this.context = context ;
		MessageCenter.getInstance().registListener(WeixinCodeObtainedListener) ;
		MessageCenter.getInstance().registListener(tellWebLestener) ;
		
		handler = new Handler() ;
	}
	/** Removes the listeners that the constructor registers; the page calls it when it is destroyed. */
	public void unRegListener(){
		MessageCenter.getInstance().unRegistListener(WeixinCodeObtainedListener) ;
		MessageCenter.getInstance().unRegistListener(tellWebLestener) ;
	}
	/**
	 * Any failure, including one thrown from goActivity such as a null pageName, is caught here
	 * and only printed, so a bad message from the page is dropped without feedback. Example:
	 * callMethod toAppPage with pageName investDetail and pageParams {"loanId":12} opens
	 * LoanContentActivity with a long extra of 12; any other callMethod, or none, does nothing.
	 */
	protected void parseJson(String json){
		 try {
			JSONObject js = new JSONObject(json) ;
			 if (js.has("callMethod")){
				 String callMethod = js.getString("callMethod") ;
				 if (callMethod!=null&&callMethod.equals("toAppPage")){
					 CallFromH5MethordBean parameters = JSON.parseObject(js.getString("parameters"), CallFromH5MethordBean.class);
					 goActivity(parameters) ;
				 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	/**
	 * The page-name checks are separate ifs, but every name is distinct, so one call runs at most
	 * one branch and the shared Intent is set up once; an unknown name does nothing.
	 */
	private void goActivity(CallFromH5MethordBean parameters)  {
		String pageName =  parameters.getPageName() ;
		Intent intent = new Intent() ; 
		// homePage and investList both send 0 in ChangeFistPageMsgRequest, transferList sends 1
		// and account sends 2; each of them opens MainTabActivity.
		if (pageName.equals("homePage")){
			intent.setClass(context, MainTabActivity.class) ;
			context.startActivity(intent);
			MessageCenter.getInstance().sendMessage(new ChangeFistPageMsgRequest(0)); 
		}
		if (pageName.equals("investList")){//投资列表
			intent.setClass(context, MainTabActivity.class) ; 
			MessageCenter.getInstance().sendMessage(new ChangeFistPageMsgRequest(0));
			context.startActivity(intent); 
		}
		if (pageName.equals("transferList")){//转让列表
			intent.setClass(context, MainTabActivity.class) ;
			MessageCenter.getInstance().sendMessage(new ChangeFistPageMsgRequest(1));
			context.startActivity(intent);
		}
		if (pageName.equals("investDetail")){//投资详情 
			try {
				intent.setClass(context, LoanContentActivity.class);
				 // pageParams must be JSON text holding a numeric loanId; if it is malformed or
				 // lacks the key, the exception is caught and no screen opens.
				 long loanId = new JSONObject(parameters.getPageParams()).getLong("loanId") ;
				intent.putExtra("IntentKeyOfLoanId",  loanId);
				context.startActivity(intent);
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
		if (pageName.equals("transferDetail")){//转让详情
			try {
				intent.setClass(context, ZhuanRangDetail.class);
				 // Same pattern with transId, passed on as a long under the key transId.
				 long transId = new JSONObject(parameters.getPageParams()).getLong("transId") ;
			 	 intent.putExtra("transId",  transId);
				context.startActivity(intent); 
			} catch (Exception e) { 
				e.printStackTrace();
			}
			
		}
		if (pageName.equals("myInvest")){//我的投资
			intent.setClass(context, MyInvestActivity.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("myTransfer")){//我的转让
			intent.setClass(context, MyZhuanRangList.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("fundsFlow")){//资金流水
			intent.setClass(context, FlowListActivity.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("coupon")){//我的红劵
			intent.setClass(context, MyQuanActivity.class);
			context.startActivity(intent); 
		}
		
		if (pageName.equals("otherCoupon")){//我的活动红劵
			intent.setClass(context, MyLiveQuanActivity.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("recharge")){//充值
			intent.setClass(context, ChargeStep0.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("withdrawals")){//提现
			intent.setClass(context, AccountTiXianActivity.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("account")){//帐户
			 
			intent.setClass(context, MainTabActivity.class) ;
			MessageCenter.getInstance().sendMessage(new ChangeFistPageMsgRequest(2));
			context.startActivity(intent); 
			
		}
		if (pageName.equals("shakeAward")){//摇奖
			intent.setClass(context, EuropListActity.class);
			context.startActivity(intent);
		}
		if (pageName.equals("aboutus")){//关于我们
			intent.setClass(context, AboutActivity.class);
			context.startActivity(intent);
		}
		if (pageName.equals("contactus")){//联系方式
			intent.setClass(context, AboutUs.class);
			context.startActivity(intent);
		}
		if (pageName.equals("register")){//注册
			intent.setClass(context, RegistActivity.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("login")){//登录
			try {
				// Tags the login with from=banner and forwards the url from pageParams as an
				// extra; without a url key the JSONException stops the launch.
				intent.setClass(context, LoginActivity.class); 
				
				intent.putExtra("from", "banner");
				String url = new JSONObject(parameters.getPageParams()).getString("url");
				intent.putExtra("url", url);
				context.startActivity(intent);; 
				
			} catch (JSONException e) {
				e.printStackTrace();
			}  
			
		}
		if (pageName.equals("bindBank")){//绑卡
			intent.setClass(context, BindBankCardActivity.class);
			context.startActivity(intent); 
		}
		if (pageName.equals("toActivityRevenueDetail")){//活动收益明细
			try {
				intent.setClass(context, EuropDetailActivity.class);
				// The page's id goes on as the loanId that the detail screen reads.
				int transId = new JSONObject(parameters.getPageParams()).getInt("transId") ;
				// The extra is an int here, unlike the long transId that transferDetail passes.
				intent.putExtra("loanId",  transId);
				context.startActivity(intent); 
				
			} catch (JSONException e) {
				 
				e.printStackTrace();
			}
			
		}
		if (pageName.equals("shareTo")){//分享
			try {
				// All seven keys are required and read in order; a missing one throws before the
				// share opens, and fields assigned before it keep their new values, e.g. a missing
				// callback leaves activityType updated but successFun from the previous share.
				JSONObject json = new JSONObject(parameters.getPageParams()) ;
	            String title = json.getString("title") ;
	            String url = json.getString("url") ;
	            String content = json.getString("content") ;
	            String iconUrl = json.getString("iconUrl") ;
	            // These three fields carry state to the later listeners: activityType for the
	            // share-record request, successFun for doAfterH5, and activityFlag to decide
	            // whether that request is sent.
	            activityType = json.getString("activityType") ;
	            successFun = json.getString("callback") ;
	            activityFlag = json.getInt("activityFlag") ;  
	            ViewUtil.doShare(context, title, content, iconUrl, url); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		if (pageName.equals("closePage")){//关闭页面
			// Closes the hosting web page activity itself rather than starting a new one.
			context.finish(); 
		}
		
		if (pageName.equals("letter")){//站内信
			// letter and accountInfo both pass an int extra to=1.
			intent.setClass(context, MyMsgListActivity.class) ;
			intent.putExtra("to", 1);
			context.startActivity(intent); 
		}
		if (pageName.equals("accountInfo")){//账户信息
			intent.setClass(context, AccountInfoActivity.class) ;
			intent.putExtra("to", 1); 
			context.startActivity(intent); 
		}
			
		 
	}  
	
	/**
	 * Both entry points funnel into onMessage; a response only reaches doAfterH5 after a shareTo
	 * command has stored a callback name, since successFun is null until then.
	 */
	private final IListener<ShareRecordByActivityResponse> tellWebLestener = new IListener<ShareRecordByActivityResponse>(){

		public void onEventMainThread(ShareRecordByActivityResponse msg) {
			onMessage(msg) ;
		}
		@Override
		public void onMessage(final ShareRecordByActivityResponse msg) { 
			if (successFun!=null){
				doAfterH5(successFun, msg.getmEc()) ;
			} 
			
		}
		
	};
	private String successFun ;

	private String activityType;
    /**
     * Defaults to 0, so no share-record request is sent until a shareTo command sets it to 1.
     */
    private int activityFlag ;
    
	/**
	 * Every NotifyWeixinCodeObtainedMsg shows the toast, whether or not the share started from
	 * this page, then hands off to weixinCodeObtained.
	 */
	private final IListener<NotifyWeixinCodeObtainedMsg> WeixinCodeObtainedListener = new IListener<NotifyWeixinCodeObtainedMsg>(){
  
        public void onEventMainThread(NotifyWeixinCodeObtainedMsg msg) {
            onMessage(msg) ;
        }
        @Override
        public void onMessage(NotifyWeixinCodeObtainedMsg msg) {
            ViewUtil.showToast(context, "分享成功");
            weixinCodeObtained(msg); 
        } 
    }; 
    /**
     * Sends the share-record request only for a flag of 1; its response comes back through
     * tellWebLestener. Subclasses can override this hook.
     */
    protected void weixinCodeObtained(NotifyWeixinCodeObtainedMsg msg) {
    	if (activityFlag == 1){
    		MessageCenter.getInstance().sendMessage(new ShareRecordByActivityRequest(activityType)) ; 
    	}
         
    } 

 
}
