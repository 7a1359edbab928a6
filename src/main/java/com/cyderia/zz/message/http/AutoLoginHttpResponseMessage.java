/*
 * Wraps the login reply. After the base constructor runs, the payload object is mapped onto a
 * UserIntro with fastjson, and the request queued before login is kept for getNextRequest.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.UserIntro;
import com.evveria.app.R;

public class AutoLoginHttpResponseMessage extends HttpResponseMessage{
	
	private UserIntro mUserIntro = null;
	private HttpRequestMessage<? extends HttpResponseMessage> mNextRequstAfterLogined = null;

	public AutoLoginHttpResponseMessage(String result,HttpRequestMessage<? extends HttpResponseMessage> msg) {
		super(result);
		
		mNextRequstAfterLogined = msg;
		
		// With no payload, mUserIntro stays null and no error is recorded.
		if(cdJSONObject != null){
			
			try {
				mUserIntro = new UserIntro();
				mUserIntro = JSON.parseObject(cdJSONObject.toString(), UserIntro.class);

			} catch (Exception e) {
				// A mapping failure clears the user and records the local error code L103 with its
				// string resource.
				mUserIntro = null;
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}
	
	public HttpRequestMessage<? extends HttpResponseMessage> getNextRequest(){
		return mNextRequstAfterLogined;
	}

	@Override
	protected void buildSpecMessage() {}

	public UserIntro getUserIntro() {
		return mUserIntro;
	}
}
