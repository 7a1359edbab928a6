/*
 * Checks for an app update by sending the platform, installed version name and channel, and hands
 * the caller's tag to the CommonResponse built from the reply.
 */
package com.cyderia.zz.message.http;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * app版本更新
 * 
 * 
 * 
 */
public class VersonUpdateRequest extends HttpRequestMessage<CommonResponse> {
	
	private String tag;
	
	public VersonUpdateRequest(Context context, String tag) {
		this.tag = tag;
		try {
			// The version lookup runs first, so if the package is not found none of the three
			// parameters, app_type included, is added.
			String versionNum = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			params.add(new BasicNameValuePair("app_type", "android"));
			params.add(new BasicNameValuePair("app_version", versionNum));
			// The channel is whatever CommonUtils.getAppMetaData returns for the UMENG_CHANNEL
			// key.
			params.add(new BasicNameValuePair("app_channel", CommonUtils.getAppMetaData(context, "UMENG_CHANNEL")));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public CommonResponse createResponseMessage(String responseResult) {
		return new CommonResponse(responseResult,tag);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/appVersion/getAppVersion";
	}

}
