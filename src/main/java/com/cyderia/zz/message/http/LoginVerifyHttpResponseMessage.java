/*
 * Parses the login check reply into a UserIntro through fastjson, keeps the tag passed in by the
 * request, and sets the generic unknown message for any error.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

/**
 * 登录校验的返回消息(Http)
 *
 */
public class LoginVerifyHttpResponseMessage extends HttpResponseMessage {

    private UserIntro mUserIntro = null;

    public LoginVerifyHttpResponseMessage(String result, String tag) {
        super(result, tag);
        LogUtil.i(TAG, "校验" + result);
        if (cdJSONObject != null) {
            try {
                mUserIntro = JSON.parseObject(cdJSONObject.toString(), UserIntro.class);
            } catch (Exception e) {
                // A mapping failure clears the user info and records the local code "L103" with
                // the invalid-cd message, so getUserIntro then returns null.
                mUserIntro = null;
                mEc = "L103";
                mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
                e.printStackTrace();
            }
        }
    }

    public UserIntro getUserIntro() {
        return mUserIntro;
    }

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }
    
}
