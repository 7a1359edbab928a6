/*
 * Parses the coupon-list reply. parseCdJSon flattens the payload to a string map. On success, the
 * constructor then decodes investList into Quan items and quanList into LiveConponBean items, and
 * reads pageCount.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class QuanResponse extends HttpResponseMessage {
	private static final String TAG = "CashDataResponse";

	private Map<String, String> result = null;
	/**
	 * Starts as an empty list and stays so if decoding fails, while liveList stays null in that
	 * case.
	 */
	private ArrayList<Quan> quanList = new ArrayList<Quan>();
	private ArrayList<LiveConponBean> liveList;
	private int pageCount = 1;
	private int action;//0是类用优惠券:1是第三方

	public QuanResponse(String cdString) {
		super(cdString);
		if (cdJSONObject != null) {
			parseCdJSon();
		}
		if (isRequestSuccess()) {
			// Each decode sits in its own try, so a failure in one leaves the others unaffected.
			try {
				quanList = (ArrayList<Quan>) JSON.parseArray(result.get("investList")
						.toString(),
						Quan.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				liveList = (ArrayList<LiveConponBean>) JSON.parseArray(result.get("quanList")
						.toString(),
						LiveConponBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A missing key yields null, which parseInt rejects with NumberFormatException, so
				// pageCount falls back to 1.
				pageCount = Integer.parseInt(result.get("pageCount"));
			} catch (NumberFormatException e) {
				pageCount = 1;
				e.printStackTrace();
			}
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<Quan> getQuanList() {
		return quanList;
	}
	public ArrayList<LiveConponBean>  getLiveList() {
		return liveList;
	}
	public void setLiveList(ArrayList<LiveConponBean> liveList){
		this.liveList = liveList;
	}
	/**
	 * Same flattening as PushMsgResponse: only top-level keys are copied, and a value whose
	 * getString throws is skipped.
	 */
	protected void parseCdJSon() {
		result = new HashMap<String, String>();
		for (Iterator<String> it = cdJSONObject.keys(); it.hasNext();) {
			String key = it.next();
			try {
				String value = cdJSONObject.getString(key);
				result.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildSpecMessage() {

	}

	public Map<String, String> getResult() {
		return result;
	}

}
