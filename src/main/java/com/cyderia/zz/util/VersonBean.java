/*
 * Holds a channel, a numeric code and CRC text, and counts two instances as equal when the
 * channels match exactly, the codes are equal and the CRC texts match ignoring case.
 */
package com.cyderia.zz.util;

import com.cyderia.zz.bean.productList.BaseBean;

public class VersonBean extends BaseBean {

	@Override
	public boolean equals(Object o) {
		// A null argument fails instanceof and yields false; a null channel or crcValue on this
		// object throws NullPointerException.
		if (o instanceof VersonBean) {
			VersonBean other=(VersonBean) o;
			if (this.channel.equals(other.channel)
					&& this.code == other.code
					&& this.crcValue.equalsIgnoreCase(other.crcValue)) {
				return true;
			}
			
		}
		return false;
	}

	@Override
	public String toString() {
		return "VersonBean [channel=" + channel + ", code=" + code
				+ ", crcValue=" + crcValue + "]";
	}

	private String channel;
	private int code;
	private String crcValue;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getCrcValue() {
		return crcValue;
	}

	public void setCrcValue(String crcValue) {
		this.crcValue = crcValue;
	}

}
