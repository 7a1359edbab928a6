/*
 * One request type serves three message endpoints, picked by action. The same action is passed to
 * InnerMsgResponse, so each reply is parsed to match its endpoint.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class InnerMsgRequest extends HttpRequestMessage<InnerMsgResponse> {
	private String currentPage;
	private String innerMailId;
	private int action;// 0：获取消息个数 1 ：获取消息列表 2：获取消息详情

	/**
	 * Leaves action at 0, so this request targets getNoReadMsg.
	 */
	public InnerMsgRequest() {
		super();

	}

	public InnerMsgRequest(int action) {
		this.action = action;
	}

	@Override
	public InnerMsgResponse createResponseMessage(String responseResult) {
		InnerMsgResponse response = new InnerMsgResponse(responseResult, action);
		return response;
	}

	@Override
	public String getRequestUrl() {
		String url = null;
		// Any action other than 0, 1 or 2 leaves url null.
		switch (action) {
		case 0:
			url = AppConfig.getSerVerIp() + "/message/getNoReadMsg";
			break;
		case 1:
			url = AppConfig.getSerVerIp() + "/message/getMsgList";
			break;
		case 2:
			url = AppConfig.getSerVerIp() + "/message/getMsgDetail";
			break;
		}
		return url;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
		// Each call appends another pair, so calling it twice sends currentPage twice;
		// setInnerMailId behaves the same way.
		params.add(new BasicNameValuePair("currentPage", this.currentPage));
	}

	public void setInnerMailId(String innerMailId) {
		this.innerMailId = innerMailId;
		params.add(new BasicNameValuePair("innerMailId", this.innerMailId));
	}
}
