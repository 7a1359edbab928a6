/*
 * Parses one page of the transfer listing. After the base class yields cdJSONObject, the
 * constructor copies the paging counters and server time. It then converts each transloanList
 * entry with fastjson into a ZhuanRangItemBean. A JSONException during this copy sets the code to
 * L103 with a local invalid-data message, and any values already read are kept.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangItemBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanRangListResponse extends HttpResponseMessage {
	/**
	 * Each of these defaults applies when its key is missing from cd: page 1, page size 20, and
	 * zero records and pages.
	 */
	private int		mCurrentPage	= 1;
	private int		mPageSize		= 20;
	private int		mRecordCount	= 0;
	private int		mPageCount		= 0;
	public String		mSystemTime		= "";
	/**
	 * The list stays null when cd or transloanList is absent. It becomes an empty list when
	 * transloanList is an empty array, so callers must handle both cases.
	 */
	private List< ZhuanRangItemBean>	mLoanList	= null;

	public ZhuanRangListResponse(String result) {
		super(result);
		LogUtil.i(TAG, "转让列表返回" + result);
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
		// Replaces the message with the generic unknown text, whatever the code is.
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	protected void parseCdJSon() throws JSONException {
		if (null != cdJSONObject) {
			if (cdJSONObject.has("currentPage")) {
				mCurrentPage = cdJSONObject.getInt("currentPage");
			}
			if (cdJSONObject.has("pageSize")) {
				mPageSize = cdJSONObject.getInt("pageSize");
			}
			if (cdJSONObject.has("recordCount")) {
				mRecordCount = cdJSONObject.getInt("recordCount");
			}
			if (cdJSONObject.has("pageCount")) {
				mPageCount = cdJSONObject.getInt("pageCount");
			}
			if (cdJSONObject.has("systemTime")) {
				mSystemTime = cdJSONObject.getString("systemTime");
			}
			if (cdJSONObject.has("transloanList")) {
				JSONArray jsonArray = cdJSONObject.getJSONArray("transloanList");
				if (null != jsonArray) {
					mLoanList	= new ArrayList< ZhuanRangItemBean>();
					// An element that is not an object makes getJSONObject throw. That stops the
					// loop, and the entries added so far stay in mLoanList.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						if (null != obj) {
							ZhuanRangItemBean loan =new ZhuanRangItemBean();
							loan =JSON.parseObject(obj.toString(),ZhuanRangItemBean.class);
							mLoanList.add(loan);
						}
					}
				}
			}
		}
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public int getRecordCount() {
		return mRecordCount;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public String getSystemTime() {
		return mSystemTime;
	}

	public List< ZhuanRangItemBean> getLoanList() {
		return mLoanList;
	}

}
