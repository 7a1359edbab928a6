/*
 * Wraps a paged account-flow reply: the base constructor parses the raw text, then parseCdJSon
 * reads the page counters and builds AccountFlow entries from the cd object. If that parse throws,
 * the fields read before the failure keep their values, and ec and em are replaced with the local
 * code L103 and the invalid-cd message.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.AccountFlow;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowListHttpResponseMessage extends HttpResponseMessage
{
	/**
	 * Stays null unless cd has a recordList key; an empty array yields an empty list, not null.
	 */
	private List<AccountFlow> mFlowList =null;
	private int mCurrentPage = 0;
	private int mRecordCount = 0;
	private int mPageCount = 0;
	
	public FlowListHttpResponseMessage(String response) {
		super(response);
		
		if(cdJSONObject != null)
		{
			try {
				parseCdJSon();
			} catch (JSONException e) {
				// A bad field in cd overrides the server's ec and em. For example, currentPage may
				// already be set while recordCount is still 0.
				mEc = "L103";
				mEm =  CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void buildSpecMessage() 
	{
		// Supplies the generic unknown-error string as em whenever the base class calls this hook.
		mEm =  CommonUtils.getStringRes(R.string.local_unknown);
	}

	protected void parseCdJSon() throws JSONException 
	{
		if(cdJSONObject != null)
		{
			// Each counter is optional; a missing key leaves its default of 0.
			if(cdJSONObject.has("currentPage"))
			{
				mCurrentPage = cdJSONObject.getInt("currentPage");
			}
			
			if(cdJSONObject.has("recordCount"))
			{
				mRecordCount = cdJSONObject.getInt("recordCount");
			}
			
			if(cdJSONObject.has("pageCount"))
			{
				mPageCount = cdJSONObject.getInt("pageCount");
			}
			
			if(cdJSONObject.has("recordList"))
			{
				JSONArray jsonArray = cdJSONObject.getJSONArray("recordList");
				
				if(jsonArray != null)
				{
					mFlowList = new ArrayList<AccountFlow>();
					
					for(int index = 0; index < jsonArray.length(); index++)
					{
						JSONObject obj = jsonArray.getJSONObject(index);
						
						if(obj != null)
						{
							AccountFlow flow = new AccountFlow();
							// AccountFlow decodes each element itself, and list order follows the
							// server array.
							flow.parseValueFromJson(obj);
							mFlowList.add(flow);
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

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public List<AccountFlow> getFlowList() {
		return mFlowList;
	}
}
