/*
 * Runs the investment form for a single loan. It sends requests for loan detail, account balance,
 * pre-charge check, card info and coupons through MessageCenter, and the registered listeners fill
 * the screen as each response arrives. Each amount change, debounced by 500 ms, recomputes how
 * much comes from the balance and how much from the bank card, re-picks the best coupon and asks a
 * calculator for expected income. The next button checks the amount against the loan's limits.
 * Users without a bound card are sent to a binding screen. Bound users get a whitelist check whose
 * response opens a password dialog, and that dialog submits either a balance investment or a
 * recharge-and-invest request. Fields such as cash, needpay, checkQuan, cardInfo, pd and puyInput
 * carry state between these steps, and most handlers read mLoanDetail, which only the loan-detail
 * responses set.
 */
package com.cyderia.zz.doinvest;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.material.widgets.CustomDialog;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.bean.doInvest.PayData;
import com.cyderia.zz.bean.doInvest.PayInput;
import com.cyderia.zz.bean.doInvest.QueryCardOut;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.bindcard.ChangeCardUtil;
import com.cyderia.zz.charge.InvestVerfiyActivity;
import com.cyderia.zz.commutils.BankCardUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.loandetail.CalculatorUtil;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CalulatorResponse;
import com.cyderia.zz.message.http.ChargeCheckAuthRequest;
import com.cyderia.zz.message.http.ChargeCheckAuthResponse;
import com.cyderia.zz.message.http.GetUserBankcardInfoRequestMessage;
import com.cyderia.zz.message.http.GetUserBankcardInfoResponseMessage;
import com.cyderia.zz.message.http.InvestInfoHttpRequestMessage;
import com.cyderia.zz.message.http.InvestInfoHttpResponseMessage;
import com.cyderia.zz.message.http.LoanDetailHttpResponseMessage;
import com.cyderia.zz.message.http.LoanQuanRequest;
import com.cyderia.zz.message.http.LoanQuanResponse;
import com.cyderia.zz.message.http.QueryChargeHttpRequestMessage;
import com.cyderia.zz.message.http.QueryChargeHttpResponseMessage;
import com.cyderia.zz.message.http.ReverifyAndInvestMsgRequest;
import com.cyderia.zz.message.http.ReverifyAndInvestMsgResponse;
import com.cyderia.zz.message.http.WhiteListUserRequest;
import com.cyderia.zz.message.http.WhiteListUserResponse;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.input.SystemDefaultKeyboardUtils;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class InvsestActivity2 extends BaseSimpleActivity implements
		View.OnClickListener {

	private TextView all_do;// 全部投标
	private TextView min_amount;// 少量金额
	private TextView max_amount;// 大量金额
	private EditText do_will_num;
	private View lay_tuijian;
	private TextView loan_name;
	private CheckBox do_all;
	private TextView do_next;
	private LinearLayout bank_pay_lay;
	private TextView do_balance;
	private TextView do_account_left;
	private TextView do_can_num;
	private TextView do_bank_input;
	private TextView left_is_enough;
	private TextView do_support_bank;
	private EditText do_recommend;
	private DialogPlus dp;
	private TextView do_bank_name;
	private EditText do_card_num;
	private View do_quan;// 选优惠券
	private View bind_hint;
	private View do_bindcard_lay;// 绑卡区域的layout
	private SoftIputCheck mSoftIputCheck;
	private View do_paynum_lay;
	private TextView invest_youhui_num;
	private TextView invest_youhui_use;
	private TextView do_income;
	private CustomDialog showHint;// 提示框
	private TextView mInvestAmount;// 投资金额
	private TextView mExpectProfit;// 预期收益
	private TextView mBankCardPay;// 银联卡支付
	private EditText mPayPassword;// 交易密码
	private TextView mAccountPay;// 账户支付
	private TextView do_card_hint;// 银行卡支付标题
	private BankUtil bu;
	/**
	 * Amount captured when the soft keyboard opens or closes; doAfterSoftClose compares against it
	 * so coupons are re-picked only when the amount really changed.
	 */
	private double keysoftAmount;// 软键盘打开或关闭时记录的金额
	
	private ScrollView scroll;//整个滑动用的控件
	/**
	 * Extra income from a type 1 coupon, set in updateQuan and added to the server-computed
	 * interest in the calculator callback.
	 */
	private double jxsy;//记录计算器jxsy
	/**
	 * Built afresh on every next-button attempt and carried either to the binding screen or into
	 * the final invest request.
	 */
	private PayData pd;
	
	/**
	 * One request payload reused across attempts, so values set earlier (invitation code, card
	 * number, password) stay until overwritten.
	 */
	private PayInput puyInput = new PayInput();
	
	/**
	 * Recreated on every click so that confirm() can start it later, after the user answers the
	 * coupon prompt.
	 */
	private Intent withoutCardIntent;
	
	private final int TO_QUAN_REQUEST=1;
	private final int TO_CHARGE=2;
	private final int MY_SCAN_REQUEST_CODE = 3;
	private final static int ALERT_CODE_GOTO_CHARGE = 101;
	/**
	 * Codes passed to showMsg and routed back through confirm(); each resumes a different flow
	 * after the user accepts going without a coupon.
	 */
	private static final int CODE_NOT_USE_QUAN_TOPAY = 16120901;//不使用优惠券的确定支付处理
	private static final int CODE_NOT_USE_QUAN_TOBIND = 16120902;//不使用优惠券的绑定银行卡处理
	private static final int CODE_NOT_USE_QUAN_TOREBIND = 16120903;//不使用优惠券的重绑处理
	/**
	 * Loan id from the launching intent; 0 when the extra is missing.
	 */
	private long mLoanId = 0;
	private String mCodeId = null;
	private String mRecommendCode = null;
  private LoanDetail mLoanDetail;
  /**
   * Coupon currently applied; null means none. Amount changes reset it before a new best coupon is
   * chosen.
   */
  private Quan checkQuan = null;
  /**
   * Bound-card details from the card-info response; null until that response succeeds.
   */
  private QueryCardOut cardInfo;
  
  private long checkNum = 0;
  /**
   * Account balance, parsed from display strings after removing thousands commas and the currency
   * unit.
   */
  private double cash = 0;
	
  /**
   * Coupons returned by the loan coupon request; replaced only on a successful response.
   */
  private ArrayList<Quan> quanList;

  private ChangeCardUtil mChangeCardUtil;

  private int MIN_PASSWORD_LEN = 6;
  
	@Override
	public void onClick(View v) {
		// A fresh intent per click keeps extras from an earlier attempt out of the binding flow.
		withoutCardIntent = new Intent();
		
		switch (v.getId()) {
		case R.id.invest_agreement_txt:// 服务协议
			// The agreement page is the server address plus a fixed path, opened through a web
			// jump message.
			String url = AppConfig.getSerVerIp() + "/common/getSSOPage";
			JumpToWebMessage jm = new JumpToWebMessage(this,url);
			MessageCenter.getInstance().sendMessage(jm);
			break;
		case R.id.do_next:

			// Users with status 5 only see the ChangeCardUtil message and the flow stops here; the
			// helper is created once and reused.
			if (Login.getInstance().getmUser().getStatus() == 5) {
				if (mChangeCardUtil == null) {
					mChangeCardUtil = new ChangeCardUtil();
				}
				mChangeCardUtil.showMsg(this);
				return;
			}
			
			pd = new PayData();
			
			// The minimum start amount is minInvestorNum × minInvestUnit. Amounts below it are
			// rejected only while more than that minimum remains. For example, with a minimum of
			// 100 and 60 remaining, an amount of 60 passes this check and goes on to the later
			// ones.
			if (this.getUserCheckedNum() < this.mLoanDetail.getMinInvestorNum()* this.mLoanDetail.getMinInvestUnit()
					&& this.mLoanDetail.getAmount()- this.mLoanDetail.getBiddingAmount() > this.mLoanDetail.getMinInvestorNum()* this.mLoanDetail.getMinInvestUnit()) {
				ViewUtil.showToast(this, "您输入的金额应大于标的最小起投金额");
			} else if (getUserCheckedNum() > mLoanDetail.getAmount()
					- mLoanDetail.getBiddingAmount()) {
				ViewUtil.showToast(this, "您输入的金额大于剩余额度");
			} else if (getUserCheckedNum() > getLimtCount()) {
				ViewUtil.showToast(this, "您输入的金额高于最大限投金额");
			} else if (getUserCheckedNum() <= 0) {
				ViewUtil.showToast(this, "请输入正确的投资金额");
			} else if (getUserCheckedNum() % (int)mLoanDetail.minInvestUnit > 0) {
				ViewUtil.showToast(this, "投资金额必须为" + (int)mLoanDetail.minInvestUnit + "整数倍");
			} else if (Login.getInstance().getmUser().getStatus() < 4
					&& !CommonUtils.checkBankCardNo(do_card_num.getText()
							.toString().trim().replace(" ", ""))) {
				ViewUtil.showToast(this, "请输入正确的银行卡号");
			} else {
				// The invitation row is shown by initData only when the loan needs an invest code,
				// and then the code is mandatory.
				if(lay_tuijian.getVisibility()==View.VISIBLE){
					String recommendCode = do_recommend.getText().toString().trim();//邀请码
					if(CommonUtils.isNull(recommendCode)){
						ViewUtil.showToast(this, "请输入邀请码");
						return;
					}
					puyInput.setInvestCode(recommendCode);
				}
				// isCanCharge and errorMessage come from the latest pre-charge check response.
				if(!isCanCharge){
					ViewUtil.showToast(this,errorMessage);
				}
				else if (isNeedCheckLeftBuyAll() && checkAgree()) {
					pd.setLoandetail(this.mLoanDetail);
					pd.setmCodeId(mCodeId);
					pd.setmRecommendCode(mRecommendCode);
					
					puyInput.setBuyLeftAll(do_all.isChecked() ? "1" : "0");
					puyInput.setLoanId(mLoanDetail.getLoanId()+"");
					puyInput.setInvestUnit("1"); //投资单位 默认是1
					// The amount is sent as a whole number; any decimals are cut off by the long
					// cast.
					puyInput.setInvestAmount((long) getUserCheckedNum()+"");
					puyInput.setCardNo(do_card_num.getText().toString().trim().replace(" ", ""));
					
					if(this.checkQuan!=null){
						puyInput.setUseCouponCode(this.checkQuan.getCouponCode());
					} else {
						puyInput.setUseCouponCode(null);
					}
					
					// The recharge amount is the part the balance does not cover. For example,
					// needpay 1500 and cash 1000 give 500; when the balance covers everything it
					// stays 0.
					double reca = 0;
					if(this.needpay>cash){
						reca = needpay-cash;
					}
					
					puyInput.setChargeAmount(ViewUtil.roundDouble(reca, 2) + "");
					pd.setPuyInput(puyInput);
					withoutCardIntent.setClass(InvsestActivity2.this, InvestPayWithoutCardStep1.class);
					
									
					// Status 5 already returned above, so only 1–4 reach this switch: 1–3 go to
					// card binding and 4 goes to payment.
					switch (Login.getInstance().getmUser().getStatus()) {
					case 1:
					case 2:
					case 3:
						// If an eligible coupon exists but none is chosen, the user confirms
						// first; confirm() with CODE_NOT_USE_QUAN_TOBIND then starts the same
						// intent.
						if(hasUseableQuan()&&checkQuan==null){
							showMsg(CODE_NOT_USE_QUAN_TOBIND, false, "确定不使用优惠券吗？", "确定");
						}else{
						//绑定银行卡
							pd.setToWhere("bind");
							withoutCardIntent.putExtra("data", pd);
							startActivity(withoutCardIntent);
						}
						break;
					case 4:
					case 5:
						// Without card info the card request is resent and nothing else happens,
						// so the user must tap again once it arrives.
						if (cardInfo == null) {
							getDialog().show();
							MessageCenter.getInstance().sendMessage(new GetUserBankcardInfoRequestMessage());
						} else if (needpay - cash > Double.valueOf(cardInfo.getMaxInterval())) {
							ViewUtil.showToast(InvsestActivity2.this,getString(R.string.bank_pay_charge_limit));
						} else {
							getDialog().show();
							// The flow continues in onResponsed when the whitelist response
							// arrives.
							MessageCenter.getInstance().sendMessage(new WhiteListUserRequest(Login.getInstance()));
							
							// 投资统计
							final HashMap<String, String> map = new HashMap<String, String>();
							map.put("userid", String.valueOf(Login.getInstance().getUserId()));	// 用户ID
							map.put("istrans", "1");	// 是否转让。默认是1
							map.put("loanid", String.valueOf(mLoanId));	// 项目ID
							map.put("loanname", this.mLoanDetail.getTitle());	// 项目名称
							map.put("amount", String.valueOf(getUserCheckedNum()));
							// 优惠
							if (this.checkQuan != null) {
								map.put("couponid", String.valueOf(this.checkQuan.getId()));	// 优惠券编号
								map.put("coupontype", String.valueOf(this.checkQuan.getCouponTypeId()));	// 优惠券类型
							}else {
								map.put("couponid", null);	// 优惠券编号
								map.put("coupontype", null);	// 优惠券类型
							}
							map.put("invitation_code", this.do_recommend.getText().toString().trim());	// 邀请码
							MobclickAgent.onEvent(this, "dc_loan_investor", map);
						}

						break;
					}
				}
			}
			break;
		// 支持的银行卡列表
		case R.id.do_support_bank:
			// The bank list is handled by bu, whose list listener is registered in regListener.
			bu.init();
			break;
		// 扫描银行卡
		case R.id.do_camera:
			// The scan result comes back through onActivityResult with MY_SCAN_REQUEST_CODE.
			Intent scanIntent = new Intent(this, CardIOActivity.class);
			startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
			break;
		case R.id.all_do:// 全部
			// Fills in the largest amount that is both allowed and affordable. For example, with a
			// minimum of 100 and a limit of 5000, a cash balance of 3000 fills 3000, 8000 fills
			// 5000, and 50 shows the insufficient-balance toast. When the limit itself is below
			// the minimum, for example 60, the smaller of the limit and the cash is used.
			double minInvestorNum = mLoanDetail.getMinInvestorNum()* mLoanDetail.getMinInvestUnit();
			double leftNum = getLimtCount();
			if (leftNum >= minInvestorNum) {
				if (cash >= leftNum) {
					do_will_num.setText(String.valueOf((int) leftNum));
				} else if (cash < minInvestorNum) {
					ViewUtil.showToast(this,
							getString(R.string.account_left_unenough));
					return;
				} else {
					do_will_num.setText(String.valueOf((int) cash));
				}
			} else {
				if (cash >= leftNum) {
					do_will_num.setText(String.valueOf((int) leftNum));
				} else {
					do_will_num.setText(String.valueOf((int) cash));
				}
			}
			// Setting the text also triggers the debounced watcher; updateData applies the new
			// amount right away.
			updateData();
			break;
		case R.id.do_quan:// 选择优惠券
			Intent quanIntent = new Intent();
			// The amount must be positive, which also means it parsed, so the parseDouble below
			// cannot fail on this path.
			if(getUserCheckedNum()<=0.0){
				ViewUtil.showToast(this, "请输入正确的投资金额");
				return;
			}
			quanIntent.setClass(this, LoanQuanActivity.class);
			quanIntent.putExtra("loanDetail",mLoanDetail);
			quanIntent.putExtra("amount", Double.parseDouble(do_will_num.getText().toString().trim()));
			quanIntent.putExtra("quan", checkQuan);
			startActivityForResult(quanIntent, TO_QUAN_REQUEST);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shown when the whitelist response has flag 0 and the balance is below the amount. Submit
	 * opens the verification screen and tags it with this class name as the caller.
	 */
	private void showWhiteListUserDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(InvsestActivity2.this);
		View layout = inflater.inflate(R.layout.safe_upgrade_dialog, null);
		Button submit = (Button) layout.findViewById(R.id.submit);
		builder.setView(layout);
		builder.setCancelable(true);
		
		final AlertDialog dialog = builder.create();
		dialog.show();
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(InvsestActivity2.this, InvestVerfiyActivity.class);
				intent.putExtra("jumpTag", InvsestActivity2.class.getSimpleName());
				startActivity(intent);
			}
		});
	}
	/**
	 * Drops the current coupon and refreshes labels and payment split, then picks the best coupon
	 * for the new amount.
	 */
	private void updateData() {
		this.checkQuan = null;
		// 如果设置了使用默认优惠券，投资金额更新后，去掉默认优惠券
		// 但是优惠券的列表还保存
		updateQuan();
		updatePayNumLay();
		getBenifitQuan();
	}

	/**
	 * 投资确认弹框
	 */
	private void showInvestDialog() {
		// Builds a fresh confirm dialog on each call, rebinding the dialog fields so the button
		// handlers read this dialog's views.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.invest_dialog, (ViewGroup) findViewById(R.id.layout_root));
		builder.setView(layout);
		RelativeLayout bank_card_lay = (RelativeLayout) layout.findViewById(R.id.bank_card_lay);
		mInvestAmount = (TextView) layout.findViewById(R.id.invest_amount);
		mExpectProfit = (TextView) layout.findViewById(R.id.expect_profit);
		mBankCardPay = (TextView) layout.findViewById(R.id.bank_card_pay);
		mPayPassword = (EditText) layout.findViewById(R.id.pay_password);
		mAccountPay = (TextView) layout.findViewById(R.id.account_pay);
		Button btn_next = (Button) layout.findViewById(R.id.do_next);
		TextView forget_password = (TextView) layout.findViewById(R.id.forget_password);
		ImageButton cancel_btn = (ImageButton) layout.findViewById(R.id.cancel_btn);
		TextView bank_card_name = (TextView) layout.findViewById(R.id.bank_card_name);
		if (cardInfo != null) {
			// Shows the last four digits of the bound card number.
			bank_card_name.setText("尾号" + cardInfo.getCardNo().substring(cardInfo.getCardNo().length() - 4) + "银行卡支付");
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
		
		mInvestAmount.setText(ViewUtil.formatDouble(getUserCheckedNum()) + "元");
		int mDays = UITextUtils.formatInvestTimeToDays(mLoanDetail.getTermCount(), mLoanDetail.getTermUnit());
		double willGoIncome = getUserCheckedNum();
		double income = mLoanDetail.getAnnualInterestRate() * willGoIncome / 100 * mDays / 365;
		// Copies the income already shown on the main screen, which came from the calculator
		// callback.
		mExpectProfit.setText(do_income.getText().toString().trim());
		// The account part is min(needpay, cash).
		mAccountPay.setText(ViewUtil.formatDouble(needpay > cash ? cash + "" : needpay + "") + "元");
		// The card row appears only when the main screen shows the bank-pay layout, that is when
		// needpay exceeds cash.
		if (bank_pay_lay.getVisibility() == View.VISIBLE) {
			mBankCardPay.setText(ViewUtil.formatDouble(do_bank_input.getText().toString().trim()));
		} else {
			bank_card_lay.setVisibility(View.GONE);
		}
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty password gives a toast. A password that fails isSixPassword opens a
				// prompt whose confirm code leads to the password-update screen in confirm().
				if (TextUtils.isEmpty(mPayPassword.getText().toString().trim())) {
					ViewUtil.showToast(context, "请输入支付密码");
				} else if (!CommonUtils.isSixPassword(mPayPassword.getText().toString().trim())) {
					showMsg(MSG_CODE_PAYPWD_UPDATE, false,
							getResources().getString(R.string.paypwd_hint),
							getResources().getString(R.string.paypwd_btn_ok));
				} else {
					puyInput.setPayPassword(mPayPassword.getText().toString().trim());
					// The endpoint depends on whether the balance covers needpay; both carry pd,
					// whose puyInput now holds the password.
					if (needpay > cash) {// 余额不足，充值并投资
						getDialog().show();
						MessageCenter.getInstance().sendMessage(new ReverifyAndInvestMsgRequest(pd,
								"/invest/rechargeAndInvest", InvsestActivity2.class.getName()));
					} else {// 余额投资
						getDialog().show();
						MessageCenter.getInstance().sendMessage(new ReverifyAndInvestMsgRequest(pd,
								"/invest/balanceInvest", InvsestActivity2.class.getName()));
					}
				}
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.getInstance().sendMessage(new JumpToVerifyCodeMessage(InvsestActivity2.this, 3));
			}
		});
	}
	
	/**
	 * Picks the coupon worth the most in yuan among those whose term range, minimum amount and
	 * validity window fit this loan at the server's system time. A type 1 coupon is worth
	 * getPrefMoney × rate / 100 / 365 × getJxDays. A type 3 coupon is worth its reduce amount, but
	 * only when its denomination is not above the amount. For example, with 10000 invested over 90
	 * days, a 1.5% type 1 coupon is worth about 36.99 and a type 3 coupon reducing 50 wins. Ties
	 * keep the earlier coupon, and checkQuan is left unchanged when no coupon beats 0.
	 */
	private void getBenifitQuan() {
		try {
			if (quanList != null
					&& !quanList.isEmpty() && mLoanDetail != null) {
				long now = UITextUtils.getDateFromString(mLoanDetail.systemTime);
				int termCount = mLoanDetail.termCount;

				double optimalAmout = 0;
				for (int i = 0; i < quanList.size(); i++) {
					Quan quan = quanList.get(i);
					if (termCount < quan.getMinTermCount()
							|| quan.getMaxTermCount() < termCount
							|| quan.getMinInvestAmt() > this.getUserCheckedNum()) {
						continue;// 小于投资门槛
					}
					if (now < quan.getStartEffectiveTime()
							|| now > quan.getEndEffectiveTime()) {
						continue;
					}
					
					if (quan.getCouponTypeId() == 1) {
						Double proceeds = getPrefMoney(quan) * (quan.getCouponReduceAmount() / 100)
								/ 365 * getJxDays(quan);
						if (proceeds > optimalAmout) {
							optimalAmout = proceeds;
							checkQuan = quan;
						}
					} else if (quan.getCouponTypeId() == 3) {//满减
						if (quan.getDenomination() > this.getUserCheckedNum()) {
							continue;
						}
						Double proceeds = quan.getCouponReduceAmount();
						if (proceeds > optimalAmout) {
							optimalAmout = proceeds;
							checkQuan = quan;
						}
					}
				}
				// The payment split may have changed, so the pre-charge check is resent to refresh
				// isCanCharge.
				updateQuan();
				MessageCenter.getInstance().sendMessage(new ChargeCheckAuthRequest());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same eligibility filter as getBenifitQuan, but returns true at the first usable
	 * type 1 or type 3 coupon; other types never count.
	 */
	private boolean hasUseableQuan() {
		if (quanList != null
				&& !quanList.isEmpty() && mLoanDetail != null) {
			long now = UITextUtils.getDateFromString(mLoanDetail.systemTime);
			int termCount = mLoanDetail.termCount;

			for (int i = 0; i < quanList.size(); i++) {
				Quan quan = quanList.get(i);
				if (termCount < quan.getMinTermCount()
						|| quan.getMaxTermCount() < termCount
						|| quan.getMinInvestAmt() > this.getUserCheckedNum()) {
					continue;// 小于投资门槛
				}
				if (now < quan.getStartEffectiveTime()
						|| now > quan.getEndEffectiveTime()) {
					continue;
				}
				
				if (quan.getCouponTypeId() == 1) {
					return true;
				} else if (quan.getCouponTypeId() == 3) {//满减
					if (quan.getDenomination() > this.getUserCheckedNum()) {
						continue;
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 软键盘收起后更新数据
	 */
	private void doAfterSoftClose() {
		// Called after the soft keyboard closes. It re-picks the coupon when the amount changed and
		// reformats the typed card number into blank-separated groups with the cursor at the end.
		if (mLoanDetail != null && getUserCheckedNum() != keysoftAmount) {
			getBenifitQuan();
		}
		String cardNo = do_card_num.getText().toString();
		if(cardNo==null||cardNo.length()==0){
			return;
		}
		// Spaces are stripped before regrouping so that repeated closes do not add extra blanks.
		cardNo = cardNo.trim().replaceAll(" ", "");
		do_card_num.setText(CommonUtils.blankCardNo(cardNo));
		this.do_bank_name.setText(BankCardUtil.BankUtil.getNameOfBank(cardNo));
		
		String tmp2 = CommonUtils.blankCardNo(cardNo);
		// Places the cursor after the regrouped text, whose length includes the inserted blanks.
		this.do_card_num.setSelection(tmp2.length());
		
		if (mLoanDetail != null && getUserCheckedNum() != keysoftAmount) {
			getBenifitQuan();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bu exists before super.onCreate so its list listener is available when regListener
		// registers it.
		bu = new BankUtil(this) {

			@Override
			public void click(BankBean2 bd) {

			}
		};
		super.onCreate(savedInstanceState);
		NavigationBar ab = ViewUtil.initActionBar(this, "我要投资");
		ab.addLeftBackView();
		ab.setTitle("我要投资");
		setContentView(R.layout.do_invest2);
		// 软键盘监听
		mSoftIputCheck = new SoftIputCheck(this, R.id.root) {
			@Override
			public void open() {
				// 弹出筐后，保存原始值
				keysoftAmount = getUserCheckedNum();
			}

			@Override
			public void close() {
				doAfterSoftClose();
				// 关闭后，保存关闭后的数值
				keysoftAmount = getUserCheckedNum();
			}
		};
		// 获得传进来的数据
		Intent intent = getIntent();
		if (intent != null) {
			try {
				// Missing extras leave the id at 0 and the codes null.
				mLoanId = intent.getLongExtra("IntentKeyOfLoanId", 0);
				mCodeId = intent.getStringExtra("INTENT_KEY_CODE_ID");
				mRecommendCode = intent.getStringExtra("INTENT_KEY_RECOMMEND");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The initial requests go out before the views are bound; the responses fill the views
		// later.
		OnRefreshListener();
		// Calculator callback. Shows the server's total interest, plus jxsy when a type 1 coupon
		// is applied. For example, 120.50 plus 36.99 shows 157.49元.
		mCalculatorUtil = new CalculatorUtil(InvsestActivity2.class.getName()){

			@Override
			public void callBack(CalulatorResponse msg) {
				getDialog().cancel();
				if(msg.isRequestSuccess()){
					double shouyi = Double.parseDouble(msg.getmRepaymentResultData().getAllInterest());
					if (checkQuan!=null&&checkQuan.getCouponTypeId() == 1) {
						do_income.setText(new DecimalFormat("0.00").format(jxsy + shouyi) + "元");
					} else {
						do_income.setText(new DecimalFormat("0.00").format(shouyi) + "元");
					}
				}
			}

			@Override
			public void onMessage(CalulatorResponse message) {
				
			}
			
		};
		initView();
	}

	@Override
	protected void regListener() {
		// Each listener registered here has a matching removal in unRegListener.
		super.regListener();
		MessageCenter.getInstance().registListener(queryChargeResponseListener);
		MessageCenter.getInstance().registListener(QueryCardInfoListner);// 银行卡信息
		MessageCenter.getInstance().registListener(bu.getQueryBankListListener());// 银行卡列表

		// 添加消息通知
		MessageCenter.getInstance().registListener(
				investInfoResponseListener);// 标详情
		MessageCenter.getInstance().registListener(loanInfoResponseListener);// 标详情(实时)
		MessageCenter.getInstance().registListener(chargeCheckAuthResponseListener);// 充值前检测结果
		MessageCenter.getInstance().registListener(doPayResponseListener);
		MessageCenter.getInstance().registListener(responseListener);//优惠
		MessageCenter.getInstance().registListener(mWhiteListUserListner);
	}

	@Override
	public void initView() {

		limit_charge_lay = (RelativeLayout) findViewById(R.id.limit_charge_lay);
		bank_pay_lay = (LinearLayout) findViewById(R.id.bank_pay_lay);
		all_do = (TextView) findViewById(R.id.all_do);
		all_do.setOnClickListener(this);
		loan_name = (TextView) findViewById(R.id.loan_name);
		min_amount = (TextView) findViewById(R.id.min_amount);
		max_amount = (TextView) findViewById(R.id.max_amount);
		left_is_enough = (TextView) findViewById(R.id.left_is_enough);
		lay_tuijian = findViewById(R.id.lay_tuijian);
		do_recommend = (EditText) findViewById(R.id.do_recommend);
		// 服务协议
		findViewById(R.id.invest_agreement_txt).setOnClickListener(this);
		bind_hint = findViewById(R.id.bind_hint);
		// 扫描银行卡
		findViewById(R.id.do_camera).setOnClickListener(this);
		do_all = (CheckBox) findViewById(R.id.do_all);
		// 全部可用余额点击事件
		do_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					puyInput.setBuyLeftAll("1");
				} else {
					puyInput.setBuyLeftAll("0");
				}
			}
		});
		findViewById(R.id.do_next).setOnClickListener(this);
		do_account_left = (TextView) findViewById(R.id.do_account_left);
		do_bank_input = (TextView) findViewById(R.id.do_bank_input);
		do_paynum_lay = findViewById(R.id.do_paynum_lay);
		do_income = (TextView) findViewById(R.id.do_income);
		do_balance = (TextView) findViewById(R.id.do_balance);
		do_can_num = (TextView) findViewById(R.id.do_can_num);
		do_bank_input = (TextView) findViewById(R.id.do_bank_input);
		do_bank_name = (TextView) findViewById(R.id.do_bank_name);
		do_card_num = (EditText) findViewById(R.id.do_card_num);
		do_quan = findViewById(R.id.do_quan);
		do_quan.setOnClickListener(this);
		do_next = (TextView) findViewById(R.id.do_next);
		do_support_bank = (TextView) findViewById(R.id.do_support_bank);
		do_support_bank.setOnClickListener(this);
		do_will_num = (EditText) findViewById(R.id.do_will_num);
		do_bindcard_lay = findViewById(R.id.do_bindcard_lay);
		do_bindcard_lay.setVisibility(View.GONE);
		do_card_hint = (TextView) findViewById(R.id.do_card_hint);
		invest_youhui_num = (TextView) findViewById(R.id.invest_youhui_num);
		invest_youhui_use = (TextView) findViewById(R.id.invest_youhui_use);
		scroll = (ScrollView) findViewById(R.id.scroll);
		// 触摸时收起键盘
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				SystemDefaultKeyboardUtils.collapse(InvsestActivity2.this, do_will_num);
				return false;
			}
		});
		// 输入金额实现自动转红包到账余额和银行卡支付
		do_will_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the field resets the income right away, without waiting for the delay.
				if (TextUtils.isEmpty(s)) {
					do_income.setText("0.00元");
				} else {
					final String newStr=s.toString();
					// Debounce: the runnable acts only if the field still holds this text after
					// 500 ms, so only the last of rapid keystrokes recomputes.
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {//防抖
							if(do_will_num.getText().toString().equals(newStr)){
								checkQuan=null;
								updatePayNumLay();//调接口
								getBenifitQuan();
							}
						}
					},500);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 只为了把光标放在输入框的末尾
				do_will_num.setSelection(s.length());
			}
		});
		// 简单投标显示和隐藏的处理方式
		switch (Login.getInstance().getmUser().getStatus()) {
		case 1:
		case 2:
		case 3:// 绑卡
			do_paynum_lay.setVisibility(View.GONE);
			limit_charge_lay.setVisibility(View.GONE);
			do_bindcard_lay.setVisibility(View.VISIBLE);
			bind_hint.setVisibility(View.VISIBLE);// 如果未绑卡，提示
			break;
		case 5:// 换卡
		case 4:// 已绑卡
			do_bindcard_lay.setVisibility(View.GONE);
			do_paynum_lay.setVisibility(View.VISIBLE);
			limit_charge_lay.setVisibility(View.VISIBLE);
			bind_hint.setVisibility(View.GONE);// 已绑卡，不提示
			
			getDialog().show();
			MessageCenter.getInstance().sendMessage(new GetUserBankcardInfoRequestMessage());
			
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the progress dialog and sends the pre-charge check, loan detail and balance requests.
	 * It also runs again after returning from a successful charge.
	 */
	void OnRefreshListener() {
		getDialog().show();
		MessageCenter.getInstance().sendMessage(new ChargeCheckAuthRequest());// 充值前检测
		MessageCenter.getInstance().sendMessage(new InvestInfoHttpRequestMessage(mLoanId));// 投资详情请求(实时的)
		MessageCenter.getInstance().sendMessage(new QueryChargeHttpRequestMessage(InvsestActivity2.class.getName()));// 账户
	}
  /**
   * 起投金额
   */
  double getTextInput() {
  	// Minimum start amount, minInvestorNum × minInvestUnit.
  	return mLoanDetail.getMinInvestorNum() * mLoanDetail.getMinInvestUnit();
  }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case TO_CHARGE:
			if (resultCode == RESULT_OK) {
				OnRefreshListener();
			}
			break;
		case TO_QUAN_REQUEST:
			if (resultCode == RESULT_OK) {
				// The chosen coupon comes back in the "data" extra; updateQuan then refreshes the
				// label and the payment split.
				checkQuan = (Quan) data.getSerializableExtra("data");
				updateQuan();
			}
			break;
			
		case MY_SCAN_REQUEST_CODE:
			// The scanner result is read only when the extra is present, since cancelling returns
			// without it.
			if (data != null && data.hasExtra("io.card.payment.scanResult")) {
				CreditCard scanResult = (CreditCard) data.getParcelableExtra("io.card.payment.scanResult");
				String cardNumber = scanResult.cardNumber;
				do_card_num.setText(cardNumber);
				// The field shows the scanned text as returned, while the payload gets it with
				// spaces removed.
				cardNumber = cardNumber.trim().replaceAll(" ", "");
				puyInput.setCardNo(cardNumber);
			}
			break;
			
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Boosted days of an interest coupon: the loan term in days, capped at maxJXCount with
	 * jXDayType 1, for example min(15, 30) = 15.
	 */
	private int getJxDays(Quan quan) {
		int jxDays = UITextUtils.formatInvestTimeToDays(mLoanDetail.getTermCount(), mLoanDetail.getTermUnit());
		if (quan.getjXDayType() == 1) {
			jxDays = Math.min(quan.getMaxJXCount(), jxDays);
		}
		return jxDays;
	}

	private double getPrefMoney(Quan quan) {
		// The boosted principal is min(amount, denomination). For example, 8000 invested with a
		// 5000 denomination gives 5000; a null coupon gives 0.
		if (quan == null) return 0;
		if (this.getUserCheckedNum() < quan.getDenomination()) {
			return this.getUserCheckedNum();
		}
		return quan.getDenomination();
	}
	
	/**
	 * Updates the coupon label. For type 1 it also recomputes jxsy; for type 3 the reduction
	 * reaches needpay through the final updatePayNumLay.
	 */
	private void updateQuan() {
		if (this.checkQuan != null) {
			invest_youhui_use.setText("更改");
			do_quan.setEnabled(true);
			switch (checkQuan.getCouponTypeId()) {
			case 1:
				invest_youhui_num.setText("对本金"
						+ (long) getPrefMoney(this.checkQuan)
						+ "元加息" + checkQuan.getCouponReduceAmount() + "%");
				// For example, 10000 × 1.5% / 365 × 90 ≈ 36.99 yuan.
				jxsy = getPrefMoney(this.checkQuan)
						* (checkQuan.getCouponReduceAmount() / 100) / 365
						* getJxDays(checkQuan);
				break;
			case 3:
				invest_youhui_num.setText("满"+ (long)checkQuan.getDenomination() +"减"+(long)checkQuan.getCouponReduceAmount());
				break;
			default:
				break;
			}
		} else {
			invest_youhui_use.setText("去使用");
			do_quan.setEnabled(true);
			invest_youhui_num.setText("");
		}
		updatePayNumLay();
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(bu.getQueryBankListListener());
		MessageCenter.getInstance().unRegistListener(QueryCardInfoListner);// 银行卡信息
		MessageCenter.getInstance().unRegistListener(queryChargeResponseListener);// 账户余额

		MessageCenter.getInstance().unRegistListener(
				investInfoResponseListener);
		MessageCenter.getInstance().unRegistListener(chargeCheckAuthResponseListener);// 充值前检测
		MessageCenter.getInstance().unRegistListener(loanInfoResponseListener);
		
		MessageCenter.getInstance().unRegistListener(doPayResponseListener);
		
		MessageCenter.getInstance().unRegistListener(responseListener);
		MessageCenter.getInstance().unRegistListener(mWhiteListUserListner);
		// The calculator registers its own listener, so it is released here together with the
		// message listeners.
		mCalculatorUtil.unReg();
	}
	
	/**
	 * 监听：标详情(优惠)
	 * 
	 * @Fields investInfoResponseListener
	 */
	private final IListener<InvestInfoHttpResponseMessage> investInfoResponseListener = new IListener<InvestInfoHttpResponseMessage>() {

		// Each listener forwards onEventMainThread to onMessage, so both entry points run the same
		// handling.
		public void onEventMainThread(InvestInfoHttpResponseMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(InvestInfoHttpResponseMessage msg) {

			getDialog().cancel();
			
			infoResponsed(msg);
		}
	};

	/**
	 * 标详情的返回处理
	 */
	public void infoResponsed(InvestInfoHttpResponseMessage msg) {
		// A null message gives a generic toast. Success with a detail replaces mLoanDetail and
		// reruns initData; failure shows the server message.
		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);
		} else if (msg.isRequestSuccess()) {
			if (msg.getLoanDetail() != null) {
				mLoanDetail = msg.getLoanDetail();
				initData();
			}
		} else {
			ViewUtil.showToast(this, msg.getErrorMessage());
		}
	}
	
	/**
	 * 监听：充值前检测结果
	 * 
	 * @Fields chargeCheckAuthResponseListener
	 */
	private final IListener<ChargeCheckAuthResponse> chargeCheckAuthResponseListener = new IListener<ChargeCheckAuthResponse>() {
		
		public void onEventMainThread(ChargeCheckAuthResponse response) {
			onMessage(response);
		}
		
		@Override
		public void onMessage(ChargeCheckAuthResponse response) {
			getDialog().cancel();
			
			// Only responses tagged with this class name are handled; the progress dialog is
			// cancelled for every response.
			if(InvsestActivity2.class.getName().equals(response.getTag())){
				chargeCheckAuthResponsed(response);
			}
		}
	};
	
	/**
	 * 监听：标详情(实时)
	 * 
	 * @Fields loanInfoResponseListener
	 */
	private final IListener<LoanDetailHttpResponseMessage> loanInfoResponseListener = new IListener<LoanDetailHttpResponseMessage>() {

		public void onEventMainThread(LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {

			getDialog().cancel();
			
			loanInfoResponsed(loanInfoHttpResponseMessage);
		}
		
		private void loanInfoResponsed(LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
			// A new loan detail replaces the current one, and initData rebuilds balance, hints,
			// limits and coupons from it.
			if (loanInfoHttpResponseMessage.isRequestSuccess()) {
				mLoanDetail = loanInfoHttpResponseMessage.getLoanDetail();
				initData();
			}else{
				ViewUtil.showToast(InvsestActivity2.this, loanInfoHttpResponseMessage.getErrorMessage());
			}
		}
	};
	
	/**
	 * 监听：用户银行卡信息
	 * 
	 * @Fields QueryCardInfoListner
	 */
	// 银行卡监听
	private final IListener<GetUserBankcardInfoResponseMessage> QueryCardInfoListner = new IListener<GetUserBankcardInfoResponseMessage>() {

		public void onEventMainThread(GetUserBankcardInfoResponseMessage loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}
		
		@Override
		public void onMessage(GetUserBankcardInfoResponseMessage loanInfoHttpResponseMessage) {
			
			getDialog().cancel();
			
			// A failed card response leaves cardInfo unchanged, so the next button keeps asking
			// for it while it is null.
			if(loanInfoHttpResponseMessage.isRequestSuccess()){
				cardInfo = loanInfoHttpResponseMessage.getQuertyCardOut();
				updateCardInfo();
			}
		}
	};

	
	/**
	 * 监听：简单投标
	 * 
	 * @Fields doPayResponseListener
	 */
	// 简单投标
	private final IListener<ReverifyAndInvestMsgResponse> doPayResponseListener = new IListener<ReverifyAndInvestMsgResponse>() {
		
		public void onEventMainThread(ReverifyAndInvestMsgResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
    public void onMessage(ReverifyAndInvestMsgResponse loanInfoHttpResponseMessage) {
			getDialog().cancel();
			
			// Only invest responses tagged with this class name are handled, matching the tag sent
			// with ReverifyAndInvestMsgRequest.
			if(InvsestActivity2.class.getName().equals(loanInfoHttpResponseMessage.getTag())){
				
			
				// On success the result screen gets the invested amount, the loan, both coupon
				// lists and the invest id, and an analytics event is logged. On failure the server
				// message is shown and logged.
				if (loanInfoHttpResponseMessage.isRequestSuccess()) {
					// 进入投资结果页面
					Intent intent = new Intent();
					intent.putExtra("mInvestNum",((long)loanInfoHttpResponseMessage.getInvestMoney()));
					intent.putExtra("mLoanDetail",mLoanDetail );
					intent.putExtra("conponList",loanInfoHttpResponseMessage.getConponList());
					intent.putExtra("thirdList",loanInfoHttpResponseMessage.getThirdConponList());
					intent.putExtra("investId",loanInfoHttpResponseMessage.getInvestId());
					intent.setClass(InvsestActivity2.this, InvestResultActivity.class);
					startActivity(intent);
					// 统计：投资输入交易密码
					final HashMap<String, String> map = new HashMap<String, String>();
					map.put("userid", String.valueOf(Login.getInstance().getUserId()));
					map.put("type", "投资");
					map.put("issuccess", "0");
					map.put("is_fingerprint_pay", "1");
					map.put("result", null);
					MobclickAgent.onEvent(InvsestActivity2.this, "dc_input_paypwd", map);
				} else {
					ViewUtil.showToast(InvsestActivity2.this, loanInfoHttpResponseMessage.getErrorMessage());
					final HashMap<String, String> map = new HashMap<String, String>();
					map.put("userid", String.valueOf(Login.getInstance().getUserId()));
					map.put("type", "投资");
					map.put("issuccess", "1");
					map.put("is_fingerprint_pay", "1");
					map.put("result", loanInfoHttpResponseMessage.getErrorMessage());
					MobclickAgent.onEvent(InvsestActivity2.this, "dc_input_paypwd", map);
				}
			}
    }
	};
	
	
	
	/**
	 * 校验交易密码长度
	 */
	private boolean isPayPwdValid() {
		// Returns false with a toast when the trimmed password is shorter than MIN_PASSWORD_LEN;
		// otherwise it stores the password in the payload.
		boolean isInValid = true;
		// 交易密码不够6位提示去过设置
		if (mPayPassword.getText().toString().trim().length() < MIN_PASSWORD_LEN) {
			ViewUtil.showToast(this, R.string.invest_intputpwd_msg);
			isInValid = false;
		} else {
			puyInput.setPayPassword(mPayPassword.getText().toString().trim());
		}
		return isInValid;
	}
	
	/**
	 * 检查是否同意服务协议
	 * 
	 * @return
	 */
	public boolean checkAgree() {

		// The agreement box is looked up by id on each call and must be checked before paying.
		CheckBox check_agreement = (CheckBox) findViewById(R.id.invest_check_agreement);
		if (!check_agreement.isChecked()) {
			ViewUtil.showToast(context, "您必须同意服务协议才可受让资产");
			return false;
		}
		return true;
	}
	
	/**
	 * 监听：优惠卷
	 * 
	 * @Fields responseListener
	 */
	private final IListener<LoanQuanResponse> responseListener = new IListener<LoanQuanResponse>() {
		
		public void onEventMainThread(LoanQuanResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(LoanQuanResponse msg) {
			getDialog().cancel();
			responsed(msg);
		}
		
		private void responsed(LoanQuanResponse msg) {
			if (msg.isRequestSuccess()) {
				// The cast assumes the response list is an ArrayList.
				quanList = (ArrayList<Quan>) msg.getQuanList();
			}
		}
	};
	
	// 小额免密申请回调
	private final IListener<WhiteListUserResponse> mWhiteListUserListner = new IListener<WhiteListUserResponse>() {

		public void onEventMainThread(WhiteListUserResponse whiteListUserResponse) {
			onMessage(whiteListUserResponse);
		}

		@Override
		public void onMessage(WhiteListUserResponse message) {
			onResponsed(message);
		}

	};
	/**
	 * 页面UI数据的初始化
	 */
	private void initData() {// 可用余额
		// The balance is first read from the cached login value. For example, "1,234.50元" parses
		// to 1234.5; the balance response later overwrites it.
		cash = Double.parseDouble(Login.getInstance().getCash().replace(",", "").replace("元", "")) ;
		updatePayNumLay();
		loan_name.setText(mLoanDetail.getTitle());// 更新标题

		if (mLoanDetail.getNeedInvestCode() != null) {// 更新邀请码
			lay_tuijian.setVisibility(View.VISIBLE);
		} else {
			lay_tuijian.setVisibility(View.GONE);
		}
		// 更新起投金额
		do_will_num.setHint("请输入"+(long)(mLoanDetail.getMinInvestorNum()* mLoanDetail.getMinInvestUnit())+ "元以上金额");
		// 限投金额
		do_can_num.setText(ViewUtil.formatDouble(getLimtCount()) + "元");
		updatePayNumLay();
		// When the allowed amount is below the minimum start amount, buy-all is checked in
		// advance, because isNeedCheckLeftBuyAll rejects an unchecked box when too little remains.
		if (getLimtCount() < mLoanDetail.minInvestorNum
				* mLoanDetail.minInvestUnit) {
			do_all.setChecked(true);
		}
		// coupontype controls whether the coupon row appears at all, and hascoupon controls
		// whether it can be tapped.
		if (mLoanDetail.coupontype == false) {
			do_quan.setVisibility(View.GONE);
		} else {
			do_quan.setVisibility(View.VISIBLE);
		}
		if (mLoanDetail.hascoupon == true) {
			invest_youhui_use.setText("去使用");
			do_quan.setEnabled(true);
		} else {
			invest_youhui_use.setText("暂无可用优惠券");
			do_quan.setEnabled(false);
		}
		// 获取优惠的链表
		getDialog().show();
		LoanQuanRequest request = new LoanQuanRequest(1, 1, 20, 0, mLoanDetail.loanId);
		MessageCenter.getInstance().sendMessage(request);
	}
	
	/**
	 * Returns 0 for empty or unparseable input, for example "" or "12a", so callers treat such
	 * input as zero.
	 */
	public double getUserCheckedNum(){
		double num;
		try {
			num = Double.parseDouble(do_will_num.getText().toString().trim());
		} catch (Exception e) {
			num = 0;
			e.printStackTrace();
		}
		return num;
	}
	
	/**
	 * Amount actually owed after a type 3 reduction; used for the payment split, the recharge
	 * amount and the endpoint choice.
	 */
	private double needpay = 0;
	
	void updatePayNumLay() {
		try {
			// For example, an amount of 1000 with a type 3 coupon reducing 20 and a balance of 500
			// shows 500 from the account and 480 by card.
			needpay = getUserCheckedNum();
			if (this.checkQuan != null) {
				if (this.checkQuan.getCouponTypeId() == 3) {// 满减卷
					needpay = getUserCheckedNum() - checkQuan.getCouponReduceAmount();
				}
			}

			do_account_left.setText(ViewUtil.formatDouble(needpay > cash ? cash + "" : needpay + "") + "元"); // 更新帐户余额
			if (needpay > cash) {
				do_bank_input.setText(ViewUtil.formatDouble(needpay - cash) + "元");// 直接充值
				bank_pay_lay.setVisibility(View.VISIBLE); // 当要支付金额大于余额使，说明要走银联充值
			} else {
				bank_pay_lay.setVisibility(View.GONE);
			}
			
			//接口计算
			jxsy = ViewUtil.formateDoubleDown(jxsy);
			// The calculator gets the full entered amount rather than needpay; its answer arrives
			// in the callback set up in onCreate.
			mCalculatorUtil.doPost(getUserCheckedNum()+"", mLoanDetail.loanId+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onMessage(ChargeCheckAuthResponse response) {
		// Applies the same tag filter as chargeCheckAuthResponseListener before handling.
		if (InvsestActivity2.class.getName().equals(response.getTag())) {
			chargeCheckAuthResponsed(response);
		}
	}

	/**
	 * 充值前检测的返回处理
	 * 
	 * @param msg
	 */
	private void chargeCheckAuthResponsed(ChargeCheckAuthResponse msg) {
		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);
		} else if (!msg.isRequestSuccess()) {
			// The message is kept so the next button can show it while isCanCharge is false.
			errorMessage = msg.getErrorMessage();
			// Charging is blocked only when a card payment is needed and the error code is M06002.
			// A successful response clears the block.
			if(bank_pay_lay.getVisibility()==View.VISIBLE&&msg.getmEc().equals("M06002")){
				isCanCharge=false;
			}else{
				isCanCharge=true;
			}
		} else {
			isCanCharge=true;
		}
	}
	private String errorMessage = "";
	@Override
	public void onResume(){
		super.onResume();
		// The keyboard listener is registered on every resume.
		mSoftIputCheck.regestListener();
	}
	
	void updateCardInfo(){
		if(cardInfo!=null){
			// Shows the card's last four digits and its min and max limits with the currency unit
			// removed.
			do_card_hint.setText("银行卡支付(尾号"+cardInfo.getCardNo().substring(cardInfo.getCardNo().length()-4)+")");
			min_amount.setText(cardInfo.getMinIntervalShow().replace("元",""));
			max_amount.setText(cardInfo.getMaxIntervalShow().replace("元", ""));
		}
	}
	
	private boolean isCanCharge=true;
	
	private CalculatorUtil mCalculatorUtil;
	
	private final IListener<QueryChargeHttpResponseMessage> queryChargeResponseListener = new IListener<QueryChargeHttpResponseMessage>() {
		
		public void onEventMainThread(QueryChargeHttpResponseMessage response) {
			onMessage(response);
		}
		
		@Override
		public void onMessage(QueryChargeHttpResponseMessage response) {
			if(InvsestActivity2.class.getName().equals(response.getTag())){
				queryChargeResponsed(response);
			}
		}
	};
	
	/**
	 * Returns min(remaining amount, shareBuyLimitation × minInvestUnit), where a zero cap means no
	 * per-user limit. For example, with 50000 remaining, a limitation of 20 and a unit of 100, the
	 * result is 2000. Both values are truncated to long.
	 */
	long getLimtCount() {
		long left1 = (long) (mLoanDetail.amount - mLoanDetail.biddingAmount);// 剩余金额
		long left2 = (long) ((long) mLoanDetail.shareBuyLimitation * mLoanDetail.minInvestUnit);// 单笔限额
		if (left2 == 0) {
			return left1;
		}
		if (left1 > left2) {
			left1 = left2;
		}
		return left1;
	}
	

	boolean isNeedCheckLeftBuyAll(){// 是否需要检测
		// 剩余可投金额是否低于标的最小可投金额
		CheckBox do_all = (CheckBox)this.findViewById(R.id.do_all);
		long left = (long) (mLoanDetail.amount - mLoanDetail.biddingAmount);// 剩余金额
		long min = (long) (mLoanDetail.minInvestorNum * mLoanDetail.minInvestUnit);// 起投金额
		// Fires only when the remaining amount is below the minimum start amount and buy-all is
		// unchecked.
		if ((left < min) && !do_all.isChecked()) {
			ViewUtil.showToast(context, getString(R.string.check_left_buy));
			return false;
		}
		// 需要检测，且选中了复选框
		return true;
	}
	
	protected void onResponsed(WhiteListUserResponse message) {
		getDialog().dismiss();
		if (message.isRequestSuccess()) {
			// The upgrade dialog is shown when the flag is 0 and the balance is below the entered
			// amount (not needpay). Otherwise the flow continues to the coupon prompt or straight
			// to the password dialog.
			if (message.getRechargeWhitelistFlag() == 0 && cash < getUserCheckedNum()) {
				showWhiteListUserDialog();
			} else {
				if(hasUseableQuan()&&checkQuan==null) {
					showMsg(CODE_NOT_USE_QUAN_TOPAY, false, "确定不使用优惠券吗？", "确定");
				} else {
					showInvestDialog();
				}
			}
		} else {
			mErrorMessage = message.getErrorMessage();
			ViewUtil.showToast(this, mErrorMessage);
		}
	}
	private String mErrorMessage;

	private RelativeLayout limit_charge_lay;

	/**
	 * 账户余额的返回处理
	 * 
	 * @param msg
	 */
	private void queryChargeResponsed(QueryChargeHttpResponseMessage msg) {
		// On success the balance is parsed and cached in Login. On failure the cached value is
		// used, so the display always shows some figure.
		this.getProgressdialog().cancel();
		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);
		} else {
			if (msg.isRequestSuccess()) {
				cash = Double.parseDouble(msg.getQueryCharge().getCash().replace(",", "").replace("元", ""));
				Login.getInstance().setCash(msg.getQueryCharge().getCash().replace(",", "").replace("元", ""));
			} else {
				cash = Double.parseDouble(Login.getInstance().getCash().replace(",", "").replace("元", ""));
			}
			do_balance.setText(ViewUtil.formatDouble(cash) + "元");
		}
	}

	/**
	 * 弹出提示框的处理
	 */
	@Override
	protected void confirm(int code) {
		// Routes dialog confirmations: the password-update jump, continuing to pay without a
		// coupon, or starting the bind or rebind screen with the pd and intent prepared by the
		// next button.
		super.confirm(code);
		if (code == MSG_CODE_PAYPWD_UPDATE) {// 跳转修改支付密码
			MessageCenter.getInstance().sendMessage(
					new JumpToVerifyCodeMessage(this, 3));

		} else if(code == CODE_NOT_USE_QUAN_TOPAY) {
			showInvestDialog();
		} else if(code == CODE_NOT_USE_QUAN_TOBIND) {
			pd.setToWhere("bind");
			withoutCardIntent.putExtra("data", pd);
			startActivity(withoutCardIntent);
		} else if(code == CODE_NOT_USE_QUAN_TOREBIND) {
			pd.setToWhere("rebind");
			withoutCardIntent.putExtra("data", pd);
			startActivity(withoutCardIntent);
		}
	}
	
}
