package com.cyderia.zz.message.http;

/**
 * 取消转让的返回消息(Http)。Only the base class parsing applies; type is the local list type the
 * request carried, so each list can tell its own response.
 */
public class ZhuanRangCancellResponse extends HttpResponseMessage {

	private String type;

	public ZhuanRangCancellResponse(String result, String type) {
		super(result);
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	protected void buildSpecMessage() {
	}
}
