/*
 * Reads the investorPhaseList array from the cd payload and maps each element to an InvestorPhase
 * with fastjson. When the payload has the wrong shape, the response is marked with the local code
 * "L103" and a local error text, so isRequestSuccess returns false.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.productDetail.InvestorPhase;
import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuanKuanJiHuaResponseMessage extends HttpResponseMessage {
	private ArrayList<InvestorPhase> mInvestorPhaseList = new ArrayList<InvestorPhase>();

	public HuanKuanJiHuaResponseMessage(String result) {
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

	public ArrayList<InvestorPhase> getmInvestorPhaseList() {
		return mInvestorPhaseList;
	}

	@Override
	protected void buildSpecMessage() {
		  // Used for ec values outside the base table, and only when the server sent no em.
		  mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	protected void parseCdJSon() throws JSONException {
		if (cdJSONObject != null) {
			// Throws when cd has no investorPhaseList; the constructor turns that into "L103".
			JSONArray jsonArray = cdJSONObject.getJSONArray("investorPhaseList");
			if (jsonArray != null) {
				// The list is replaced before the loop runs, so a failure midway leaves the
				// elements read up to that point.
				mInvestorPhaseList = new ArrayList<InvestorPhase>();
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject obj = jsonArray.getJSONObject(i);
					if (obj != null) {
						InvestorPhase loan = JSON.parseObject(obj.toString(),InvestorPhase.class);
						mInvestorPhaseList.add(loan);
					}
				}
			}
		}
	}

	private int mRecordCount = 0;// 总条数
	private int mPageCount = 0;

	public int getRecordCount() {
		return this.mRecordCount;
	}

	public int getPageCount() {
		return this.mPageCount;
	}
}
