/*
 * Lets the user set a six-digit payment password, with SMS verification when the server requires
 * it. onCreate registers three response listeners with MessageCenter and an SMS receiver, then
 * builds the views and asks the server whether verification is needed. Each listener turns its
 * response into a message on mHandler. The message codes are: 1 for a countdown tick, 2 for an
 * error alert, 3 for the verification result, and 4 for success. Success sets the login status,
 * sends a jump to the completion screen and finishes. onDestroy unregisters the listeners and
 * receiver, stops the timer and drops pending messages. The static JumpListener, installed by
 * regist(), opens this activity when a jump message arrives.
 */
package com.cyderia.zz.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetIsVerifyRequest;
import com.cyderia.zz.message.http.GetIsVerifyResponse;
import com.cyderia.zz.message.http.RegPayPwdRequest;
import com.cyderia.zz.message.http.RegPayPwdResponse;
import com.cyderia.zz.message.http.VerifyCodeRequest;
import com.cyderia.zz.message.http.VerifyCodeResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToPayPwdMessage;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class RestPayPwdActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener {

    protected static final String TAG = "RegPayPwdActivity";
    /**
     * Countdown for the resend button. It starts at 120, drops by one each second while the timer
     * runs, and goes back to 120 when it reaches 0 or a new code is requested.
     */
    private int seconds = 120;
    private TextView get_verify_code_btn;
    private Timer timer = null;
    private EditText regist_paypwd_edit = null;
    private TextView submit = null;
    private NavigationBar nav_title = null;
    private View backViewBtn = null;
    private EditText vcode_edit;
    private LinearLayout phone_vcode_container;
    /**
     * Filled in by the code-3 message. Until that response arrives it stays false, so submit does
     * not ask for an SMS code.
     */
    private boolean isVerify;
    private TextView mobile_txt;
    /**
     * Created while the activity is constructed on the main thread, so every view update goes
     * through here. Timer ticks run on the Timer's background thread and post code 1 instead of
     * touching views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Example: the first tick runs at once and takes 120 down to 119, so the button
                // shows "119秒后重发". At 0 the timer is cancelled, the count reset and the button
                // enabled again.
                if (msg.what == 1) {
                    if (seconds > 0) {
                        get_verify_code_btn.setText(new StringBuilder().append(seconds).append("秒后重发").toString());
                    } else {
                        timer.cancel();
                        timer = null;
                        seconds = 120;
                        get_verify_code_btn.setEnabled(true);
                        get_verify_code_btn.setText("重发验证码");
                    }
                } else if (msg.what == 2) {
                    progressdialog.dismiss();
                    alertCancelableMsgByCode((String) msg.obj, 1);
                } else if (msg.what == 3) {
                    progressdialog.dismiss();
                    Object[] datas = (Object[]) msg.obj;
                    isVerify = (Boolean) datas[0];
                    if (isVerify) {
                        String phone = (String) datas[1];
                        mobile_txt.setText(phone);
                        phone_vcode_container.setVisibility(View.VISIBLE);
                    } else {
                        phone_vcode_container.setVisibility(View.GONE);
                    }
                } else if (msg.what == 4) {
                    progressdialog.dismiss();
                    Login.getInstance().setStatus(4);
                    MessageCenter.getInstance().sendMessage(
                            new JumpToRegCompleteMessage(RestPayPwdActivity.this, 3, null, null));
                    finishActivityAndNotSetResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both onEventMainThread and onMessage end in parseResponse, and each result is posted to
     * mHandler rather than handled here.
     */
    private IListener<RegPayPwdResponse> regPayPwdResListener = new IListener<RegPayPwdResponse>() {

        public void onEventMainThread(RegPayPwdResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(RegPayPwdResponse response) {
            parseResponse(response);
        }

        private void parseResponse(RegPayPwdResponse response) {
            if (!response.isRequestSuccess()) {
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.obj = response.getErrorMessage();
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = 4;
                mHandler.sendMessage(msg);
            }
        }
    };

    private IListener<VerifyCodeResponse> verifyCodeResListener = new IListener<VerifyCodeResponse>() {

        public void onEventMainThread(VerifyCodeResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(VerifyCodeResponse response) {
            parsePhoneVerifyCodeResponse(response);
        }

        protected void parsePhoneVerifyCodeResponse(VerifyCodeResponse response) {
            if (!response.isRequestSuccess()) {
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.obj = response.getErrorMessage();
                mHandler.sendMessage(msg);
            } else {
                // Stops any running countdown and restarts from 120, so a repeated request never
                // leaves two timers ticking.
                if (timer != null) {
                    timer.cancel();
                    seconds = 120;
                }
                timer = new Timer();
                // Fixed rate with no initial delay and a 1000 ms period, so the first tick runs
                // immediately.
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        seconds--;
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);
                // The button stays disabled until the code-1 branch sees the countdown reach 0.
                get_verify_code_btn.setEnabled(false);
            }
        }
    };

    private IListener<GetIsVerifyResponse> isVerifyResListener = new IListener<GetIsVerifyResponse>() {

        public void onEventMainThread(GetIsVerifyResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(GetIsVerifyResponse response) {
            parseResponse(response);
        }

        private void parseResponse(GetIsVerifyResponse response) {
            if (!response.isRequestSuccess()) {
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.obj = response.getErrorMessage();
                mHandler.sendMessage(msg);
            } else {
                // A Message carries only one obj, so the flag and phone number are packed into an
                // array that the code-3 branch unpacks.
                boolean isVerify = response.getIsVerify();
                String phone = response.getPhone();
                Message msg = mHandler.obtainMessage();
                msg.what = 3;
                msg.obj = new Object[] { isVerify, phone };
                mHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_paypass);
        // Each isRegistered check keeps a listener from being registered twice.
        if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
            MessageCenter.getInstance().registListener(verifyCodeResListener);
        }
        if (!MessageCenter.getInstance().isRegistered(isVerifyResListener)) {
            MessageCenter.getInstance().registListener(isVerifyResListener);
        }
        if (!MessageCenter.getInstance().isRegistered(regPayPwdResListener)) {
            MessageCenter.getInstance().registListener(regPayPwdResListener);
        }
        // Undone in onDestroy with unregisterReceiver(mSmsMessagReceiver).
        registerSmsReceiver();
        initUI();
        // Must follow initUI, because the code-3 reply writes to views that initUI looks up.
        initDatas();
    }

    private void initUI() {
        nav_title = ViewUtil.initActionBar(this, "");
        nav_title.setTitle(R.string.reg_paypwd_title);
        backViewBtn = nav_title.addLeftBackView();
        regist_paypwd_edit = (EditText) findViewById(R.id.pay_pass);
        phone_vcode_container = (LinearLayout) findViewById(R.id.v_lay);
        mobile_txt = (TextView) findViewById(R.id.pay_mobile);
        get_verify_code_btn = (TextView) findViewById(R.id.pay_gotsms);
        vcode_edit = (EditText) findViewById(R.id.pay_vcode);
        submit = (TextView) findViewById(R.id.do_next);
        get_verify_code_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
        backViewBtn.setOnClickListener(this);
        // The holder does nothing on destroy. Timer and listener cleanup happen in onDestroy and
        // unRegistListener instead.
        mViewHolder = new MyViewHolder(this);
    }

    @Override
    protected void setVerifyCode(String vCode) {
        if (vcode_edit != null) {
            vcode_edit.setText(vCode);
        }
    }

    private void initDatas() {
        progressdialog.show();
        MessageCenter.getInstance().sendMessage(new GetIsVerifyRequest());
    }

    @Override
    public void onClick(View v) {
        if (v == backViewBtn) {
            finishActivityAndNotSetResult();
        } else if (v == get_verify_code_btn) {
            // The countdown does not start here. It starts only when a successful
            // VerifyCodeResponse arrives.
            MessageCenter.getInstance().sendMessage(new VerifyCodeRequest(3));
        } else if (v == submit) {
            submit();
        }
    }

    /**
     * Checks run in order and stop at the first failure. Example: "12345" fails the length check
     * and shows the six-digit alert. The code is required only when isVerify is true; otherwise
     * whatever is in the code field, possibly empty, is sent.
     */
    private void submit() {
        String pwd = regist_paypwd_edit.getText().toString().trim();
        String phoneVerify = vcode_edit.getText().toString();
        if (pwd == null || pwd.length() == 0) {
            alertCancelableMsg("请输入密码");
        } else if (pwd.length() != 6) {
            alertCancelableMsg("请输入六位数字密码");
        } else if (isVerify && (phoneVerify == null || phoneVerify.length() == 0)) {
            alertCancelableMsg("请输入验证码");
        } else {
            progressdialog.show();
            MessageCenter.getInstance().sendMessage(new RegPayPwdRequest(phoneVerify, pwd));
        }
    }

    /**
     * Cancelling the timer stops new ticks. removeCallbacksAndMessages(null) then drops any tick
     * or response already queued, so nothing reaches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistListener();
        unregisterReceiver(mSmsMessagReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Calls the base cleanup first, then removes the three listeners that onCreate registered.
     */
    @Override
    protected void unRegistListener() {
        super.unRegistListener();
        MessageCenter.getInstance().unRegistListener(isVerifyResListener);
        MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
        MessageCenter.getInstance().unRegistListener(regPayPwdResListener);
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////// 接收一些消息，进行跳转等操作
    // /////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

        public final void onEvent(JumpToPayPwdMessage messge) {
            onMessage(messge);
        }

        @Override
        public void onMessage(JumpMessage message) {
            message.jumpToActivity(RestPayPwdActivity.class);
        }
    };

    /**
     * Must be called before a jump message can open this screen. It does not check isRegistered,
     * unlike onCreate.
     */
    public static final void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }

    // ////////////////////////////////////////////////////////////
    // //////////////////////// ViewHolder类
    // /////////////////////////////
    // ////////////////////////////////////////////////////////////
    class MyViewHolder extends BaseViewHolder {

        public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
            super(activity);
        }

        @Override
        protected void onActivityDestorying() {

        }

    }
}
