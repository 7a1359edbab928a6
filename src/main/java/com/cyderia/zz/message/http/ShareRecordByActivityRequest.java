/*
 * Sends the activityType to /common/shareRecordByActivity and wraps the reply as
 * ShareRecordByActivityResponse. isSupportFakeData is not overridden here.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 分享记录请求
 */
public class ShareRecordByActivityRequest extends
		HttpRequestMessage<ShareRecordByActivityResponse> {

	public ShareRecordByActivityRequest(String activityType) {

		params.add(new BasicNameValuePair("activityType", activityType));
	}

	@Override
	public ShareRecordByActivityResponse createResponseMessage(
			String result) {
		return new ShareRecordByActivityResponse(result);
	}

	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/common/shareRecordByActivity";
	}
}
