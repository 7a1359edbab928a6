/*
 * Turns a transfer detail or protocol reply into a ZhuanRangDetailBean by passing the whole
 * cdJSONObject to fastjson. The raw text is logged first.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import org.json.JSONException;

public class ZhuangDetailResponse extends HttpResponseMessage {
	
	private ZhuanRangDetailBean mLoanDetail = null;

	public ZhuangDetailResponse(String result) {
		super(result);
		LogUtil.i(TAG, "转让详情aaaa" + result);
		if (cdJSONObject != null) {
			try {
				parseCdJSon();
			} catch (JSONException e) {
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the same field as getLoanDetail, and the setter below lets callers replace it.
	 */
	public ZhuanRangDetailBean getmLoanDetail() {
		return mLoanDetail;
	}

	public void setmLoanDetail(ZhuanRangDetailBean mLoanDetail) {
		this.mLoanDetail = mLoanDetail;
	}

	@Override
	protected void buildSpecMessage() {
		// Replaces the message with the generic unknown text regardless of the code.
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}
	
	public ZhuanRangDetailBean getLoanDetail() {
		return mLoanDetail;
	}
	
	private void parseCdJSon() throws JSONException {
		if (null != cdJSONObject) {
			// If fastjson throws, the error is only printed and this empty bean is kept, so the
			// field is not left null.
			mLoanDetail = new ZhuanRangDetailBean();
			try{
				mLoanDetail = JSON.parseObject(cdJSONObject.toString(),ZhuanRangDetailBean.class);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
