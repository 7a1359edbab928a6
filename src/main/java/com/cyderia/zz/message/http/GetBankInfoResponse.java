/*
 * Turns the bank code reply into two BankInfo lists. The first holds the banks from
 * show_bankCode_first plus an extra entry named 其他 with code -1, and the second holds the banks
 * from show_bankCode_other. Each entry maps pubValue to the name, pubName to the code and isArea
 * to the area flag. Any failure is only logged, and one or both lists stay null.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

import com.cyderia.zz.data.BankInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankInfoResponse extends HttpResponseMessage{
	
	private static final String TAG="GetBankInfoResponse";
	
	private List<BankInfo> bankInfo=null;
	private List<BankInfo> bankInfoOther=null;
	
	
	public GetBankInfoResponse(String response) {
		super(response);
		try {
			if(cdJSONObject!=null){
				// Both arrays are fetched before either is parsed, so a missing
				// show_bankCode_other key leaves both lists null.
				JSONArray arr1=cdJSONObject.getJSONArray("show_bankCode_first");
				JSONArray arr2=cdJSONObject.getJSONArray("show_bankCode_other");
				bankInfo=parseBankDatas(arr1);
				// The catch-all entry with code -1 is appended after the first-tier banks, so it
				// is always last in bankInfo when parsing succeeds.
				BankInfo bi=new BankInfo();
				bi.setBankName("其他");
				bi.setBankCode("-1");
				bankInfo.add(bi);
				bankInfoOther=parseBankDatas(arr2);
			}
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	protected void buildSpecMessage() {

	}
	
	/**
	 * Returns a fresh list, empty for a null or empty array. An entry lacking pubValue, pubName or
	 * an integer isArea throws JSONException, which ends the constructor's parse.
	 */
	private List<BankInfo> parseBankDatas(JSONArray arr) throws JSONException{
		List<BankInfo> datas=new ArrayList<BankInfo>();
		if(arr==null || arr.length()==0){
			return datas;
		}
		int size=arr.length();
		for(int i=0;i<size;i++){
			JSONObject jsonObject =arr.getJSONObject(i);
            if(jsonObject != null){
                // The display name comes from pubValue and the code from pubName.
                String bankName =jsonObject.getString("pubValue");
                String bankCode = jsonObject.getString("pubName");
                int isArea = jsonObject.getInt("isArea");
                BankInfo bankInfo=new BankInfo();
                bankInfo.setBankName(bankName);
                bankInfo.setBankCode(bankCode);
                bankInfo.setIsArea(isArea);
                datas.add(bankInfo);
            }
		}
		return datas;
	}
	
	/**
	 * @return the bankInfo
	 */
	public List<BankInfo> getBankInfo() {
		return bankInfo;
	}
	/**
	 * @return the bankInfoOther
	 */
	public List<BankInfo> getBankInfoOther() {
		return bankInfoOther;
	}
}
