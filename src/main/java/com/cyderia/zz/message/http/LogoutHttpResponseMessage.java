/*
 * Holds the logout reply. It reads no payload beyond what the superclass handles and always uses
 * the generic unknown message for errors.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

/**
 * 登出的返回消息(Http)
 *
 */
public class LogoutHttpResponseMessage extends HttpResponseMessage {

    public LogoutHttpResponseMessage(String result) {
        super(result);
    }

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

}
