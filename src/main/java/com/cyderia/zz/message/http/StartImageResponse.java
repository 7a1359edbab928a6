/*
 * Parses the start-page image response: the base constructor parses the result first, and this
 * constructor then copies imageUrl out of cdJSONObject.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

/**
 * 启动页图片的返回消息(Http)，cd 中 imageUrl 为图片地址。
 */
public class StartImageResponse extends HttpResponseMessage {

	/** 启动页图片地址 */
	private String imageUrl;

	public StartImageResponse(String result) {
		super(result);
		// imageUrl stays null when cd is absent or has no imageUrl key.
		if (cdJSONObject != null && cdJSONObject.has("imageUrl")) {
			try {
				imageUrl = cdJSONObject.getString("imageUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	protected void buildSpecMessage() {
	}
}
