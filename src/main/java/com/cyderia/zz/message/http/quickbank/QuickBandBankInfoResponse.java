/*
 * Parses the quick-pay bank list into two BankInfo lists. The first list holds the entries under
 * show_bankCode_first plus one extra entry with bank code "-1". The second list holds the entries
 * under show_bankCode_other. Any failure is caught as a Throwable and logged. A failure can leave
 * both lists null, or leave the first list set while the second stays null.
 */
package com.cyderia.zz.message.http.quickbank;

import android.util.Log;

import com.cyderia.zz.data.BankInfo;
import com.cyderia.zz.message.http.HttpResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付银行列表返回消息
 * 
 */
public class QuickBandBankInfoResponse extends HttpResponseMessage {
	private static final String TAG = "GetBankInfoResponse";
	private List<BankInfo> bankInfo = null;
	private List<BankInfo> bankInfoOther = null;

	public QuickBandBankInfoResponse(String httpResult) {
		super(httpResult);
		try {
			if (cdJSONObject != null) {
				// Both arrays are fetched before any parsing, so a missing key leaves both lists
				// null.
				JSONArray jsonArray1 = cdJSONObject.getJSONArray("show_bankCode_first");
				JSONArray jsonArray2 = cdJSONObject.getJSONArray("show_bankCode_other");
				bankInfo = parseBankDatas(jsonArray1);
				// When parsing succeeds, this hand-made entry is the last element of bankInfo and
				// is never added to bankInfoOther.
				BankInfo bi=new BankInfo();
				bi.setBankName("其他");
				bi.setBankCode("-1");
				bankInfo.add(bi);
				// If this parse throws, bankInfo stays set with its extra entry while
				// bankInfoOther stays null.
				bankInfoOther = parseBankDatas(jsonArray2);
			}
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Returns an empty list for null or empty input. Every element must carry pubValue, pubName,
	 * pubCode and isArea, or the whole parse throws a JSONException.
	 */
	private List<BankInfo> parseBankDatas(JSONArray infos) throws JSONException {
		List<BankInfo> datas = new ArrayList<BankInfo>();
		if (infos == null || infos.length() == 0) return datas;
		int size = infos.length();
		for (int i = 0; i < size; i++) {
			JSONObject jsonObject = infos.getJSONObject(i);
			if (jsonObject == null) continue;
			String bankName = jsonObject.getString("pubValue");// 银行名字
			// The names cross over: pubName becomes the bank code and pubCode becomes the quick
			// code.
			String bankCode = jsonObject.getString("pubName");// 银行快捷编码
			String pubCode = jsonObject.getString("pubCode");// 银行编码
			int isArea = jsonObject.getInt("isArea");// 是否须填地区

			BankInfo bankInfo = new BankInfo();
			bankInfo.setBankName(bankName);
			bankInfo.setBankCode(bankCode);
			bankInfo.setQuickCode(pubCode);
			bankInfo.setIsArea(isArea);

			datas.add(bankInfo);
		}

		return datas;
	}

	public List<BankInfo> getBankInfo() {
		return bankInfo;
	}

	public List<BankInfo> getBankInfoOther() {
		return bankInfoOther;
	}

	@Override
	protected void buildSpecMessage() {
		
	}

}
