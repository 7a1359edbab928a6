/*
 * Shows the details of one transfer listing, chosen by the "transId" intent extra, and lets the
 * user start buying it. onCreate registers listeners on MessageCenter and sends a detail request.
 * If user info is ready, it also sends auth and bank card requests, whose results pass through
 * mHandler into fields that are later forwarded to the buy screen. When the detail response
 * arrives, initUI fills two info panels, may start a countdown and wires the buy button. A tap
 * runs an evaluation check, then possibly a risk evaluation insert, and finally goToBuy, which
 * picks the next screen from the login status.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.zhuanrang.TransLoan;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.bindcard.ChangeCardUtil;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CheckAuthRequest;
import com.cyderia.zz.message.http.CheckAuthResponse;
import com.cyderia.zz.message.http.EvaluationCheckRequest;
import com.cyderia.zz.message.http.EvaluationCheckResponse;
import com.cyderia.zz.message.http.InsertEvaluationRequest;
import com.cyderia.zz.message.http.InsertEvaluationResponse;
import com.cyderia.zz.message.http.UserBankcardInfoRequest;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.http.ZhuanRangDetailRequestMessage;
import com.cyderia.zz.message.http.ZhuangDetailResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.cyderia.zz.util.DaoJiShi;
import com.evveria.app.R;

/** 
 * 类名称：ZhuanRangDetail 
 * 类描述： 转让标详情
 */
public class ZhuanRangDetail extends BaseSimpleActivity {

