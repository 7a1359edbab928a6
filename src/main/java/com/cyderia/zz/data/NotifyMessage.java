/*
 * Turns a push-message JSON string into a display text, a target URL and a loan id, then builds
 * the Intent a notification should open. The constructor reads description at the top level and
 * redirectUrl and loanId inside the custom_content object. getNotificationIntent then chooses a
 * screen from whatever was parsed.
 */
package com.cyderia.zz.data;

import android.content.Context;
import android.content.Intent;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.web.WebActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessage {
    
    private static final String KEY_CONTENT = "description";
    private static final String KEY_CUSTOM_CONTENT = "custom_content";
    private static final String KEY_URL = "redirectUrl";
    private static final String KEY_LOANID = "loanId";
    
    private String mContent = null;
    private String mUrl = null;
    private long mLoanId = 0;
    
    public NotifyMessage(String message) {
        if(!CommonUtils.isNull(message)) {
            // Any parse failure is printed and swallowed, so the object keeps the fields read
            // before the error, for example mContent from description when custom_content is not
            // an object.
            try {
                JSONObject json = new JSONObject(message);
                if(json != null) {
                    if(json.has(KEY_CONTENT)) {
                        mContent = json.getString(KEY_CONTENT);
                    }
                    if(json.has(KEY_CUSTOM_CONTENT)) {
                        JSONObject customJson = json.getJSONObject(KEY_CUSTOM_CONTENT);
                        if(customJson != null) {
                            if(customJson.has(KEY_URL)) {
                                mUrl = customJson.getString(KEY_URL);
                            }
                            if(customJson.has(KEY_LOANID)) {
                                mLoanId = customJson.getLong(KEY_LOANID);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public Intent getNotificationIntent(Context context) {
        Intent intent;
        // Priority order: a URL wins over a loan id, and a loan id counts only when above 0; a
        // payload with both redirectUrl and loanId 5 opens WebActivity, and one with neither opens
        // StartupActivity.
        if(!CommonUtils.isNull(mUrl)) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("URLKey", mUrl);
        } else if (mLoanId > 0) {
            intent = new Intent(context, LoanContentActivity.class);
            intent.putExtra("IntentKeyOfLoanId", mLoanId);
        } else {
            intent = new Intent(context, StartupActivity.class);
        }
        // NEW_TASK lets the Intent be started from a non-Activity Context; CLEAR_TOP with
        // SINGLE_TOP brings an existing instance of the target to the front instead of stacking
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        return intent;
    }
    
    /**
     * Hashes a fresh random UUID, so in practice each call returns a different value; callers that
     * later update or cancel the notification must keep the value they got.
     */
    public int getNotificationId() {
        return UUID.randomUUID().toString().hashCode();
    }
    
    public String getContent() {
        return mContent;
    }
}
