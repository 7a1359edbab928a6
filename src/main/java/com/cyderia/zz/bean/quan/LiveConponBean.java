/*
 * Holds one coupon the user has already claimed: its activity code, unique key, claim window, QR
 * code flag, template ids, stop status, validity window, names and remarks. Every field is private
 * with a matching getter and setter. Times are long values and flags are ints, and nothing here
 * checks that the windows are ordered or that the flags are in range.
 */
package com.cyderia.zz.bean.quan;

import java.io.Serializable;

/**
 * 实体存储 已领取的优惠券
 */
public class LiveConponBean implements Serializable {
	
    private String couponCode;//优惠券活动码
    private String couponKey;//优惠券唯一标识
    private long endTakeTime;//优惠券领取结束时间
    private int hasQRCode;//是否有二维码
    private int id;//优惠券模板id
    private long startTakeTime;//优惠券领取开始时间 
    private String couponName;//优惠券名字
    
    
    private int modelId;//模板id,获取限制条件以此为准
    private int status;//是否停止领取
    
	/**
	 * Exposed as getGetTime and setGetTime, so the bean property name is getTime rather than time.
	 */
	private long getTime;//获取当前时间
    
	

	private String remarks;//备注 描述
	
	/**
	 * A second window, separate from startTakeTime and endTakeTime: those bound when the coupon
	 * can be claimed, these bound when it can be used.
	 */
	private long beginDate;//有效期开始时间
	private long endDate;//有效期结束时间

	private String couponSubName;//优惠券子标题
	

	public long getGetTime() {
		return getTime;
	}

	public void setGetTime(long getTime) {
		this.getTime = getTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getHasQRCode() {
		return hasQRCode;
	}

	public void setHasQRCode(int hasQRCode) {
		this.hasQRCode = hasQRCode;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setCouponKey(String couponKey) {
		this.couponKey = couponKey;
	}
	public String getCouponKey() {
		return couponKey;
	}
	public void setStartTakeTime(long startTakeTime) {
		this.startTakeTime = startTakeTime;
	}
	public long getStartTakeTime() {
		return startTakeTime;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setEndTakeTime(long endTakeTime) {
		this.endTakeTime = endTakeTime;
	}
	public long getEndTakeTime() {
		return endTakeTime;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponSubName(String couponSubName) {
		this.couponSubName = couponSubName;
	}

	public String getCouponSubName() {
		return couponSubName;
	}
	
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
