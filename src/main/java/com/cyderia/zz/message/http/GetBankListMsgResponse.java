/*
 * Parses a bank list into BankBean2 items in one of two shapes, chosen by the current auth type.
 * For type 3, fastjson maps the cd value of the raw reply; for type 2, the two code arrays in cd
 * are joined into one list. The tag is kept for getTag. A JSONException is printed and leaves
 * bankList null, or holding only the first array's banks.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.state.Login;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankListMsgResponse extends HttpResponseMessage {

	private List<BankBean2> bankList = null;
	private String tag;

	public GetBankListMsgResponse(String response, String tag) {
		super(response);
		this.tag=tag;
		try {
			if(Login.getInstance().getAuthTyp().equals("3")){
				// Reads cd from the raw response as text and hands it to fastjson, which maps each
				// array element to a BankBean2.
				JSONObject jo=new JSONObject(response);
				String bankResult= jo.getString("cd");
				bankList=JSON.parseArray(bankResult, BankBean2.class);					
			}
			if(Login.getInstance().getAuthTyp().equals("2") && cdJSONObject != null){
				JSONArray arr1=cdJSONObject.getJSONArray("show_bankCode_first");
				JSONArray arr2=cdJSONObject.getJSONArray("show_bankCode_other");
				bankList=parseJson(arr1);
				// Second-tier banks are appended after the first, and no extra catch-all entry is
				// added here.
				bankList.addAll(parseJson(arr2));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getTag(){
		return tag;
	}
	
	public List<BankBean2> getBankList() {
		return bankList;
	}

	private ArrayList<BankBean2> parseJson(JSONArray arr) throws JSONException {
		int size = arr.length();
		ArrayList<BankBean2> paseResult = new ArrayList<BankBean2>();
		for (int i = 0; i < size; i++) {
			JSONObject jsonObject = arr.getJSONObject(i);
			if (jsonObject != null) {
				String bankName = jsonObject.getString("pubValue");
				String bankCode = jsonObject.getString("pubName");
				// The value is discarded, but an entry without an integer isArea still throws
				// JSONException and ends the parse.
				jsonObject.getInt("isArea");
				BankBean2 bankInfo=new BankBean2();
				bankInfo.setBankName(bankName);
				// Codes are stored as integers, so pubName must be decimal text; for example,
				// "102" becomes 102.
				bankInfo.setBankCode(Integer.parseInt(bankCode));
				paseResult.add(bankInfo);
			}
		}
		return paseResult;
	}

	@Override
	protected void buildSpecMessage() {
		
	}

}
