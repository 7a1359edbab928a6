/*
 * Splash screen. A worker thread loads a cached image from the app's SD path and tells a
 * main-thread handler to show it (what 1) or the bundled welcome image (what 2). On create it
 * registers three response listeners and sends a push registration request and an alert-setting
 * request. When a user is logged in, it also sends a token verification. After six seconds, or
 * when "next" is tapped, it opens the main tab and, for a logged-in user, logs an entry event and
 * may route to lock-pattern verification. Responses fill the Login singleton or shared
 * preferences; a failed verification opens the login screen.
 */
package com.cyderia.zz.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingTypeRequest;
import com.cyderia.zz.message.http.AlertSettingTypeResponse;
import com.cyderia.zz.message.http.LoginVerifyHttpRequestMessage;
import com.cyderia.zz.message.http.LoginVerifyHttpResponseMessage;
import com.cyderia.zz.message.http.PushMsgRequest;
import com.cyderia.zz.message.http.PushMsgResponse;
import com.cyderia.zz.message.jump.JumpToVerifyLockPatternMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.util.SPUtils;
import com.evveria.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 程序的启动界面
 */
public class StartupActivity extends BaseActivity<StartupViewHolder> {
    protected static final String TAG = "StartupActivity";
    /**
     * Written by the worker thread, read on the main thread after message 1, and recycled in
     * onDestroy.
     */
    private Bitmap bitmapFromDisk;
    private File file;
    private String fileName;

    /**
     * Created with the activity on the main thread, so handleMessage runs there. The six-second
     * runnable is also posted here, so removeCallbacksAndMessages(null) cancels it together with
     * pending image messages.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //在这里画图
                    mViewHolder.getmImageView().setImageBitmap(bitmapFromDisk);
                    break;
                case 2:
                    //图片在磁盘不存在用系统自带的图片
                    mViewHolder.getmImageView().setImageResource(R.drawable.welcome2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showFull = false;
        super.onCreate(savedInstanceState);
        // Must exist before showLoadPage and the click listener, since both the handler cases and
        // getNext read it.
        mViewHolder = new StartupViewHolder(this);
        //本地存储的图片
        fileName = "loadingPage.jpg";
        // Set before showLoadPage because the worker thread reads this field.
        file = new File(AppConfig.SDCARD_APP_PATH + "/" + fileName);
        showLoadPage();
        MszzStat.setDebugOn(false);
        //如果有用户 进行token验证(验证有没有过期)
        MessageCenter.getInstance().registListener(loginVerifyResponseListener);
        //注册推送初始化推送信息
        MessageCenter.getInstance().registListener(pushResponse);
        //获取用户图形化提示
        MessageCenter.getInstance().registListener(alertSettingTypeResponse);
        //发送数据
        MessageCenter.getInstance().sendMessage(new PushMsgRequest(MszzApplication.getmMszzApplication().getDeviceNum()));
        MessageCenter.getInstance().sendMessage(new AlertSettingTypeRequest());
        // Sends a verification only for a logged-in user; its listener was registered above, and
        // the request carries the tag that listener filters on.
        doveryfyLogin();

        // 6000 * 1 ms = 6 seconds before the automatic move to the next screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextActivity();
            }
        }, 6000 * 1);
        mViewHolder.getNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextActivity();
                // Clears the pending six-second runnable so MainTabActivity is not started a
                // second time; this also drops any undelivered image message.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * MainTabActivity is always started. For a logged-in user, dc_user_enter_app is logged with
     * the user id in both branches, and the lock-pattern branch also sends the jump message. A
     * logged-out user gets no event.
     */
    private void nextActivity() {
        startActivity(new Intent(StartupActivity.this, MainTabActivity.class));
        HashMap<String, String> map = new HashMap<String, String>();
        if (StateManager.isUserLogined()) {
            //如果保存了手势密码跳转到手势密码验证页面
            if (StateManager.isLockPathSetted()) {
                VerifyLockPatternActivity.regist();
                JumpToVerifyLockPatternMessage msgs = new JumpToVerifyLockPatternMessage(StartupActivity.this);
                MessageCenter.getInstance().sendMessage(msgs);
                map.put("userid",String.valueOf(Login.getInstance().getUserId()));
                MobclickAgent.onEvent(StartupActivity.this, "dc_user_enter_app", map);
            } else{
                map.put("userid",String.valueOf(Login.getInstance().getUserId()));
                MobclickAgent.onEvent(StartupActivity.this, "dc_user_enter_app", map);
            }
        }
    }

    //获取启动页图片
    private void showLoadPage() {
        new Thread() {
            public void run() {
                loadPageFromDisk();
            }
        }.start();
    }

