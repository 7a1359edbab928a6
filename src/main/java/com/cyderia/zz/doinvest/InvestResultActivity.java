/*
 * Shows the screen after an investment and chains the follow-up prompts. onCreate reads the
 * amount, loan and coupon lists from the intent or the saved state, asks for a lottery chance and
 * the partner page config, and builds the coupon bottom sheet. The first onStart sends a risk
 * evaluation check. Its response, or a later onStart while no risk dialog is showing, asks once
 * for an award amount, which leads to a red packet dialog or else, when enabled in shared
 * preferences, to an activity alert request. Presenter results arrive in refreshUI keyed by flag
 * (7 page config, 1 share config, 3 award) and are posted to the main thread through mHandler.
 */
package com.cyderia.zz.doinvest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountinfo.MyAllQuanAdapter;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.lottery.ToLotteryActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingRequest;
import com.cyderia.zz.message.http.DrawPrizeChanceRequest;
import com.cyderia.zz.message.http.DrawPrizeChanceResponse;
import com.cyderia.zz.message.http.EvaluationCheckRequest;
import com.cyderia.zz.message.http.EvaluationCheckResponse;
import com.cyderia.zz.message.http.InsertEvaluationRequest;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToInvestResultMessage;
import com.cyderia.zz.message.jump.JumpToMyInvestMessage;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.RedPacketDialog;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.AwardAmountBean;
import com.cyderia.zz.partner.bean.PageDetailBean;
import com.cyderia.zz.partner.bean.ShareFriendsBean;
import com.cyderia.zz.partnershare.ShareActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.OlympicsDialog;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.cyderia.zz.ui.activedialog.ActiveDialogResBean;
import com.cyderia.zz.util.SPUtils;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestResultActivity extends BaseActivity<InvestResultViewHolder> implements View.OnClickListener,IPartnerView {

	/**
	 * Invested amount, read from the intent or the saved state; 0 when the extra is absent.
	 */
	private long mInvestNum = 0;
	private LoanDetail mLoanDetail;
	private ArrayList<Quan> conponList;
	private ArrayList<LiveConponBean> thirdList;
	private View conponlistLay;
	private MyAllQuanAdapter adapter;
	private DialogPlus conponDialog;
	/**
	 * isRiskRequested makes onStart send the evaluation check only on its first run;
	 * isOtherRequested lets getAwardAmount run at most once for this activity instance.
	 */
	private boolean isRiskRequested,isOtherRequested;//只执行一次风险评测,其他请求

	private PartnerPresenterImpl mPartnerPresenter;
	private boolean isTokenValid;//判断Token是否有效
	private boolean isClickBgImage;
	private String mInvestId;
	private ShareActivity shareActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle means a fresh start, so the extras are read. On re-creation only the
		// amount, loan and invest id come back from onSaveInstanceState, and both coupon lists
		// stay null.
		if(savedInstanceState == null){
			Intent intent = getIntent();
			if(intent != null){
				mInvestNum = intent.getLongExtra("mInvestNum", 0);
				mLoanDetail = (LoanDetail) intent.getSerializableExtra("mLoanDetail");
				conponList = (ArrayList<Quan>) getIntent().getSerializableExtra("conponList");
				thirdList = (ArrayList<LiveConponBean>) getIntent().getSerializableExtra("thirdList");
				mInvestId = intent.getStringExtra("investId");
			}
		}else{
			mInvestNum = savedInstanceState.getLong("mInvestNum", 0);
			mLoanDetail = (LoanDetail) savedInstanceState.getSerializable("mLoanDetail");
			mInvestId = savedInstanceState.getString("investId");
		}

		//判断摇奖活动
		MessageCenter.getInstance().registListener(drawPrizeChanceListener);
		// mLoanDetail must be non-null here, since its term count goes into the request; the reply
		// reaches drawPrizeChanceListener, registered just above.
		MessageCenter.getInstance().sendMessage(new DrawPrizeChanceRequest(ViewUtil.formatDouble(mInvestNum),
				String.valueOf(mLoanDetail.getTermCount())));

		mViewHolder = new InvestResultViewHolder(this);
		conponlistLay = findViewById(R.id.conponlist);
		// The coupon entry shows only when at least one of the two lists has an item.
		if((conponList != null && conponList.size() > 0) || (thirdList != null && thirdList.size() > 0)){
			conponlistLay.setVisibility(View.VISIBLE);
		}else{
			conponlistLay.setVisibility(View.GONE);
		}
		conponlistLay.setOnClickListener(this);
		adapter = new MyAllQuanAdapter(this);
		// The sheet sits below a top margin of two fifths of the screen height, in integer math: a
		// 1920 px screen gives 1920*2/5 = 768.
		conponDialog = new DialogPlusBuilder(this) .setAdapter(adapter)
			    .setExpanded(false)
			    .setGravity(Gravity.BOTTOM)
			    .setContentHolder(new ListHolder()) 
			    .setMargin(0, ViewUtil.getScreenH(this)*2/5, 0, 0)
			    .setCancelable(true)
			    .create();
		mViewHolder.setData( mInvestNum,mLoanDetail);
		
		//拉取推广配置
		initPageConfig();
	}

	/**
	 * Creates the presenter that every later loadUrl call uses, so it must run in onCreate before
	 * onStart can lead to getAwardAmount. Flag 7 routes the page config reply to refreshUI.
	 */
	private void initPageConfig(){
		mPartnerPresenter = new PartnerPresenterImpl(this);
		mPartnerPresenter.loadUrl(false, "",7);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(!isRiskRequested){
			MessageCenter.getInstance().registListener(evaluationCheckResponse);
			MessageCenter.getInstance().sendMessage(new EvaluationCheckRequest());
			isRiskRequested = true;
		}else{
			// On later starts the award request goes out only if no risk dialog is on screen,
			// because that dialog's callbacks make the request themselves.
			if(!RiskEvaluationDialog.isshow()){
				requestRedPacketDialog();
			}
		}

	}

	/**
	 * 请求红包
	 */
	private void requestRedPacketDialog(){
		//红包弹框
		if(!isOtherRequested){
			// Only the first call reaches the presenter; flag 3 routes the reply to refreshUI.
			getAwardAmount();
			isOtherRequested = true;
		}
	}

	/**
	 * 请求活动是否有红包
	 */
	private void requestActivityDialog() {
		//活动弹框
		boolean isOpen = (boolean) SPUtils.get(this, "active_dialog_invest", false);
		// The switch is a boolean in shared preferences under active_dialog_invest, false when
		// never set. The request carries operateType 5 with the loan id, amount and term count as
		// strings.
		if(isOpen){
			ActiveDialogResBean resBean = new ActiveDialogResBean();
			resBean.operateType = 5;
			resBean.loanId = String.valueOf(mLoanDetail.loanId);
			resBean.amount = String.valueOf(mInvestNum);
			resBean.termCount = String.valueOf(mLoanDetail.termCount);
			MessageCenter.getInstance().sendMessage(new AlertSettingRequest(resBean));
		}
	}

	//部分投资成功可以获取奖励金额
	private void getAwardAmount(){
		String samllChannelId = String.valueOf(2);
		JSONObject json = new JSONObject();
		try {
			json.put("msydChannel", samllChannelId);
			// Putting null removes any inviteCode mapping, so the body carries no such key.
			json.put("inviteCode", null);
			json.put("userId", Login.getInstance().getUserId());
			json.put("userName", Login.getInstance().getNickName());
			json.put("userMobile", Login.getInstance().getMobile());
			json.put("inviteType", String.valueOf(2));
			json.put("investId", mInvestId);
			json.put("investType", String.valueOf(2));
			json.put("subChannel", AppConfig.SUB_CHANNEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON is sent as a body= string; the reply comes back in refreshUI with flag 3.
		mPartnerPresenter.loadUrl(false,"body="+json.toString(), 3);
	}
	
	@Override
	public void onBackPressed() {
		// Back always opens the main tab screen before this activity closes.
		startActivity(new Intent(this, MainTabActivity.class));
		finishActivityAndNotSetResult();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if(v == mViewHolder.getBackView() || v == mViewHolder.getBackToHomeView()){
			startActivity(new Intent(this, MainTabActivity.class));
			finishActivityAndNotSetResult();
		}else if(v == mViewHolder.getCheckHistroyView()){
			MessageCenter.getInstance().sendMessage(new JumpToMyInvestMessage(this));
		}else if(v == mViewHolder.getYaojiangView()){
			Intent intent = new Intent();
			// The amount is passed as an int extra with isTy set, and this screen finishes after
			// the lottery screen starts.
			intent.putExtra("mInvestNum", (int)mInvestNum);
			intent.putExtra("mLoanDetail", mLoanDetail);
			intent.putExtra("isTy",true);
			intent.setClass(this, ToLotteryActivity.class);
			startActivity(intent);
			finish();
		}
		// This is a separate check, not part of the chain above. It loads both lists into the
		// adapter before showing the sheet; the view is visible only when one list has items.
		if(v.getId() == R.id.conponlist && (conponList != null || thirdList != null)){
			adapter.setData(conponList,thirdList);
			conponDialog.show();
			adapter.notifyDataSetChanged();
		}
		//邀请赚钱:拉取分享配置
		if(v == mViewHolder.getInviteEarnMoney()) {
			getShareConfig();
		}
	}

	private void getShareConfig(){
		String samllChannelId = String.valueOf(2);
		JSONObject json = new JSONObject();
		try {
			json.put("userId", String.valueOf(Login.getInstance().getUserId()));
			json.put("inviteType", String.valueOf(2));
			json.put("msydChannel", samllChannelId);
			json.put("subChannel",AppConfig.SUB_CHANNEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Flag 1 routes the share config to refreshUI, which opens the share dialog.
		mPartnerPresenter.loadUrl(false, "body=" + json.toString(), 1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these three values survive re-creation; onCreate reads them back under the same
		// keys.
		outState.putLong("mInvestNum", mInvestNum);
		outState.putSerializable("mLoanDetail", mLoanDetail);
		outState.putString("investId", mInvestId);
	}
	
	/**
	 * Static and app-wide: once regist has run, any JumpMessage delivered to it opens this
	 * activity through jumpToActivity.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(JumpToInvestResultMessage message) {
			this.onMessage(message);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(InvestResultActivity.class);
		}
	};
	
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both listeners are removed here. The evaluation listener also removes itself once its
		// response arrives.
		MessageCenter.getInstance().unRegistListener(drawPrizeChanceListener);
		MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
	}

	/**
	 * Created on the main thread along with the activity, so handleMessage and the runnables
	 * posted from refreshUI and showLoadFailMsg all run on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		//弹出摇奖图
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				DrawPrizeChanceResponse response = (DrawPrizeChanceResponse) msg.obj;
				OlympicsDialog.showDialog(InvestResultActivity.this,response.getInvestDrawPrizeCount(),response.getAlertFlag());
			}
		}
	};
	//判断是否是奥运项目,弹出图片
	private IListener<DrawPrizeChanceResponse> drawPrizeChanceListener = new IListener<DrawPrizeChanceResponse>() {

		public final void onEvent(DrawPrizeChanceResponse message) {
			this.onMessage(message);
		}

		@Override
		public void onMessage(DrawPrizeChanceResponse message) {
			// Only successful replies go to mHandler as what 1, which shows the dialog with the
			// draw count and the alert flag.
			if (message.isRequestSuccess()) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = message;
				mHandler.sendMessage(msg);
			}
		}
	};

	//风险评测响应
	private IListener<EvaluationCheckResponse> evaluationCheckResponse = new IListener<EvaluationCheckResponse>(){
		public final void onEventMainThread(EvaluationCheckResponse message) {
			this.onMessage(message);
		}

		@Override
		public void onMessage(EvaluationCheckResponse message) {

			mViewHolder.dismissProgress();
			// Removes itself before branching, so a second response can't start the chain again.
			MessageCenter.getInstance().unRegistListener(InvestResultActivity.this.evaluationCheckResponse);

			if(message.isRequestSuccess()){

				// Main switch "0" skips the evaluation. Otherwise the dialog appears only when
				// getIsNeedEvaluation returns 2. Every path, including a failed request and both
				// dialog buttons, ends in requestRedPacketDialog.
				if("0".equals(message.getMainSwitch())){
					requestRedPacketDialog();
				}else{
					if(message.getIsNeedEvaluation() == 2){
						RiskEvaluationDialog.showDialog(InvestResultActivity.this, 2, new RiskEvaluationDialog.CallBack() {
							@Override
							public void onOk() {
								// Confirming also sends an evaluation insert with "50" before the
								// award request.
								MessageCenter.getInstance().sendMessage(new InsertEvaluationRequest("50"));
								requestRedPacketDialog();
							}

							@Override
							public void onBackPressed() {
								requestRedPacketDialog();
							}
						});
					}else{
						requestRedPacketDialog();
					}
				}
			}else{
				requestRedPacketDialog();
			}
		}
	};

	@Override
	public void refreshUI(final Object data,int flag) {
		// Flag 7 shows the partner layout when the page reports an executing activity and hides it
		// otherwise.
		if(flag== 7 && data != null){
			boolean hasExecutingActivity = ((PageDetailBean)data).isHasExecutingActivity();
			if(hasExecutingActivity){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mViewHolder.getLayPartner().setVisibility(View.VISIBLE);
					}
				});
			}else{
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mViewHolder.getLayPartner().setVisibility(View.GONE);
					}
				});
			}
		}
		if(flag== 1 && data != null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Flag 1 passes the share fields with "2" as both invite channel and form
					// type, plus this screen's invest id.
					openShare(String.valueOf(((ShareFriendsBean)data).getUserId()), ((ShareFriendsBean)data).getTitle(), ((ShareFriendsBean)data).getContent(), ((ShareFriendsBean)data).getLink(), ((ShareFriendsBean)data).getImageUrl(), ((ShareFriendsBean)data).getInviteCode(),"2", String.valueOf(mInvestId),"2");
				}
			});

		}

		if(flag == 3 && data != null){
			// Flag 3: a positive award opens the red packet dialog with the invest id parsed as a
			// long. Zero or less falls through to the activity alert check instead.
			final double awardAmount = ((AwardAmountBean)data).getAwardAmount();
			if(awardAmount > 0){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						RedPacketDialog.showDialog(InvestResultActivity.this, Long.parseLong(mInvestId),awardAmount,"2");
					}
				});
			}else{
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						requestActivityDialog();
					}
				});
			}
		}
	}

	public void openShare(String userId, String title, String content, String link, String imageUrl, String inviteCode, String inviteChannel, String investId, String formType) {
		// The dialog is built once with the first call's values and then reused, so later calls
		// only re-style it and show it.
		if (shareActivity == null) {
			shareActivity =new ShareActivity(this,R.style.shareDialog, userId, title, content, link, imageUrl, inviteCode, 1, inviteChannel, investId, formType,true);
		}
		Window dialogWindow = shareActivity.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
		shareActivity.setCancelable(true);
		shareActivity.show();
	}


	@Override
	public void showLoadFailMsg(final String failMsg,final int flag) {
		// A failure for any flag only shows a toast, so that request's chain stops there.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ViewUtil.showToast(InvestResultActivity.this,failMsg);
			}
		});
	}

	@Override
	public void reLogin(int flag) {
	}

	/**
	 * Opens the web screen with the title and url under the TITLE and URLKey extras.
	 */
	private void goToPartnerH5(String url,String title,boolean isReloadButtonHide){
		Intent mIntent = new Intent(this, WebActivityNomal.class);
		mIntent.putExtra("TITLE",title);
		mIntent.putExtra("URLKey",url);
		startActivity(mIntent);
	}
	
}
