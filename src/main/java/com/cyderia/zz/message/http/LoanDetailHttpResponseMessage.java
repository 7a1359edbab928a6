/*
 * Wraps the reply to a loan detail request. After the superclass handles the raw result, fastjson
 * maps the inherited cdJSONObject, when it is present, into one LoanDetail, which callers read
 * through getLoanDetail.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import org.json.JSONException;

/**
 * 投资详情的返回消息
 *
 */
public class LoanDetailHttpResponseMessage extends HttpResponseMessage {

    private final String TAG = LoanDetailHttpResponseMessage.class.getSimpleName();

    private LoanDetail mLoanDetail = null;

    public LoanDetailHttpResponseMessage(String result) {
        super(result);
        LogUtil.i(TAG, "投资详情aaaa" + result);
        if (cdJSONObject != null) {
            try {
                parseCdJSon();
            } catch (JSONException e) {
                // Marks the reply as the local code "L103" with the invalid-cd message,
                // overwriting any code and message already set.
                mEc = "L103";
                mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    public LoanDetail getLoanDetail() {
        return mLoanDetail;
    }

    private void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
            // A blank LoanDetail is stored first, so if fastjson throws, getLoanDetail returns
            // this empty instance rather than null. It stays null only when cdJSONObject is
            // absent.
            mLoanDetail = new LoanDetail();
            try {
                mLoanDetail = JSON.parseObject(cdJSONObject.toString(), LoanDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
