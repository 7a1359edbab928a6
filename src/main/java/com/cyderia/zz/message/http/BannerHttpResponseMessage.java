/*
 * Turns the picture-list reply into BannerData items. The payload supplies a host and a file path
 * shared by every item, plus an array of entries, and each entry fills one BannerData. The request
 * type is stored, and both type getters return the same value.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerHttpResponseMessage extends HttpResponseMessage{

	private int mRequestType = -1;
	private List<BannerData> mPicList = null;
	
	public BannerHttpResponseMessage(String result, int type) {
		super(result);
		
		mRequestType = type;
		LogUtil.i(TAG, "banner"+result);
		if(cdJSONObject != null){
			try {
				parseCdJSon();
			} catch (JSONException e) {
				// A JSON failure mid-parse keeps any items already added and marks the reply with
				// the local error code L103.
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}
	
	public int getmRequestType() {
		return mRequestType;
	}

	public void setmRequestType(int mRequestType) {
		this.mRequestType = mRequestType;
	}

	public int getRequestType(){return mRequestType;}

	@Override
	protected void buildSpecMessage() {
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}
	
	
	protected void parseCdJSon() throws JSONException{
		
		if(cdJSONObject != null){
			
			String host = null;
			String folder = null;
			
			if(cdJSONObject.has("filePath")){
				folder = cdJSONObject.getString("filePath");
			}
			
			if(cdJSONObject.has("host")){
				host = cdJSONObject.getString("host");
			}
			
			// Without both a host and a file path no list is built, so getPicList returns null.
			// The same happens when "picList" is absent.
			if(host == null || folder == null){
				return ;
			}

			if(cdJSONObject.has("picList")){
				
				JSONArray jsonArray = cdJSONObject.getJSONArray("picList");
				
				if(jsonArray != null){
					// An empty array yields an empty list rather than null.
					mPicList = new ArrayList<BannerData>();
					for(int i = 0;i < jsonArray.length();i++){
						JSONObject obj = jsonArray.getJSONObject(i);
						
						if(obj != null){
							BannerData pic = new BannerData(host,folder);
							pic.parseNameAndUrlFromJson(obj);
							mPicList.add(pic);
						}
					}
				}
			}
		}
	}
	
	public List<BannerData> getPicList(){
		return mPicList;
	}
}
