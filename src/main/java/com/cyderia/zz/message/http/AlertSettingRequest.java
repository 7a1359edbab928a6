/*
 * Builds the query for the alert setting lookup from an ActiveDialogResBean. operateType is always
 * sent, while loanId, termCount and amount are added only when they are not empty.
 */
package com.cyderia.zz.message.http;

import android.text.TextUtils;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.ui.activedialog.ActiveDialogResBean;

import org.apache.http.message.BasicNameValuePair;

public class AlertSettingRequest extends HttpRequestMessage<AlertSettingResponse> {

    public AlertSettingRequest(ActiveDialogResBean bean) {
        params.add(new BasicNameValuePair("operateType", String.valueOf(bean.operateType)));
        // TextUtils.isEmpty is true for null and for length zero, so a loanId of "" is left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(bean.loanId)) {
            params.add(new BasicNameValuePair("loanId", String.valueOf(bean.loanId)));
        }
        if (!TextUtils.isEmpty(bean.termCount)) {
            params.add(new BasicNameValuePair("termCount", String.valueOf(bean.termCount)));
        }
        if (!TextUtils.isEmpty(bean.amount)) {
            params.add(new BasicNameValuePair("amount", String.valueOf(bean.amount)));
        }
    }

    @Override
    public AlertSettingResponse createResponseMessage(String responseResult) {
        return new AlertSettingResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/common/getAlertSetting";
    }
}