    /**
     * Runs off the main thread because Picasso's get() loads synchronously. resize forces the
     * exact screen size, e.g. 1080 by 1920, without keeping the aspect ratio. Only an IOException
     * leads to message 2.
     */
    private void loadPageFromDisk() {
        try {
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            //设置缩放
            bitmapFromDisk = Picasso.with(this).load(file).resize(screenWidth, screenHeight).get();
            //通过Handler的sendMessage来通知主UI, 需要更新UI。
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * Removes pushResponse and loginVerifyResponseListener on top of what the base removes.
     * alertSettingTypeResponse unregisters itself in its own onMessage.
     */
    @Override
    protected void unRegistListener() {
        super.unRegistListener();
        MessageCenter.getInstance().unRegistListener(pushResponse);
        MessageCenter.getInstance().unRegistListener(loginVerifyResponseListener);
    }
    @Override
    protected void onDestroy() {
        // Cleared before destruction so neither the six-second advance nor an image update runs on
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        //回收bitmap
        if (bitmapFromDisk != null) {
            bitmapFromDisk.recycle();
            bitmapFromDisk = null;
        }
    }

    ///////进行Token验证(验证有没有过期)start
    //Vierify 注册
    private final IListener<LoginVerifyHttpResponseMessage> loginVerifyResponseListener = new IListener<LoginVerifyHttpResponseMessage>() {
        // Delegates to onMessage so both entry points act the same.
        public void onEventMainThread(LoginVerifyHttpResponseMessage event) {
            onMessage(event);
        }
        @Override
        public void onMessage(LoginVerifyHttpResponseMessage message) {
            // Only responses tagged as this screen's request are handled; verification responses
            // for other screens are ignored.
            if ("StartupActivity".equals(message.getTag())) {
                loginVerifyResponsed(message);
            }
        }
    };

    //Vierify 登陆
    void doveryfyLogin() {
        if (StateManager.isUserLogined()) { //判断用户是否已登录
            MessageCenter.getInstance().sendMessage(new LoginVerifyHttpRequestMessage("StartupActivity"));
        }
    }

    /**
     * A null or unsuccessful response opens LoginActivity. A success with user info copies its
     * fields into Login and logs a user_login stat; a success without user info changes nothing.
     * The outer catch swallows any exception.
     */
    private void loginVerifyResponsed(LoginVerifyHttpResponseMessage tokenVerifyMessage) {
        try {
            if (tokenVerifyMessage == null) {
                //服务器异常，跳转到登陆页面
                restart();
            } else {
                if (tokenVerifyMessage.isRequestSuccess()) {
                    UserIntro userInfo = tokenVerifyMessage.getUserIntro();
                    if (userInfo != null) {
                        //赋值给登陆者实体
                        //账户
                        Login.getInstance().setCash(userInfo.getCash());
                        //是否投资过
                        Login.getInstance().setIsInvest(userInfo.isIsInvest());
                        Login.getInstance().setNickName(userInfo.getNickName());
                        Login.getInstance().setUserId(userInfo.getUserId());
                        Login.getInstance().setToBeCollectedInterest(userInfo.getToBeCollectedInterest());
                        //总收益
                        Login.getInstance().setTotalEarnings(userInfo.getTotalEarnings());
                        Login.getInstance().setStatus(userInfo.getStatus());
                        Login.getInstance().setMobile(userInfo.getMobile());
                        // Kept in its own try so a failure building the stat event leaves the
                        // Login fields already set.
                        try {
                            JSONObject jb = MszzStat.getPublicJSON();
                            jb.put("userid", Login.getInstance().getUserId());
                            MszzStat.setEvent("user_login", jb.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    //服务器异常，跳转到登陆页面
                    restart();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Does not cancel the pending six-second advance, which can still start MainTabActivity
     * afterward.
     */
    private void restart() {
        startActivity(new Intent(StartupActivity.this, LoginActivity.class));
    }
    ///////进行Token验证(验证有没有过期)end



    //推送注册
    private final IListener<PushMsgResponse> pushResponse = new IListener<PushMsgResponse>() {
        public void onEventMainThread(PushMsgResponse event) {
            onMessage(event);
        }
        @Override
        public void onMessage(PushMsgResponse message) {
                if (message.isRequestSuccess()) {
                    LogUtil.e("","推送初始化成功");
                }else{
                    LogUtil.e("","推送初始化失败");
                }
        }
    };


    private final IListener<AlertSettingTypeResponse> alertSettingTypeResponse = new IListener<AlertSettingTypeResponse>() {
        public void onEventMainThread(AlertSettingTypeResponse event) {
            onMessage(event);
        }
        @Override
        public void onMessage(AlertSettingTypeResponse message) {
            // Removed on the first response whether or not it succeeded, so later responses are
            // not handled.
            MessageCenter.getInstance().unRegistListener(alertSettingTypeResponse);
            if (message.isRequestSuccess()) {
                // Five flags are stored under fixed keys; on failure nothing is written and
                // earlier values stay.
                SPUtils.put(StartupActivity.this.context, "active_dialog_index", message.isIndex());
                SPUtils.put(StartupActivity.this.context, "active_dialog_bindCard", message.isBindCard());
                SPUtils.put(StartupActivity.this.context, "active_dialog_recharge", message.isRecharge());
                SPUtils.put(StartupActivity.this.context, "active_dialog_register", message.isRegister());
                SPUtils.put(StartupActivity.this.context, "active_dialog_invest", message.isInvest());
            }
        }
    };
}
