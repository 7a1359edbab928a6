/*
 * Process-wide singleton that reports a finished share to the server and passes the result back to
 * the UI. shareCallBack builds a JSON body from the caller's fields, the login nickname and
 * mobile, and fixed channel values, then sends it through PartnerPresenterImpl with flag 2. The
 * presenter answers through refreshUI or showLoadFailMsg. inviteType and context from the latest
 * call are kept in fields, so a newer call overwrites them before an older response arrives.
 */
package com.cyderia.zz.partnershare;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.state.Login;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCallbackUtil implements IPartnerView {

    private static ShareCallbackUtil mInstance;
    /**
     * Static and one-shot: cleared after it fires once, so callers must register again for each
     * share.
     */
    private static OnShareSuccessListerner mListener;
    private Context mContext;
    private String mInviteType;

    private ShareCallbackUtil() {
    }

    public static ShareCallbackUtil getInstance() {
        // The lock is taken only while no instance exists; later calls return without it.
        if (mInstance == null) {
            synchronized (ShareCallbackUtil.class) {
                if (mInstance == null) {
                    mInstance = new ShareCallbackUtil();
                }
            }
        }
        return mInstance;
    }

    public void shareCallBack(Context context, String userId, String inviteCode, String inviteType, String investId, String investType) {
        // Saved for the asynchronous callbacks, which get only the data and a flag.
        mInviteType = inviteType;
        mContext = context;
        JSONObject body = new JSONObject();
        try {
            // Fixed channel values sent as the strings "2" and "201".
            body.put("msydChannel", String.valueOf(2));
            body.put("inviteCode", inviteCode);
            body.put("userId", userId);
            body.put("userName", Login.getInstance().getNickName());
            body.put("userMobile", Login.getInstance().getMobile());
            body.put("inviteType", inviteType);
            body.put("investId", investId);
            body.put("investType", investType);
            body.put("subChannel", String.valueOf(201));

            // A new presenter is made per call, with this object as its view; flag 2 here is the
            // value refreshUI checks.
            PartnerPresenterImpl pr = new PartnerPresenterImpl(this);
            pr.loadUrl(false, "body=" + body.toString(), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshUI(Object data, int flag) {
        Log.e("Test", "share callback success...");
        if (data == null) return;
        if (flag == 2) {
            if (mInviteType == null)
                return;
            if (mInviteType.equals("2")) {
                Log.e("Test", "分享成功回调成功......");
                // Posted through mHandler, so the listener runs on that handler's thread, not on
                // the caller's.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onShareSuccess();
                            mListener = null;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showLoadFailMsg(final String msg, int flag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.showToast(mContext, msg);
            }
        });
    }

    @Override
    public void reLogin(int flag) {
    }

    /**
     * Created with no-argument Handler(), so it uses the looper of the thread that first calls
     * getInstance; posts run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Registers a one-shot listener, notified once after a successful share callback of invite type "2".
     */
    public static void setOnShareSuccessListener(OnShareSuccessListerner listener) {
        mListener = listener;
    }

    public interface OnShareSuccessListerner {
        void onShareSuccess();
    }
}
