/*
 * Turns the protocol array inside the cd object into a list of AgreementIntro entries, and records
 * a local error code when the JSON cannot be read.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.AgreementIntro;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreeListHttpResponseMessage extends HttpResponseMessage {

	private List<AgreementIntro> mAgreeList = null;

	public AgreeListHttpResponseMessage(String result) {
		super(result);
		if (cdJSONObject != null) {
			try {
				parseCdJSon();
			} catch (JSONException e) {
				// Overwrites the error fields so callers see the local invalid-data message.
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildSpecMessage() {
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	/**
	 * 解析json
	 * 
	 * @throws JSONException
	 */
	protected void parseCdJSon() throws JSONException {
		// Without a protocol key the list stays null, while an empty array yields an empty list.
		if (cdJSONObject != null && cdJSONObject.has("protocol")) {
			JSONArray jsonArray = cdJSONObject.getJSONArray("protocol");
			if (jsonArray != null) {
				mAgreeList = new ArrayList<AgreementIntro>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj != null) {
						AgreementIntro intro = new AgreementIntro();
						// A missing key leaves that AgreementIntro field at its default. A key of
						// the wrong type throws and ends the loop, and the entries already added
						// stay in the list.
						if (obj.has("id")) {
							intro.id = obj.getLong("id");
						}
						if (obj.has("title")) {
							intro.title = obj.getString("title");
						}
						if (obj.has("createTime")) {
							intro.createTime = obj.getString("createTime");
						}
						mAgreeList.add(intro);
					}
				}
			}
		}
	}

	/**
	 * 获取协议列表
	 * 
	 * @return
	 */
	public List<AgreementIntro> getAgreementList() {
		return mAgreeList;
	}

}
