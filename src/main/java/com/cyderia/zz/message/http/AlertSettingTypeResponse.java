/*
 * Reads five boolean flags from the cd object, one for each page named in the field comments:
 * home, register, bind card, recharge and invest.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

public class AlertSettingTypeResponse extends HttpResponseMessage {
    /** 首页 */
    private boolean index;
    /** 注册页 */
    private boolean register;
    /** 绑卡页 */
    private boolean bindCard;
    /** 充值页 */
    private boolean recharge;
    /** 投资页 */
    private boolean invest;

    public AlertSettingTypeResponse(String result) {
        super(result);
        // With no cd object, every flag stays false.
        if (cdJSONObject != null) {
            // Flags are read in order under one try. A non-boolean value such as "register":"yes"
            // throws, which leaves register and the later flags false while index keeps its value.
            try {
                if (cdJSONObject.has("index")) {
                    this.index = cdJSONObject.getBoolean("index");
                }
                if (cdJSONObject.has("register")) {
                    this.register = cdJSONObject.getBoolean("register");
                }
                if (cdJSONObject.has("bindCard")) {
                    this.bindCard = cdJSONObject.getBoolean("bindCard");
                }
                if (cdJSONObject.has("recharge")) {
                    this.recharge = cdJSONObject.getBoolean("recharge");
                }
                if (cdJSONObject.has("invest")) {
                    this.invest = cdJSONObject.getBoolean("invest");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isIndex() {
        return index;
    }

    public boolean isRegister() {
        return register;
    }

    public boolean isBindCard() {
        return bindCard;
    }

    public boolean isRecharge() {
        return recharge;
    }

    public boolean isInvest() {
        return invest;
    }

    @Override
    protected void buildSpecMessage() {

    }

}
