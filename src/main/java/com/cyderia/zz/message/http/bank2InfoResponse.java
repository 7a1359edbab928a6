/*
 * Parses a region lookup reply into province or city lists without passing the text to the base
 * class. The constructor reads ec, em and the cd array itself. An action of 1 fills the provinces,
 * 2 fills the cities, and any other value leaves both lists null. Every failure is caught as a
 * Throwable and logged.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bank2InfoResponse extends HttpResponseMessage{
	
	private List<CmProvinceinfo> cmProvinceinfos = null;
	private List<CmCityinfo> cmCityinfos = null;
	private int action;
	
	public bank2InfoResponse(String result, int action) {
		this.action = action;
		LogUtil.i(TAG, "区域选择"+result);
		try {
			// Null or empty text skips parsing, so both lists stay null and ec and em are
			// untouched.
			if(result != null && !"".equals(result)) {
				JSONObject json = new JSONObject(result);
				if (json.has("ec")) {
					mEc = json.getString("ec");
				}
				if (json.has("em")) {
					mEm = json.getString("em");
				}
				// getJSONArray throws when cd is absent or not an array, which skips both list
				// parses.
				JSONArray arr = json.getJSONArray("cd");
				if(this.action == 1) {
					this.cmProvinceinfos = parseCmProvinceinfos(arr);
				}
				if(this.action == 2) {
					this.cmCityinfos = parsecmCityinfos(arr);
				}
				
			}
		} catch (Throwable t) {
			Log.e(TAG, t.getMessage());
		}
	}
	
	private List<CmProvinceinfo> parseCmProvinceinfos(JSONArray arr) throws JSONException {
		List<CmProvinceinfo> datas = new ArrayList<CmProvinceinfo>();
		
		// A null or empty array gives an empty list rather than null, so callers can tell an empty
		// reply from a failed parse.
		if(arr == null || arr.length() == 0) {
			return datas;
		}
		
		int size = arr.length();
		
		for (int i = 0; i < size; i++) {
			JSONObject jsonObject = arr.getJSONObject(i);
			if(jsonObject != null) {
				// getString throws if either key is missing, which drops the whole list rather
				// than just this entry.
				String pifCode = jsonObject.getString("pifCode");
				String pifName = jsonObject.getString("pifName");
				CmProvinceinfo cmProvinceinfo = new CmProvinceinfo();
				cmProvinceinfo.setPifCode(pifCode);
				cmProvinceinfo.setPifName(pifName);
				datas.add(cmProvinceinfo);
			}
		}
		
		return datas;
	} 
	
	private List<CmCityinfo> parsecmCityinfos(JSONArray arr) throws JSONException {
		List<CmCityinfo> datas = new ArrayList<CmCityinfo>();
		
		if(arr == null || arr.length() == 0) {
			return datas;
		}
		
		int size = arr.length();
		
		for(int i = 0; i < size; i++) {
			JSONObject jsonObject = arr.getJSONObject(i);
			if(jsonObject != null) {
				String citCode = jsonObject.getString("citCode");
				String citName = jsonObject.getString("citName");
				CmCityinfo cmCityinfo = new CmCityinfo();
				cmCityinfo.setCitCode(citCode);
				cmCityinfo.setCitName(citName);
				datas.add(cmCityinfo);
			}
		}
		
		return datas;
	}
	

	public List<CmProvinceinfo> getCmProvinceinfos() {
		return cmProvinceinfos;
	}


	public List<CmCityinfo> getCmCityinfos() {
		return cmCityinfos;
	}


	public int getAction() {
		return action;
	}

	@Override
	protected void buildSpecMessage() {
		
	}

	
}
