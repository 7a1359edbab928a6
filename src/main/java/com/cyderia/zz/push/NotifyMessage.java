/*
 * Turns a push JSON string into a serializable message holding display text, a numeric position
 * code and optional URL, loan id and transfer id, then maps that position to an Intent for one of
 * the app's screens. The constructor only reads fields; getNotificationIntent picks the target
 * activity and extras, falling back to the startup screen for unknown codes or unusable ids.
 * Instances are passed through Intent extras, so every field is a String or int.
 */
package com.cyderia.zz.push;

import android.content.Context;
import android.content.Intent;

import com.cyderia.zz.accountflow.FlowListActivity;
import com.cyderia.zz.accountinfo.AboutUs;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.MyLiveQuanActivity;
import com.cyderia.zz.accountinfo.MyQuanActivity;
import com.cyderia.zz.bindcard.BindBankCardActivity;
import com.cyderia.zz.charge.ChargeStep0;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.lottery.EuropListActity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.tabd.AboutActivity;
import com.cyderia.zz.message.jump.JumpToMainTabMessage;
import com.cyderia.zz.myinvest.MyInvestActivity;
import com.cyderia.zz.regist.RegistActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.tixian.AccountTiXianActivity;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.web.WebActivityNomal;
import com.cyderia.zz.zhuanrang.MyZhuanRangList;
import com.cyderia.zz.zhuanrang.ZhuanRangDetail;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mContent = null;
    private int mPosition = 0;
    private String mUrl = null;
    private String mLoanId = null;
    private String mTransId = null;
    private static final String KEY_CONTENT = "description";
    private static final String KEY_POSITION = "position";
    private static final String KEY_URL = "redirectUrl";
	private static final String KEY_LOANID = "loanId";
	private static final String KEY_TRANS_ID = "transId";
    private static final String KEY_CUSTOM_CONTENT = "custom_content";
    
    /**
     * Returns the raw position code; 0 when the JSON had none.
     */
    public int getmPosition() {
		return mPosition;
	}

	/**
	 * Example: {"description":"Hi","custom_content":{"position":3,"loanId":"42"}} gives content
	 * "Hi", position 3, loan id "42". Missing keys keep their defaults (null, or 0 for position).
	 */
	public NotifyMessage(String msg) {
        LogUtil.e("", msg);
        if (!CommonUtils.isNull(msg)) {
            // A parse failure stops reading at that point, so fields set before it, such as
            // content, are kept.
            try {
                JSONObject jObj = new JSONObject(msg);
                if (jObj != null) {
                    if (jObj.has(KEY_CONTENT))
                        mContent = jObj.getString(KEY_CONTENT);
                    if (jObj.has(KEY_CUSTOM_CONTENT)) {
                        // Nested values are read only from custom_content, never from the top
                        // level.
                        jObj = jObj.getJSONObject(KEY_CUSTOM_CONTENT);
                        if (jObj != null) {
                            if (jObj.has(KEY_POSITION))
                                mPosition = jObj.getInt(KEY_POSITION);
                            if (jObj.has(KEY_URL))
                                mUrl = jObj.getString(KEY_URL);
                            if (jObj.has(KEY_LOANID))
                                mLoanId = jObj.getString(KEY_LOANID);
                            if (jObj.has(KEY_TRANS_ID))
                                mTransId = jObj.getString(KEY_TRANS_ID);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Position codes 2, 5 and 6 open the main tabs at index 0, 2 and 1; other listed codes open
     * one fixed screen each, and 0 or any unlisted code opens the startup screen.
     */
    public Intent getNotificationIntent(Context c) {
        Intent i = new Intent();
        switch (mPosition) {

            case 2:
                i.setClass(c, MainTabActivity.class);
                i.putExtra(JumpToMainTabMessage.KEY_INDEX, 0);
                break;
            case 7:
                //我的账户
                i.setClass(c, AccountInfoActivity.class);
                break;
            case 8:
                //转让详情ID
                try {
                    i.setClass(c, ZhuanRangDetail.class);
                    // Long.parseLong throws on a null or non-numeric id, which sends the user to
                    // the startup screen instead.
                    i.putExtra("transId", Long.parseLong(mTransId));
                } catch (Exception e) {
                    e.printStackTrace();
                    i = new Intent(c, StartupActivity.class);
                }
                break;
            case 4:
                // A redirect URL is needed for the web screen; without one this falls back to
                // startup.
                if (!CommonUtils.isNull(mUrl)) {
                    i = new Intent(c, WebActivityNomal.class);
                    i.putExtra("URLKey", mUrl);
                } else {
                    i = new Intent(c, StartupActivity.class);
                }
                break;

            case 5:
                i.setClass(c, MainTabActivity.class);
                i.putExtra(JumpToMainTabMessage.KEY_INDEX, 2);
                break;
            case 6:
                i.setClass(c, MainTabActivity.class);
                i.putExtra(JumpToMainTabMessage.KEY_INDEX, 1);
                break;

            case 3:
                //详情
                try {
                    i.setClass(c, LoanContentActivity.class);
                    // Same fallback as case 8: a null or non-numeric loan id leads to the startup
                    // screen.
                    i.putExtra("IntentKeyOfLoanId", Long.parseLong(mLoanId));
                } catch (Exception e) {
                    e.printStackTrace();
                    i = new Intent(c, StartupActivity.class);
                }
                break;

            case 9:
                //投资记录
                i.setClass(c, MyInvestActivity.class);
                break;

            case 10:
                i.setClass(c, MyZhuanRangList.class);
                break;

            case 11:
                i.setClass(c, FlowListActivity.class);
                break;

            case 12:
                i.setClass(c, MyQuanActivity.class);
                break;
            case 13:
                i.setClass(c, MyLiveQuanActivity.class);
                break;
            case 14:
                i.setClass(c, ChargeStep0.class);
                break;
            case 15:
                i.setClass(c, AccountTiXianActivity.class);
                break;
            case 16:
                i.setClass(c, EuropListActity.class);
                break;
            case 18:
                i.setClass(c, AboutUs.class);
                break;
            case 17:
                i.setClass(c, AboutActivity.class);
                break;
            case 19:
                i.setClass(c, LoginActivity.class);
                break;
            case 20:
                i.setClass(c, RegistActivity.class);
                break;
            case 21:
                i.setClass(c, BindBankCardActivity.class);
                break;
            default:
                i = new Intent(c, StartupActivity.class);
                break;
        }
        // Every branch assigns a new Intent, so the flags are always added. NEW_TASK allows
        // launching from a non-activity context, and CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance of the target in the stack.
        if (i != null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }
    
    public int getNotificationId() {
        // A hash of a random UUID, so repeated calls give different values and the id cannot be
        // recomputed later.
        String uuid = UUID.randomUUID().toString();
        return uuid.hashCode();
    }
    
    public String getContent() {
        return mContent;
    }
}
