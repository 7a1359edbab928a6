/*
 * Reads from the payload the shown and raw minimum and maximum intervals, the bound card, the
 * protocol, cash, phone and a completedArea flag. Each value is exposed through a getter.
 */
package com.cyderia.zz.message.http;

public class ChargeCheckAuthResponse extends HttpResponseMessage {
	private String minIntervalShow = null;
	private String maxIntervalShow = null;
	private String minInterval = null;
	private String maxInterval  =null;
	private String bankName  =null;
	private String bankCode  =null;
	private String cardNo  =null;
	private String protocol  =null;
	
	private String cash  =null;
	private String phone = null;
	
	/**
	 * Stays false unless the payload holds this flag and every earlier key was read.
	 */
	private boolean completedArea = false;
	
	
	/**
	 * 构造函数
	 * @param result
	 */
	public ChargeCheckAuthResponse(String result,String tag) {
		super(result);
		mTag = tag;
		// Keys are read in order, and the first missing or wrongly typed one throws. The catch
		// keeps what was already read: for example, without "protocol", minIntervalShow through
		// cardNo are set, while protocol, cash and phone stay null and completedArea stays false.
		try {
			if(cdJSONObject != null){
				minIntervalShow 	= cdJSONObject.getString("minIntervalShow");
				maxIntervalShow 	= cdJSONObject.getString("maxIntervalShow");
				minInterval 	= cdJSONObject.getString("minInterval");
				maxInterval 	= cdJSONObject.getString("maxInterval");
				bankName 		= cdJSONObject.getString("bankName");
				bankCode 		= cdJSONObject.getString("bankCode");
				cardNo 			= cdJSONObject.getString("cardNo");
				protocol 		= cdJSONObject.getString("protocol");
				cash 		= cdJSONObject.getString("cash");
				phone 		= cdJSONObject.getString("phone");
				// getBoolean accepts a boolean or the text "true" or "false" in any case; anything
				// else throws.
				completedArea 	= cdJSONObject.getBoolean("completedArea");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	protected void buildSpecMessage() {
	}
	
	

	public String getMinIntervalShow() {
		return minIntervalShow;
	}

	public String getMaxIntervalShow() {
		return maxIntervalShow;
	}

	public String getMinInterval() {
		return minInterval;
	}

	public String getMaxInterval() {
		return maxInterval;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getCash() {
		return cash;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isCompletedArea() {
		return completedArea;
	}

	
	
}
