/*
 * Maps the whole cd object onto an UpdateBean with fastjson when cd is present.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.UpdateBean;

import java.util.HashMap;
import java.util.Map;

/**
 * app版本更新响应
 */
public class UpdateResponse extends HttpResponseMessage {


	/**
	 * Stays null when cd is absent, since only parseCdJSon creates it.
	 */
	private Map<String, String> result = null;
	private UpdateBean updateBean = null;

	public UpdateResponse(String responseResult) {
		super(responseResult);
		if (cdJSONObject != null) {
			parseCdJSon();
		}
	}

	public UpdateBean getUpdateBean() {
		return updateBean;
	}

	protected void parseCdJSon() {
		result = new HashMap<String, String>();
		try {
			// A failed mapping is ignored, leaving updateBean null; result is an empty map that
			// nothing fills.
			updateBean = JSON.parseObject(cdJSONObject.toString(), UpdateBean.class);;
		} catch (Exception e) {
		}
	}

	@Override
	protected void buildSpecMessage() {

	}

	public Map<String, String> getResult() {
		return result;
	}

}
