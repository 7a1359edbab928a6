/*
 * Holds the result of a bank card query: the user's id, name and ID number, the full and masked
 * card numbers, the bank with its province and city and their codes, three boolean flags and four
 * interval strings. Each field is set and read through its own accessor with no logic in between,
 * so derived values such as maskCardNo or the Show strings must be filled in by whoever builds the
 * object.
 */
package com.cyderia.zz.bean.doInvest;

import java.io.Serializable;

public class QueryCardOut implements Serializable{
    /**
     * A fixed version id keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int userId;//用户唯一id
    private String realName;//真实姓名
    private String idNo;//证件号码
    private String cardNo;//开户行卡号
    private String maskCardNo;//掩盖卡号信息
    private String bankCode;//开户行代码
    private String bankName;//开户行名称
    private String bankProvince;//开户行省份
    private String provinceCode;
    private String bankCity;//开户行城市
    private String cityCode;
    /**
     * All three booleans start as false, which by their comments means no protocol is needed, no
     * verification is needed and the area is incomplete, until a setter says otherwise.
     */
    private boolean protocol;//快捷支付授权协议 false:不需要 true：需要
    private boolean needVerified;//需要实名验证 false:不需要 true：需要；
    private boolean completedArea;//提现区域是否完整
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getRealName() {
        return realName;
    }
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
    public String getIdNo() {
        return idNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public String getCardNo() {
        return cardNo;
    }
    public void setMaskCardNo(String maskCardNo) {
        this.maskCardNo = maskCardNo;
    }
    public String getMaskCardNo() {
        return maskCardNo;
    }
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
    public String getBankCode() {
        return bankCode;
    }
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public String getBankName() {
        return bankName;
    }
    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }
    public String getBankProvince() {
        return bankProvince;
    }
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    public String getProvinceCode() {
        return provinceCode;
    }
    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }
    public String getBankCity() {
        return bankCity;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getCityCode() {
        return cityCode;
    }
    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }
    /**
     * Boolean getters here use the get prefix rather than is; JavaBeans introspection accepts
     * either for reading a property.
     */
    public boolean getProtocol() {
        return protocol;
    }
    public void setNeedVerified(boolean needVerified) {
        this.needVerified = needVerified;
    }
    public boolean getNeedVerified() {
        return needVerified;
    }
    public void setCompletedArea(boolean completedArea) {
        this.completedArea = completedArea;
    }
    public boolean getCompletedArea() {
        return completedArea;
    }
    /**
     * The raw interval strings and their Show forms are independent fields. Setting minInterval
     * does not update minIntervalShow, so the builder has to set both.
     */
    private String minInterval;
    private String maxInterval;
    private String minIntervalShow;//最小时间转换
    private String maxIntervalShow;//最大时间转换
    public String getMinIntervalShow() {
        return minIntervalShow;
    }
    public void setMinIntervalShow(String minIntervalShow) {
        this.minIntervalShow = minIntervalShow;
    }
    public String getMaxIntervalShow() {
        return maxIntervalShow;
    }
    public void setMaxIntervalShow(String maxIntervalShow) {
        this.maxIntervalShow = maxIntervalShow;
    }
    public String getMinInterval() {
        return minInterval;
    }
    public void setMinInterval(String minInterval) {
        this.minInterval = minInterval;
    }
    public String getMaxInterval() {
        return maxInterval;
    }
    public void setMaxInterval(String maxInterval) {
        this.maxInterval = maxInterval;
    }
}
