/*
 * Reply to the share-record request; the superclass does all parsing.
 */
package com.cyderia.zz.message.http;

/**
 * 分享记录返回
 */
public class ShareRecordByActivityResponse extends HttpResponseMessage {

	public ShareRecordByActivityResponse(String result) {
		super(result);
	}

	@Override
	protected void buildSpecMessage() {

	}

}
