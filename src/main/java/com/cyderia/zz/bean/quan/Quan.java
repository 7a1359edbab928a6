/*
 * Describes a coupon offered for an investment: its type and template, display names, validity
 * window, usage thresholds such as minimum amount and term range, face value or rate bonus, and
 * flags marking whether it can be used or is the best choice. Equality and hashing both come from
 * toString, which covers only eleven fields, so no other field affects equals or hashCode. All
 * other members are plain getters and setters.
 */
package com.cyderia.zz.bean.quan;

import com.cyderia.zz.bean.productList.BaseBean;

public class Quan extends BaseBean {

    private String cName;//优惠券名称，用于展示的名称
    private String couponCName;//优惠券中文名称，用于展示的中文名称
    private int couponTypeId;//优惠券类型id    1卡券|2抵金券|3加息券|4返现券|5积分券
    private int couponModelId;//优惠券模板id
    private String couponCode;//优惠券类型编码

    private long endEffectiveTime;//优惠券有效期结束时间
    private long startEffectiveTime;//优惠券有效期开始时间
    
    /**
     * Holds the spend threshold described in its comment. It is a long, so it cannot hold
     * fractional amounts, unlike minInvestAmt.
     */
    private long time;//使用条件 ：满多少元 可以使用(加息不存在此问题,为0)
	private int termCount; //标期类型 （期限）

    
    private String detail;//优惠券备注
    private double couponReduceAmount;//优惠券抵扣的金额
    private int id;//已领券id
    
    
    private double	denomination;//面额，加息中代表加息值
    
    private double	minInvestAmt;//最小投资金额，即达到此金额后才可进行支付
    
    

	/**
	 * Stays 0 until set, so a freshly built coupon counts as unusable; only the value 1 marks it
	 * usable.
	 */
	private int isUseable;//  1 可以使用优惠券 ，其他为不可用(含五种原因), 默认初始为0

	private int optimalflag;//是否是最优优惠券 1 最优优惠券 
	private String optimalCouponCode;//优惠券id
	private int maxJXCount;//最大加息次数
	
	private String title;//标题，使用场景    加息等
	
	/**
	 * The defaults give a range of 0 to 9999, so a coupon whose term limits are never set accepts
	 * any termCount in that range.
	 */
	private int minTermCount = 0;//期限最小值
	private int maxTermCount = 9999;//允许使用的最大期数
	
	private int jXDayType;//不可用原因 0其他     1单位天 2月（优选为自动累加）
    
	/**
	 * Public, yet also wrapped by getExtraIncome and setExtraIncome; direct writes and setter
	 * writes reach the same field.
	 */
	public String extraIncome;//额外收益
	
	/**
	 * Prints id, couponReduceAmount, detail, both effective times, couponCName, couponTypeId,
	 * couponModelId, cName, couponCode and denomination. Any change here also changes equals and
	 * hashCode.
	 */
	@Override
	public String toString() {
		return "Quan [id=" + id + ", couponReduceAmount="
				+ couponReduceAmount + ", detail=" + detail
				+ ", endEffectiveTime=" + endEffectiveTime + ", couponCName="
				+ couponCName + ", startEffectiveTime=" + startEffectiveTime
				+ ", couponTypeId=" + couponTypeId + ", couponModelId="
				+ couponModelId + ", cName=" + cName + ", couponCode="
				+ couponCode + ", denomination=" + denomination + "]";
	}

	public int getTermCount() {
		return termCount;
	}

	public void setTermCount(int termCount) {
		this.termCount = termCount;
	}

	/**
	 * The lower-case j makes the bean property name jXDayType.
	 */
	public int getjXDayType() {
		return jXDayType;
	}

	public void setjXDayType(int jXDayType) {
		this.jXDayType = jXDayType;
	}

	/**
	 * A null argument fails instanceof and returns false. Otherwise two coupons are equal when
	 * their toString output matches, e.g. the same id 7, codes and denomination 5.0 still compare
	 * equal even if isUseable is 1 on one and 0 on the other. Doubles compare by their text, so
	 * 5.0 and 5.00000001 differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Quan) {
			Quan quan = (Quan) o;
			return this.toString().equals(quan.toString());
		}
		return false;
	}

	/**
	 * Hashes the same string that equals compares, so equal objects always share a hash code.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public int getIsUseable() {
		return isUseable;
	}

	public void setIsUseable(int isUseable) {
		this.isUseable = isUseable;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMaxJXCount() {
		return maxJXCount;
	}

	public void setMaxJXCount(int maxJXCount) {
		this.maxJXCount = maxJXCount;
	}

	public String getOptimalCouponCode() {
		return optimalCouponCode;
	}

	public void setOptimalCouponCode(String optimalCouponCode) {
		this.optimalCouponCode = optimalCouponCode;
	}

	public int getOptimalflag() {
		return optimalflag;
	}

	public void setOptimalflag(int optimalflag) {
		this.optimalflag = optimalflag;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setCouponReduceAmount(double couponReduceAmount) {
		this.couponReduceAmount = couponReduceAmount;
	}
	public double getCouponReduceAmount() {
		return couponReduceAmount;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getDetail() {
		return detail;
	}
	public void setEndEffectiveTime(long endEffectiveTime) {
		this.endEffectiveTime = endEffectiveTime;
	}
	public long getEndEffectiveTime() {
		return endEffectiveTime;
	}
	public void setCouponCName(String couponCName) {
		this.couponCName = couponCName;
	}
	public String getCouponCName() {
		return couponCName;
	}
	public void setStartEffectiveTime(long startEffectiveTime) {
		this.startEffectiveTime = startEffectiveTime;
	}
	public long getStartEffectiveTime() {
		return startEffectiveTime;
	}

	public int getMinTermCount() {
		return minTermCount;
	}

	public void setMinTermCount(int minTermCount) {
		this.minTermCount = minTermCount;
	}

	public int getMaxTermCount() {
		return maxTermCount;
	}

	public void setMaxTermCount(int maxTermCount) {
		this.maxTermCount = maxTermCount;
	}


	public String getExtraIncome() {
		return extraIncome;
	}

	public void setExtraIncome(String extraIncome) {
		this.extraIncome = extraIncome;
	}

	public void setCouponTypeId(int couponTypeId) {
		this.couponTypeId = couponTypeId;
	}
	public int getCouponTypeId() {
		return couponTypeId;
	}
	public void setCouponModelId(int couponModelId) {
		this.couponModelId = couponModelId;
	}
	public int getCouponModelId() {
		return couponModelId;
	}
	public void setCName(String cName) {
		this.cName = cName;
	}
	public String getCName() {
		return cName;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}
	public double getDenomination() {
		return denomination;
	}

	public double getMinInvestAmt() {
		return minInvestAmt;
	}

	public void setMinInvestAmt(double minInvestAmt) {
		this.minInvestAmt = minInvestAmt;
	}
}
