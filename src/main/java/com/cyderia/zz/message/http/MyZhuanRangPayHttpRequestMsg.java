/*
 * Submits a transfer of part of an investment. It sends the loan and investor ids, shares to
 * transfer, price, minimum unit, total shares, prescription, total interest and the payment
 * password, all as strings.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class MyZhuanRangPayHttpRequestMsg extends
		HttpRequestMessage<MyZhuanRangPayResponse> {

	public MyZhuanRangPayHttpRequestMsg(long loanId, long investorId,
			double transShares, double price,long minInvestUnit
			,int allShares,String prescription,double allInterest,String paypass) {
		params.add(new BasicNameValuePair("loanId", String.valueOf(loanId)));
		// Concatenation turns numbers into Java's text form, so a price of 100 is sent as "100.0"
		// and large doubles may appear as, for example, "1.0E7". A null prescription is sent as
		// the text "null".
		params.add(new BasicNameValuePair("investorId", investorId + ""));
		params.add(new BasicNameValuePair("transShares", transShares + ""));
		params.add(new BasicNameValuePair("price", price + ""));
		params.add(new BasicNameValuePair("minInvestUnit", minInvestUnit + ""));
		params.add(new BasicNameValuePair("allShares", allShares + ""));
		params.add(new BasicNameValuePair("prescription", prescription + ""));
		params.add(new BasicNameValuePair("allInterest", allInterest + ""));
		params.add(new BasicNameValuePair("payPassword", paypass ));

	}

	@Override
	public MyZhuanRangPayResponse createResponseMessage(String messageBody) {
		return new MyZhuanRangPayResponse(messageBody);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/transLoan/TransferLoanAdd";
	}
}
