/*
 * Maps the whole cd payload onto a LoanDetail with fastjson; getLoanDetail stays null when the
 * reply had no cd object.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanDetail;
import com.evveria.app.R;

import org.json.JSONException;

public class InvestInfoHttpResponseMessage extends HttpResponseMessage {
	private LoanDetail mLoanDetail = null;

	public InvestInfoHttpResponseMessage(String result) {
		super(result);
		if (cdJSONObject != null) {
			try {
				// Only org.json's JSONException is caught and turned into "L103"; fastjson's
				// runtime parse errors are not of that type and propagate to the caller.
				parseCdJSon();
			} catch (JSONException e) {
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildSpecMessage() {
		// Used for unlisted ec codes, and only when the server sent no em.
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	public LoanDetail getLoanDetail() {
		return mLoanDetail;
	}

	private void parseCdJSon() throws JSONException {
		if (cdJSONObject != null) {
			mLoanDetail = new LoanDetail();
			mLoanDetail = JSON.parseObject(cdJSONObject.toString(),
					LoanDetail.class);
		}
	}
}
