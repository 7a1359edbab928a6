/*
 * Parses a branch search reply, whose cd is a JSON array, into SubBankInfo name and id pairs. The
 * constructor reads ec, em and cd from the raw text itself rather than passing the response to the
 * base constructor.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

import com.cyderia.zz.data.SubBankInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubBankInfoResponse extends HttpResponseMessage{
	
	private static final String TAG="GetSubBankInfoResponse";
	
	private List<SubBankInfo> subBankInfo=null;
	
	public GetSubBankInfoResponse(String response) {
		
		// A null or empty response leaves ec, em and the list unset, so subBankInfo stays null.
		if(response!=null && !"".equals(response)){
			try {
				JSONObject json = new JSONObject(response);
				if (json.has("ec")) {
					mEc = json.getString("ec");
				}
				if (json.has("em")) {
					mEm = json.getString("em");
				}
				// ec and em are set before cd is read, so a missing or non-array cd still keeps
				// them while subBankInfo stays null.
				JSONArray arr=json.getJSONArray("cd");
				subBankInfo=parseSubBankDatas(arr);
				
			} catch (Throwable e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	protected void buildSpecMessage() {

	}
	
	/**
	 * Null or empty input gives an empty list; an entry without bankName or bankId throws and
	 * discards the whole result.
	 */
	private List<SubBankInfo> parseSubBankDatas(JSONArray arr) throws JSONException{
		List<SubBankInfo> datas=new ArrayList<SubBankInfo>();
		if(arr==null || arr.length()==0){
			return datas;
		}
		int size=arr.length();
		for(int i=0;i<size;i++){
			JSONObject jsonObject =arr.getJSONObject(i);
            if(jsonObject != null){
                String bankName =jsonObject.getString("bankName");
                String bankId = jsonObject.getString("bankId");
                SubBankInfo subBankInfo=new SubBankInfo();
                subBankInfo.setBankName(bankName);
                subBankInfo.setBankId(bankId);
                datas.add(subBankInfo);
            }
		}
		return datas;
	}
	
	public List<SubBankInfo> getSubBankInfo() {
		return subBankInfo;
	}

}
