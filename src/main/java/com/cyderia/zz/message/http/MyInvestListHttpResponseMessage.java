/*
 * Parses one page of the investment list: the total record count, the page count, and each
 * investList entry mapped to LoanIntro with fastjson. The constructor runs the base parse, stores
 * the requested type, then reads cd. A JSON type error sets error code L103 and a local
 * invalid-data message.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanIntro;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInvestListHttpResponseMessage extends HttpResponseMessage {

	private List<LoanIntro> mLoanList = null;
	private int mRequestType = -1;
	/* 信息总数 */
	private int mRecordCount = 0;
	/* 页总数 */
	private int mPageCount = 0;

	public int getRequestType() {
		return mRequestType;
	}

	public MyInvestListHttpResponseMessage(String messageBody, int requestType) {
		super(messageBody);
		mRequestType = requestType;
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
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	protected void parseCdJSon() throws JSONException {
		/*** 判空 cdJSONObject对象 ***/
		if (cdJSONObject != null) {
			if (cdJSONObject.has("recordCount")) {
				mRecordCount = cdJSONObject.getInt("recordCount");
			}
			if (cdJSONObject.has("pageCount")) {
				mPageCount = cdJSONObject.getInt("pageCount");
			}
			if (cdJSONObject.has("investList")) {
				JSONArray jsonArray = cdJSONObject.getJSONArray("investList");
				if (jsonArray != null) {
					// mLoanList stays null when investList is absent, and becomes empty when the
					// array is empty, so callers must handle both.
					mLoanList = new ArrayList<LoanIntro>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// getJSONObject throws for a non-object element, and that surfaces as the
						// L103 error.
						JSONObject obj = jsonArray.getJSONObject(i);
						if (obj != null) {
							LoanIntro loan = new LoanIntro();
							// Each entry is turned back into JSON text and mapped by field name
							// onto LoanIntro.
							loan = JSON.parseObject(obj.toString(),
									LoanIntro.class);
							mLoanList.add(loan);
						}
					}
				}
			}
		}
	}

	public int getRecordCount() {
		return mRecordCount;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public List<LoanIntro> getLoanList() {
		return mLoanList;
	}

}
