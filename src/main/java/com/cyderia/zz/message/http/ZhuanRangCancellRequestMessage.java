/*
 * Asks the server to cancel a transfer identified by transId. The caller's type string is not
 * sent; it is handed to ZhuanRangCancellResponse when the reply is wrapped.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRangCancellRequestMessage extends HttpRequestMessage<ZhuanRangCancellResponse> {

	/**
	 * This field is read when createResponseMessage runs, so a setType call before that changes
	 * what the response receives.
	 */
	private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ZhuanRangCancellRequestMessage(long loanId,String type) {
		this.type=type;
		params.add(new BasicNameValuePair("transId",String.valueOf(loanId)));
	}
	@Override
	public ZhuanRangCancellResponse createResponseMessage(String result) {
		return new ZhuanRangCancellResponse(result,type);
	}
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+  "/transLoan/CancelTransferLoan";
	}
}
