/*
 * Reads id, title, createTime and content from the cd object into one AgreementDetail, and on a
 * JSON error sets the local L103 code with the invalid-data message.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.AgreementDetail;
import com.evveria.app.R;

import org.json.JSONException;

public class AgreementDetailHttpResponseMessage extends HttpResponseMessage {
	private AgreementDetail mAgreementDetail = null;

	public AgreementDetailHttpResponseMessage(String result) {
		super(result);
		if (cdJSONObject != null) {
			try {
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
		// Sets only the message text, using the local unknown-error string.
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	/**
	 * 解析json
	 * 
	 * @throws JSONException
	 */
	private void parseCdJSon() throws JSONException {
		if (cdJSONObject != null) {
			// Created before any field is read, so the result is non-null whenever cd exists, even
			// when every key is missing or a later key fails to parse.
			mAgreementDetail = new AgreementDetail();
			if (cdJSONObject.has("id")) {
				mAgreementDetail.id = cdJSONObject.getLong("id");
			}
			if (cdJSONObject.has("title")) {
				mAgreementDetail.title = cdJSONObject.getString("title");
			}
			if (cdJSONObject.has("createTime")) {
				mAgreementDetail.createTime = cdJSONObject.getString("createTime");
			}
			if (cdJSONObject.has("content")) {
				mAgreementDetail.content = cdJSONObject.getString("content");
			}
		}

	}

	/**
	 * 获取协议内容
	 * 
	 * @return
	 */
	public AgreementDetail getAgreementDetail() {
		return mAgreementDetail;
	}

}
