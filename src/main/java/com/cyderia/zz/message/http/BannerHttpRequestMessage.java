/*
 * Asks the server for one kind of picture list, startup page or carousel, by sending the platform
 * and the type. The same type is passed on to the response.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class BannerHttpRequestMessage extends HttpRequestMessage<BannerHttpResponseMessage>{
	
	public static final int TYPE_LOADPAGE = 0x01;	//启动
	public static final int TYPE_BANNER = 0x02;	//图片轮播
	private int mType = -1;
	
	public BannerHttpRequestMessage(int picType){
		mType = picType;
		params.add(new BasicNameValuePair("equipment","android"));
		// The type is sent as its decimal text, so TYPE_BANNER sends "2".
		params.add(new BasicNameValuePair("picType", String.valueOf(picType)));
	}

	@Override
	public BannerHttpResponseMessage createResponseMessage(String result) {
		
		return new BannerHttpResponseMessage(result,mType);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/picSetting/getPicList";
	}

}
