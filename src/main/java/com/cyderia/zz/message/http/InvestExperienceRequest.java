/*
 * Builds the request for the coupon investExperience endpoint. It sends loan id, amount, zfmm,
 * investCode and couponCode as given, plus a fixed bugLeftAll, all after the common parameters.
 * The reply is parsed as InvestExperienceResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class InvestExperienceRequest extends
		HttpRequestMessage<InvestExperienceResponse> {
	public InvestExperienceRequest(String loanId, String investAmount,
			String zfmm, String investCode, String couponCode) {
		params.add(new BasicNameValuePair("loanId", loanId));
		params.add(new BasicNameValuePair("investAmount", investAmount));
		params.add(new BasicNameValuePair("zfmm", zfmm));
		params.add(new BasicNameValuePair("investCode", investCode));
		// Always "1"; this constructor offers no way to change it.
		params.add(new BasicNameValuePair("bugLeftAll", "1"));
		params.add(new BasicNameValuePair("couponCode", couponCode));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public InvestExperienceResponse createResponseMessage(String result) {

		return new InvestExperienceResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/coupon/investExperience";
	}
}
