/*
 * Request with no parameters for the account message path on the configured server; its reply text
 * becomes an AccountMsgResponse, and it reports no fake-data support.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class AccountMsgRequest extends HttpRequestMessage<AccountMsgResponse> {

    @Override
    public boolean isSupportFakeData() {
        return false;
    }

    @Override
    public AccountMsgResponse createResponseMessage(String result) {

        return new AccountMsgResponse(result);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/myAccount/accountMessage";
    }

}
