/*
 * Wraps the login reply. The inherited cdJSONObject is mapped into a UserIntro, and the
 * credentials used for the attempt are carried along so the caller can read them back. Server
 * error codes drive the helper checks and the message chosen in buildSpecMessage.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

/**
 * 登陆的返回消息(Http)
 *
 */
public class LoginHttpResponseMessage extends HttpResponseMessage {

    private UserIntro mUserIntro = null;
    private String mName = null;
    private String mPwd = null;

    public LoginHttpResponseMessage(String result, String name, String pwd) {
        super(result);
        LogUtil.i(TAG, "登陆" + result);
        mName = name;
        mPwd = pwd;

        if (cdJSONObject != null) {
            try {
                // When mapping fails, the user info is dropped and the reply becomes the local
                // error "L103" with the invalid-cd message.
                mUserIntro = JSON.parseObject(cdJSONObject.toString(), UserIntro.class);
            } catch (Exception e) {
                mUserIntro = null;
                mEc = "L103";
                mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
                e.printStackTrace();
            }
        }
    }

    public String getName() {
        return mName;
    }

    public String getPwd() {
        return mPwd;
    }

    /**
     * True only for code "M01001", which buildSpecMessage maps to the invalid user-or-password
     * text; an empty code gives false.
     */
    public boolean isUserOrPwdInvalid() {
        if (CommonUtils.isNull(mEc)) {
            return false;
        } else {
            return mEc.equals("M01001");
        }
    }

    public boolean isLockedTemp() {
        if (CommonUtils.isNull(mEc)) {
            return false;
        } else {
            return mEc.equals("M01003");
        }
    }

    /**
     * When the user info asks for a verification code, any non-empty error code counts as a
     * verification-code error. For example, code "M01001" with getIsVerfyCode() equal to 1 returns
     * true, while an empty code returns false regardless of the flag.
     */
    public boolean isVcodeError() {
        boolean vcodeError = false;
        if (!CommonUtils.isNull(mEc)) {
            if (mEc.equals("M01006")) {
                vcodeError = true;
            } else if (mUserIntro != null && mUserIntro.getIsVerfyCode() == 1) {
                vcodeError = true;
            }
        }
        return vcodeError;
    }

    public UserIntro getUserIntro() {
        return mUserIntro;
    }

    @Override
    protected void buildSpecMessage() {
        // Codes "M01001" to "M01005" each get their own resource text; "M01006" and any other code
        // fall through to the generic unknown message.
        if (mEc.equals("M01001")) {
            mEm = CommonUtils.getStringRes(R.string.server_login_invalid_userorpwd);
        } else if (mEc.equals("M01002")) {
            mEm = CommonUtils.getStringRes(R.string.server_login_locked_forever);
        } else if (mEc.equals("M01003")) {
            mEm = CommonUtils.getStringRes(R.string.server_login_locked_temp);
        } else if (mEc.equals("M01004")) {
            mEm = CommonUtils.getStringRes(R.string.server_login_invalid_token);
        } else if (mEc.equals("M01005")) {
            mEm = CommonUtils.getStringRes(R.string.server_login_token_login_failed);
        } else {
            mEm = CommonUtils.getStringRes(R.string.local_unknown);
        }
    }
}