	/**
	 * Read from the "transId" extra and defaults to 0 when the extra is absent; it is the only key
	 * sent with the detail request.
	 */
	private long transId;
	private ZzProgressDialog progress;
	/**
	 * Null until a successful detail response carries one; initUI and both click handlers read it,
	 * so they only work after that response.
	 */
	private ZhuanRangDetailBean detail;
	/**
	 * These three views are looked up in initUI rather than onCreate, so they are unset before the
	 * first successful detail response.
	 */
	private TextView to_zhuanrang;
	private View lay_djs;
	private TextView zd_left_time;
	/**
	 * 
	 * 消息监听 转让详情列表
	 */
	private final IListener<ZhuangDetailResponse> loanInfoResponseListener = new IListener<ZhuangDetailResponse>() {
		public void onEventMainThread(ZhuangDetailResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		public void onMessage(ZhuangDetailResponse loanInfoHttpResponseMessage) {
			// Closes the progress dialog opened in onCreate, whatever the outcome.
			progress.cancel();
			if (loanInfoHttpResponseMessage.isRequestSuccess()) {
				detail = loanInfoHttpResponseMessage.getmLoanDetail();
				// A successful response without a detail leaves the screen unfilled; a failed
				// request instead shows a toast and closes the activity.
				if (detail != null) {
					initUI();
				}
			} else {
				ViewUtil.showToast(ZhuanRangDetail.this, "网络请求失败");
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanrang_detail);
		initActionBar();
		progress = ViewUtil.getProgressDialog(this);
		// The progress dialog covers the wait for the detail response and is closed by
		// loanInfoResponseListener.
		progress.show();
		transId = getIntent().getLongExtra("transId", 0L);
		// Registered before the detail request is sent at the end of onCreate, so its response has
		// a receiver.
		MessageCenter.getInstance().registListener(loanInfoResponseListener);
		// The isRegistered checks keep these two listeners from being registered twice.
		if (!MessageCenter.getInstance().isRegistered(checkAuthResListener)) {
			MessageCenter.getInstance().registListener(checkAuthResListener);
		}
		if (!MessageCenter.getInstance().isRegistered(userBankcardInfoResListener)) {
			MessageCenter.getInstance().registListener(userBankcardInfoResListener);
		}
		// Auth and bank card info are requested only when user info is ready; otherwise
		// isCompletedArea stays false and bankInfoResponse stays null when goToBuy passes them on.
		if (Login.isUserInfoReady()) {
			MessageCenter.getInstance().sendMessage(new CheckAuthRequest());
			MessageCenter.getInstance().sendMessage(new UserBankcardInfoRequest());
		}
		MessageCenter.getInstance().sendMessage(new ZhuanRangDetailRequestMessage(transId));
	}
	
	/**
	 * Title: initActionBar
	 * Description: 初始化导航栏
	 */
	public void initActionBar() {
		NavigationBar mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle("转让详情");
		mNavigationBar.addLeftBackView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The two evaluation listeners are normally removed after their own response, but they are
		// also removed here in case the activity closes while a request is pending.
		MessageCenter.getInstance().unRegistListener(loanInfoResponseListener);
		MessageCenter.getInstance().unRegistListener(checkAuthResListener);
		MessageCenter.getInstance().unRegistListener(userBankcardInfoResListener);
		MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
		MessageCenter.getInstance().unRegistListener(insertEvaluationResponse);
	}
	
	protected void initUI() {
		// The caller has already checked that detail is non-null.
		TransLoan mTransLoan = detail.getTransLoan();
		lay_djs = findViewById(R.id.zd_lay_djs);
		to_zhuanrang = (TextView) findViewById(R.id.to_zhuanrang);
		zd_left_time = (TextView) findViewById(R.id.zd_left_time);

		// 标题
		setText(R.id.zd_title, detail.title);
		// 转让金额
		setText(R.id.zd_amount, ViewUtil.formatDouble(mTransLoan.amount));
		
		// Both panels use the same child ids (needshow1..6), so each lookup is scoped to its own
		// container.
		View nowInform = findViewById(R.id.zd_content1);
		View yuanshiLayout = findViewById(R.id.zd_content2);
		
		setText(nowInform, R.id.needshow1, ViewUtil.formatDouble(mTransLoan.realRate) + "%");
		setText(nowInform, R.id.needshow2, mTransLoan.leftDays + "");
		// Shows the total still to be collected, interest plus principal; for example, 120.5
		// interest and 10000 principal display the formatted value of 10120.5.
		setText(nowInform, R.id.needshow3, ViewUtil.formatDouble(mTransLoan.toBeCollectedInterest + mTransLoan.toBeCollectedPrincipal));
		setText(nowInform, R.id.needshow4, ViewUtil.formatDouble(mTransLoan.buyerCharge));
		setText(nowInform, R.id.needshow5, ViewUtil.formatDouble(mTransLoan.toBeCollectedInterest));
		setText(nowInform, R.id.needshow6, ViewUtil.formatDouble(mTransLoan.toBeCollectedPrincipal));

		
		// 原始标的详情
		setText(yuanshiLayout, R.id.needshow1, ViewUtil.formatDouble(detail.annualInterestRate) + "%");
		setText(yuanshiLayout, R.id.needshow2, mTransLoan.allDays + "");
		setText(yuanshiLayout, R.id.needshow3, ViewUtil.formatDouble(detail.amount));
		// needshow4 of the original-loan panel is set only for productId 2; otherwise it keeps the
		// layout's own text.
		if(detail.productId == 2){
			setText(yuanshiLayout, R.id.needshow4, getString(R.string.loan_way_2));
		}
		setText(yuanshiLayout, R.id.needshow5, detail.borrowBearingStartDate);
		setText(yuanshiLayout, R.id.needshow6, detail.borrowBearingEndDate);
		// The second panel reuses the first panel's layout, so its labels are rewritten to
		// describe the original loan.
		setText(yuanshiLayout, R.id.titi2, "还款期限（天）");
		setText(yuanshiLayout, R.id.titi3, "项目总额（元）");
		setText(yuanshiLayout, R.id.titi4, "收益方式");
		setText(yuanshiLayout, R.id.titi5, "项目起息日");
		setText(yuanshiLayout, R.id.titi6, "项目到期日");
		// The product code row becomes visible only when a code is present.
		if (!TextUtils.isEmpty(detail.getPrdCode())) {
			yuanshiLayout.findViewById(R.id.procode_layout).setVisibility(View.VISIBLE);
			setText(yuanshiLayout, R.id.needshow7, detail.getPrdCode());
		}
		// 倒计时
		DaoJiShi djs = new DaoJiShi(detail.getLoanId()) {
			
			@Override
			public void onRefesh(String time, int code) {
				switch (code) {
				case 1:
					to_zhuanrang.setEnabled(false);
					break;
				}
				zd_left_time.setText(time);
			}
		};
		// Resets the countdown text before the countdown may be started below.
		zd_left_time.setText("0");
		
		// Every branch disables the button, and 700 and the default case also relabel it. So only
		// the ONT check below can enable it. Case 400 keeps the layout's label.
		switch (mTransLoan.status) {
		case 400:
			to_zhuanrang.setEnabled(false);
			break;
		case 700:
			to_zhuanrang.setEnabled(false);
			to_zhuanrang.setText("转让结束");
			break;
		default:
			to_zhuanrang.setEnabled(false);
			to_zhuanrang.setText("转让结束");
			break;
		}
		// When ONT is "1", the button is enabled and relabeled and the countdown is shown.
		// remainingTime is added to the current time to get an absolute end; for example, 60000 ms
		// remaining ends one minute from now.
		if (mTransLoan.ONT.equals("1")) {
			to_zhuanrang.setVisibility(View.VISIBLE);
			lay_djs.setVisibility(View.VISIBLE);
			to_zhuanrang.setEnabled(true);
			to_zhuanrang.setText("立即赚钱");
			djs.Create(mTransLoan.remainingTime + System.currentTimeMillis(), "");
		}
		
		to_zhuanrang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 判断是否为购买自己转让的
				if (detail.isSlefTransLoan.equals("0")) {
					ViewUtil.showToast(ZhuanRangDetail.this, "不可购买自己出售的转让标");
				} else {
					// The evaluation listener is registered right before its request and removes
					// itself when the response arrives, so each tap registers it anew.
					getDialog().show();
					MessageCenter.getInstance().registListener(evaluationCheckResponse);
					MessageCenter.getInstance().sendMessage(new EvaluationCheckRequest());
				}
			}
		});
		findViewById(R.id.more_introduce).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				// Opens the extended description and hands over the whole detail bean.
				Intent inten = new Intent(ZhuanRangDetail.this, ZhuanrangMoreDetail.class);
				inten.putExtra("detail", detail);
				startActivity(inten);
			}
		});
		
	}

	/**
	 * 获取认证信息
	 */
	private IListener<CheckAuthResponse> checkAuthResListener = new IListener<CheckAuthResponse>() {
		public void onEventMainThread(CheckAuthResponse response) {
			onMessage(response);
		}

		public void onMessage(CheckAuthResponse response) {
			// Only responses tagged "CheckAuthRequest" are handled; other CheckAuthResponse
			// messages are ignored.
			if (response.getTag().equals("CheckAuthRequest")) {
				parseResponse(response);
			}
		}

		// The result is posted to mHandler rather than applied here: what 1 shows the error and
		// what 2 stores the response.
		private void parseResponse(CheckAuthResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Filled by mHandler case 2; until then isCompletedArea is false, and that value is passed to
	 * the buy screen.
	 */
	private CheckAuthResponse checkAuthResponse;
	private boolean isCompletedArea;

	/**
	 * 获取银行卡信息
	 */
	private IListener<UserBankcardInfoResponse> userBankcardInfoResListener = new IListener<UserBankcardInfoResponse>() {
		public void onEventMainThread(UserBankcardInfoResponse response) {
			onMessage(response);
		}

		public void onMessage(UserBankcardInfoResponse response) {
			// Unlike the auth listener, this one handles every response without checking a tag.
			// Failures post what 1 and successes post what 3.
			parseResponse(response);
		}

		private void parseResponse(UserBankcardInfoResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Null until a successful bank card response is handled, and forwarded to the buy screen as
	 * is.
	 */
	private UserBankcardInfoResponse bankInfoResponse;
	// 1: 请求失败提示, 2: 认证信息, 3: 银行卡信息
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A Handler built with no arguments runs on the looper of the creating thread, so the
			// stored fields and toasts are updated there, in arrival order.
			if (msg.what == 1) {
				ViewUtil.showToast(ZhuanRangDetail.this, (String) msg.obj);
			} else if (msg.what == 2) {
				checkAuthResponse = (CheckAuthResponse) msg.obj;
				isCompletedArea = checkAuthResponse.isCompletedArea();
			} else if (msg.what == 3) {
				//设置绑定银行卡
				bankInfoResponse = (UserBankcardInfoResponse) msg.obj;
			}
		}
	};
	/**
	 * Created on first need in goToBuy (status 5) and reused after that.
	 */
	private ChangeCardUtil mChangeCardUtil;
	
	private IListener<EvaluationCheckResponse> evaluationCheckResponse = new IListener<EvaluationCheckResponse>() {

		public final void onEventMainThread(EvaluationCheckResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(EvaluationCheckResponse response) {
			// Closes the dialog and unregisters first, so a repeat tap starts a fresh check.
			getDialog().cancel();
			MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
			if (response.isRequestSuccess()) {
				// A main switch of "0" skips evaluation entirely. Otherwise isNeedEvaluation 1
				// shows the risk dialog, and any other value goes straight to goToBuy.
				if ("0".equals(response.getMainSwitch())) {
					goToBuy();
				} else {
					if (response.getIsNeedEvaluation() == 1) { // 需要重新评测
						RiskEvaluationDialog.showDialog(ZhuanRangDetail.this, 1, new RiskEvaluationDialog.CallBack() {
							
							@Override
							public void onOk() {
								// The insert listener is registered before sending, and it
								// continues to goToBuy on success.
								MessageCenter.getInstance().registListener(insertEvaluationResponse);
								getDialog().show();
								MessageCenter.getInstance().sendMessage(new InsertEvaluationRequest("50"));
							}
							
							// Backing out of the risk dialog does nothing, so the purchase simply
							// stops.
							@Override
							public void onBackPressed() {
							}
						});
					} else  {
						goToBuy();
					}
				}
			} else  {
				ViewUtil.showToast(context, response.getErrorMessage());
			}
		}
	};
	
	private IListener<InsertEvaluationResponse> insertEvaluationResponse = new IListener<InsertEvaluationResponse>() {

		public final void onEventMainThread(InsertEvaluationResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(InsertEvaluationResponse response) {
			// Unregisters before handling, so each confirmation triggers at most one goToBuy.
			MessageCenter.getInstance().unRegistListener(insertEvaluationResponse);
			getDialog().dismiss();
			if (response.isRequestSuccess()) {
				goToBuy();
			} else {
				ViewUtil.showToast(context, response.getErrorMessage());
			}
		}
	};

	private void goToBuy() {
		// Status 1, 2 or 3 opens the bind flow with the detail, and status 5 shows the card change
		// message. Any other status opens the buy screen with the detail, isCompletedArea and
		// bankInfoResponse, which may still be at their defaults if those requests did not finish.
		int stus = Login.getInstance().getStatus();
		if (stus == 1 || stus == 2 || stus == 3) {
			Intent intent = new Intent(ZhuanRangDetail.this, ZhuanRangBindActivity_1.class);
			intent.putExtra("content", detail);
			startActivity(intent);
		} else if(stus == 5){
			if(mChangeCardUtil == null){
				mChangeCardUtil = new ChangeCardUtil();
			}
			mChangeCardUtil.showMsg(this);
		} else {
			 Intent intent = new Intent(ZhuanRangDetail.this, ZhuanRangBuyActivity.class);
			 intent.putExtra("content", detail);
			 intent.putExtra("isCompletedArea", isCompletedArea);
			 intent.putExtra("bankInfoResponse", bankInfoResponse);
			 startActivity(intent);
		}
	}

}
