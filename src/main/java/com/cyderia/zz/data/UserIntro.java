/*
 * Serializable store of the user's account and login state: balances and earnings kept as strings,
 * the token, profile values, flags and counts. Two sets of accessors, getmX/setmX and getX/setX,
 * read and write the same fields, so either can be used. The header bitmap is transient and is not
 * written during serialization.
 */
package com.cyderia.zz.data;

import android.graphics.Bitmap;

import java.io.Serializable;

// 用户模块的一些属性存储类
public class UserIntro implements Serializable {
	/**
	 * Fixed so that stored instances keep deserializing after compatible changes; altering it
	 * makes existing serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 811820644663023629L;
	/**
	 * Starts at 2 unless set.
	 */
	private int channel = 2; // 登录渠道
	private String totalAssets; // 资金总额
	private String totalInvestAmount; // 累计投资
	private String CTI;
	private String toCollectPrincipal;
	private String frozenBiddingCash;// 冻结投标
	private String frozenWithDrawCash; // 冻结提现
	private String totalEarnedInterest; // 累计收益

	/**
	 * Null until a login sets it, unlike the string fields below, which start empty.
	 */
	private String mToken = null; // 用户token
	// 以下是登录成功状态保存的用户信息
	private String mNickName = ""; // 用户别名
	private String mCash = ""; // 当前余额
	private boolean mIsInvest = false; // 是否投资过
	private String mTotalEarnings = ""; // 累计收益
	private String mToBeCollectedInterest = ""; // 待收利息
	private long mUserId = 0l;
	private String mMobile = null;
	/**
	 * Transient because Bitmap is not Serializable; after deserialization it is null and must be
	 * set again.
	 */
	private transient Bitmap mHeaderImage;
	/**
	 * Starts at -1; setSurplusNum stores any value unchecked.
	 */
	private int surplusNum = -1;
	private boolean isPayPwd = false;// 是否设置了支付密码
	private int status = 0;
	/**
	 * Reached through getBankName and setBankName; no accessor uses the name "name".
	 */
	private String name = "";// 开户银行
	/**
	 * Stored as an int flag starting at 0, with setIsVerfyCode and getIsVerfyCode as its
	 * accessors.
	 */
	private int isVerfyCode = 0;// 是否验证验证码

	/**
	 * A Java int field, so it reads 0 until set.
	 */
	private int innerMailCount;// 内部消息数量

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getTotalAssets() {
		return totalAssets;
	}

	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}

	public String getTotalInvestAmount() {
		return totalInvestAmount;
	}

	public void setTotalInvestAmount(String totalInvestAmount) {
		this.totalInvestAmount = totalInvestAmount;
	}

	public String getCTI() {
		return CTI;
	}

	public void setCTI(String cTI) {
		CTI = cTI;
	}

	public String getToCollectPrincipal() {
		return toCollectPrincipal;
	}

	public void setToCollectPrincipal(String toCollectPrincipal) {
		this.toCollectPrincipal = toCollectPrincipal;
	}

	public String getFrozenBiddingCash() {
		return frozenBiddingCash;
	}

	public void setFrozenBiddingCash(String frozenBiddingCash) {
		this.frozenBiddingCash = frozenBiddingCash;
	}

	public String getFrozenWithDrawCash() {
		return frozenWithDrawCash;
	}

	public void setFrozenWithDrawCash(String frozenWithDrawCash) {
		this.frozenWithDrawCash = frozenWithDrawCash;
	}

	public String getTotalEarnedInterest() {
		return totalEarnedInterest;
	}

	public void setTotalEarnedInterest(String totalEarnedInterest) {
		this.totalEarnedInterest = totalEarnedInterest;
	}

	/**
	 * These m-prefixed accessors and the unprefixed ones further down share the same fields, so a
	 * value set through either pair is seen by both.
	 */
	public String getmToken() {
		return mToken;
	}

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public String getmNickName() {
		return mNickName;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public String getmCash() {
		return mCash;
	}

	public void setmCash(String mCash) {
		this.mCash = mCash;
	}

	public boolean ismIsInvest() {
		return mIsInvest;
	}

	public void setmIsInvest(boolean mIsInvest) {
		this.mIsInvest = mIsInvest;
	}

	public String getmTotalEarnings() {
		return mTotalEarnings;
	}

	public void setmTotalEarnings(String mTotalEarnings) {
		this.mTotalEarnings = mTotalEarnings;
	}

	public String getmToBeCollectedInterest() {
		return mToBeCollectedInterest;
	}

	public void setmToBeCollectedInterest(String mToBeCollectedInterest) {
		this.mToBeCollectedInterest = mToBeCollectedInterest;
	}

	public long getmUserId() {
		return mUserId;
	}

	public void setmUserId(long mUserId) {
		this.mUserId = mUserId;
	}

	public String getmMobile() {
		return mMobile;
	}

	public void setmMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public void setIsVerfyCode(int IsVerfyCode) {
		this.isVerfyCode = IsVerfyCode;
	}

	public void setSurplusNum(int surplusNum) {
		this.surplusNum = surplusNum;
	}

	public int getSurplusNum() {
		return surplusNum;
	}
	
	/**
	 * Returns the same field as getmToken.
	 */
	public String getToken() {
		return mToken;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getCash() {
		return mCash;
	}

	public boolean isIsInvest() {
		return mIsInvest;
	}

	public String getTotalEarnings() {
		return mTotalEarnings;
	}

	public String getToBeCollectedInterest() {
		return mToBeCollectedInterest;
	}

	public long getUserId() {
		return mUserId;
	}

	public String getMobile() {
		return mMobile;
	}

	/**
	 * Same effect as setmToken; the unprefixed setters below mirror their m-prefixed twins.
	 */
	public void setToken(String mToken) {
		this.mToken = mToken;
	}

	public void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public void setCash(String mCash) {
		this.mCash = mCash;
	}

	public void setIsInvest(boolean mIsInvest) {
		this.mIsInvest = mIsInvest;
	}

	public void setTotalEarnings(String mTotalEarnings) {
		this.mTotalEarnings = mTotalEarnings;
	}

	public void setToBeCollectedInterest(String mToBeCollectedInterest) {
		this.mToBeCollectedInterest = mToBeCollectedInterest;
	}

	public void setUserId(long mUserId) {
		this.mUserId = mUserId;
	}

	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public int getInnerMailCount() {
		return innerMailCount;
	}

	public void setInnerMailCount(int innerMailCount) {
		this.innerMailCount = innerMailCount;
	}

	/**
	 * @return the isPayPwd
	 */
	public boolean isPayPwd() {
		return isPayPwd;
	}

	/**
	 * @param isPayPwd
	 *            the isPayPwd to set
	 */
	public void setPayPwd(boolean isPayPwd) {
		this.isPayPwd = isPayPwd;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Writes the field called name, which getBankName returns.
	 */
	public void setBankName(String name) {
		this.name = name;
	}

	public String getBankName() {
		return name;
	}

	public int getIsVerfyCode() {
		return isVerfyCode;
	}

	/**
	 * Not serialized, so the image is lost whenever the object is written out and read back.
	 */
	public void setHeaderImage(Bitmap image) {
		mHeaderImage = image;
	}
	
	public Bitmap getHeaderImage() {
		return mHeaderImage;
	}

}
