/*
 * Turns the recharge-query reply into one QueryCharge object filled from the whole payload; a
 * JSONException sets code L103 and the invalid-JSON message.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.QueryCharge;
import com.evveria.app.R;

import org.json.JSONException;

/**
 * 充值
 */
public class QueryChargeHttpResponseMessage extends HttpResponseMessage {

    /**
     * Null when there was no payload; when parsing throws it is still set, since it is assigned
     * before parseValueFromJson runs.
     */
    private QueryCharge mQueryCharge = null;

    public QueryChargeHttpResponseMessage(String cdString, String association) {
        // association is forwarded unchanged to the base constructor.
        super(cdString, association);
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

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    private void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
            this.mQueryCharge = new QueryCharge();
            this.mQueryCharge.parseValueFromJson(cdJSONObject);
        }
    }

    public QueryCharge getQueryCharge() {
        return this.mQueryCharge;
    }
}
