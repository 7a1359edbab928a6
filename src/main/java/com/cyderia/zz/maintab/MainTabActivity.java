package com.cyderia.zz.maintab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.image.ImageKvCache;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingRequest;
import com.cyderia.zz.message.http.AlertSettingResponse;
import com.cyderia.zz.message.http.BannerHttpResponseMessage;
import com.cyderia.zz.message.http.ChangeFistPageMsgRequest;
import com.cyderia.zz.message.http.CommonResponse;
import com.cyderia.zz.message.http.GetNoReadMsgRequest;
import com.cyderia.zz.message.http.StartImageRequest;
import com.cyderia.zz.message.http.StartImageResponse;
import com.cyderia.zz.message.http.VersonUpdateRequest;
import com.cyderia.zz.message.http.getAuthTypeRequest;
import com.cyderia.zz.message.http.getAuthTypeResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToMainTabAMessage;
import com.cyderia.zz.message.jump.JumpToMainTabCMessage;
import com.cyderia.zz.message.jump.JumpToMainTabMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.ui.activedialog.ActiveDialog;
import com.cyderia.zz.ui.activedialog.ActiveDialogResBean;
import com.cyderia.zz.update.UpdateDialog;
import com.cyderia.zz.util.ExtUtil;
import com.cyderia.zz.util.PicManager;
import com.cyderia.zz.util.SPUtils;
import com.cyderia.zz.util.TimeUtil;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

public class MainTabActivity extends BaseFragmentActivity<MainTabViewHolder> {

    /**
     * 广告轮播栏页跳转到登陆页面的requestCode
     */
    public static final  int BANNER_TO_LOGIN = 1512;
    
    /**
     * 启动登陆页面的requestCode
     */
    private static final int RC_TO_LOGIN = 1511;
    private String tag = "MainTabActivity";
    public static String NUM = null;
    public int indexfromlogin = 0;
    private int backTouchNum = 0;
    private JumpToMainTabMessage mPendingJumpToMainTabMessage = null;
    private Bitmap bitmap;
    private File file;
    private String fileName;
    private Handler hander;
    /**
     * 跳转到主页面的监听器
     */
    private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {      
        public final void onEvent(JumpToMainTabCMessage jumpToRegistMessage) {
            onMessage(jumpToRegistMessage);
        }

        public final void onEvent(JumpToMainTabAMessage jumpToMainTabAMessage) {
            onMessage(jumpToMainTabAMessage);
        }
        
        @Override
        public void onMessage(JumpMessage message) {
            message.jumpToActivity(MainTabActivity.class);
        };  
    };
    
    /**
     * 启动图片回应监听器
     */
    private final IListener<BannerHttpResponseMessage> picResponseListener = new IListener<BannerHttpResponseMessage>(){
        public void onEventMainThread(BannerHttpResponseMessage msg){
            onMessage(msg);
        }
        
        @Override
        public void onMessage(BannerHttpResponseMessage msg){
            // Only responses of request type 1 are stored as the load-page picture; others are
            // ignored.
            if(msg.getRequestType() == 1){
                picResponsed(msg);
            }
        }
    };
    private IListener<getAuthTypeResponse> getAuthTypeResponseListener =new IListener<getAuthTypeResponse>() {

        public void onEventMainThread(getAuthTypeResponse authTypResponse) {
            onMessage(authTypResponse);

        }
        @Override
        public void onMessage(getAuthTypeResponse authTypResponse) {
            if(authTypResponse.getAuthTyp()!=null){
                Login.getInstance().setAuthTyp(authTypResponse.getAuthTyp());
            }    
        }
        
    };
    //版本更新回复
    private IListener<CommonResponse> commomListener = new IListener<CommonResponse>() {

        public void onEventMainThread(CommonResponse updateMessage) {
            onMessage(updateMessage);
        }

        @Override
        public void onMessage(CommonResponse updateMessage) {
            // Cancels the progress dialog shown in onCreate on every CommonResponse, whatever its
            // tag.
            getProgressdialog().cancel();
            // This listener receives every CommonResponse; the tag picks out the reply to the
            // request sent in onCreate.
            if ((MainTabActivity.class.getName()+"verson_update").equals(updateMessage.getTag())) {
                if (updateMessage.isRequestSuccess()) {
                    final String remark = updateMessage.getResult().get("remark");
                    String appVersion = updateMessage.getResult().get("appVersion");
                    final String appPath = updateMessage.getResult().get("appPath");
                    // isUpdate arrives as a string; a non-numeric value makes parseInt throw.
                    final int isUpdate = Integer.parseInt(updateMessage.getResult().get("isUpdate"));
                    // The active-dialog request always follows the update check: after the dialog
                    // is cancelled, when isUpdate is 2, or when the request fails.
                    if (isUpdate!=2) {
                        UpdateDialog dialog = new UpdateDialog(MainTabActivity.this, remark, appVersion,
                                isUpdate, appPath, new UpdateDialog.CallBack() {
                                    @Override
                                    public void onCancel() {
                                        MainTabActivity.this.requestActiveDialog();
                                    }
                                });
                        dialog.showUpdateDialog();
                    } else {
                        MainTabActivity.this.requestActiveDialog();
                    }
                } else {
                    //更新接口错误
                    MainTabActivity.this.requestActiveDialog();
                }
            }
            if ((MainTabActivity.class.getName() + "unReadMsg").equals(updateMessage.getTag())) {
                if (updateMessage.isRequestSuccess()) {
                    String msgNotRCCount = updateMessage.getResult().get("msgNotRCCount");
                    // "0" leaves the badge untouched; any other value is passed through as text.
                    if (!"0".equals(msgNotRCCount)) {
                        mViewHolder.getmNavigationBar().setMoreCount(msgNotRCCount);
                    }
                }
            }
        }

    };
    private IListener<StartImageResponse> startImageListener = new IListener<StartImageResponse>() {

        public final void onEvent(StartImageResponse response) {
            onMessage(response);

        }

        @Override
        public void onMessage(StartImageResponse response) {
            if (response.isRequestSuccess()) {
                String imageUrl = response.getImageUrl();
                loadImageFromNet(imageUrl);
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateManager.setAppIsRuning();
        mViewHolder = new MainTabViewHolder(this);
        hander=new Handler();
        getProgressdialog().show();
        MessageCenter.getInstance().registListener(getAuthTypeResponseListener);
        MessageCenter.getInstance().registListener(changeFirstMsg);
        MessageCenter.getInstance().registListener(commomListener);
        MessageCenter.getInstance().registListener(JumpListener);
        MessageCenter.getInstance().registListener(startImageListener);
        // 发送检查更新的请求
        MessageCenter.getInstance().sendMessage(
                new VersonUpdateRequest(this, MainTabActivity.class.getName() + "verson_update"));
        //发送启动页 的请求
        hander.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // Sent 3000 ms after onCreate, on the thread that created hander.
                MessageCenter.getInstance().sendMessage(new StartImageRequest());
                
            }
        },3000);
        
        
        indexfromlogin=getIntent().getIntExtra("id", 101);
        // Posted: a switch also refreshes the account page, whose view exists only after the first layout.
        hander.post(new Runnable() {
            @Override
            public void run() {
                mViewHolder.jumpToTab(getIntent());
            }
        });
    }
    /**
     * 启动弹窗请求接口
     */
    private void requestActiveDialog(){
        Boolean activeInit = (Boolean)SPUtils.get(this, "active_dialog_index", false);
        // The active dialog is requested only after "active_dialog_index" has been stored as true.
        if(activeInit){
            ActiveDialogResBean bean = new ActiveDialogResBean();
            bean.operateType = 1;
            MessageCenter.getInstance().sendMessage(new AlertSettingRequest(bean));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageCenter.getInstance().unRegistListener(getAuthTypeResponseListener);
        MessageCenter.getInstance().unRegistListener(startImageListener);
        MessageCenter.getInstance().unRegistListener(changeFirstMsg);
        MessageCenter.getInstance().unRegistListener(commomListener);
    }

    public boolean noToLogin() {
        if (!StateManager.isUserLogined()) {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewHolder.setHeader();
        
        if(StateManager.isUserLogined()){
            MessageCenter.getInstance().sendMessage(new getAuthTypeRequest());
            // 获取未读消息数
            MessageCenter.getInstance().sendMessage(new GetNoReadMsgRequest(this,MainTabActivity.class.getName()+"unReadMsg"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(JumpToMainTabMessage.KEY_INDEX)) {
            mViewHolder.jumpToTab(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only warns. A second press within 2000 ms exits and logs
        // "dc_user_exit_app".
        backTouchNum++;
        if(backTouchNum < 2){
            ViewUtil.showToast(this,"再按一次后退键退出应用");
        } else {
            ExtUtil.ext();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userid", String.valueOf(Login.getInstance().getUserId()));
            MobclickAgent.onEvent(this, "dc_user_exit_app", map);
        }
        // Each press schedules its own reset, so the count returns to 0 2000 ms after any press.
        // Presses at 0 and 1900 ms exit; a press at 2100 ms only warns again.
        hander.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                backTouchNum = 0;
                
            }
        },2000);
    }

    @Override
    protected void unRegistListener() {
        MessageCenter.getInstance().unRegistListener(picResponseListener);
        // Also drops the in-memory image cache along with the listener.
        ImageKvCache.getInstance(this).clearRamCache();
    }

    public void initJump(int index) {
        JumpToMainTabMessage jumpTabMsg = JumpToMainTabMessage.getJumpMessage(index, this, false, false);
        
        // Tab-C jumps need a login. When logged out, the message is parked and the login screen
        // opens with RC_TO_LOGIN.
        if (jumpTabMsg instanceof JumpToMainTabCMessage) {
            if (!StateManager.isUserLogined()) {// 没有登陆.
                mPendingJumpToMainTabMessage = jumpTabMsg;
                MessageCenter.getInstance().sendMessage(new JumpToLoginMessage(this, RC_TO_LOGIN));
            } else {
                MessageCenter.getInstance().sendMessage(jumpTabMsg);
            }
        } else {
            MessageCenter.getInstance().sendMessage(jumpTabMsg);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_TO_LOGIN:
                if (resultCode == RESULT_OK) {
                    int index = data.getIntExtra("index", 1);
                    // After a successful login, jumps to the returned index (default 1), then
                    // sends any message parked before login.
                    initJump(index);
                    if (mPendingJumpToMainTabMessage != null) {
                        MessageCenter.getInstance().sendMessage(mPendingJumpToMainTabMessage);
                        mPendingJumpToMainTabMessage = null;
                    }
                }
                break;
        }
    }
    private void picResponsed(BannerHttpResponseMessage msg){
        StringBuffer errorInfo = new StringBuffer();
        if(msg == null){
            errorInfo.append("response is null; ");
        } else {
            if(msg.isRequestSuccess()){
                if(msg.getPicList() != null && msg.getPicList().size() >0){
                    // Only the first picture of the list is used.
                    BannerData pic = msg.getPicList().get(0);
                    LoadPageCenter.setLoadPagePic(this, pic);
                } else {
                    errorInfo.append("pic list is null; ");
                }
            } else {
                errorInfo.append("em: " + msg.getErrorMessage() + ";");
            }
        }
        // Failures are reported as "error_banner_load_failed" only when some error text was
        // collected.
        if(!CommonUtils.isNull(errorInfo.toString())){
            MszzStat.onEvent(this, "error_banner_load_failed", errorInfo.toString());
        }
    }
    private final IListener<ChangeFistPageMsgRequest> changeFirstMsg=new IListener<ChangeFistPageMsgRequest>() {

        public void onEventMainThread(ChangeFistPageMsgRequest msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(ChangeFistPageMsgRequest msg) {
            mViewHolder.setPagerNum(msg.getNum());
        }
      
};
/**
 * 启动页图片请求
 */
    private void loadImageFromNet(final String imageUrl) {
        // Runs on a new thread and writes the activity fields fileName, file and bitmap from that
        // thread. Always writes to the same file name, so a newer image overwrites the old one.
        new Thread() {
    @Override
    public void run() {
        super.run();
        try {
            fileName = "loadingPage.jpg";
            file = new File(AppConfig.SDCARD_APP_PATH + "/" + fileName);
               
         String oldImageUrl = (String) SPUtils.get(MainTabActivity.this, "start_image_url", "");
            // Downloads only when the file is missing or empty, or when the URL differs from the
            // stored "start_image_url". A present file with an unchanged URL is kept as is.
            if (!file.exists() || file.length() == 0) {
            // 没有图片
              bitmap = PicManager.loadImageFromUrl(imageUrl);
              PicManager.saveBitmap(bitmap, file);
              // The URL is stored only after saving, so if loading or saving throws, the next
              // response tries again.
              SPUtils.put(MainTabActivity.this, "start_image_url", imageUrl);
    
            } else {
                if (oldImageUrl == null || !oldImageUrl.equals(imageUrl)) {
            // 图片url变了,重新下载
                    bitmap = PicManager.loadImageFromUrl(imageUrl);
                    PicManager.saveBitmap(bitmap, file);
                    SPUtils.put(MainTabActivity.this, "start_image_url", imageUrl);
            
                } else {
                // 图片存在.而且图片url没有变化。
                    return;
                }
        }
        } catch (Exception e) {
              e.printStackTrace();
        } finally {
             // Only the saved file is kept; the bitmap is recycled after every attempt, successful
             // or not.
             if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        
     }
    }.start();
 }

    @Override
    protected void showActiveDialog(AlertSettingResponse response){
        // The show count is kept per dialog id, but "active_dialog_day" is one timestamp shared by
        // all ids.
        String activeIdkey = "active_dialog" + response.getId();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if ("day".equals(response.getLimitCountType())) {
            long spTime = (long)SPUtils.get(this, "sp_active_dialog", "active_dialog_day",0L);
            // For "day" limits, the count is reset when the last counted show was on an earlier
            // day. A stored time later than now causes no reset.
            if (currentTime > spTime && !TimeUtil.isSameDay(currentTime, spTime)) {
                SPUtils.put(this, "sp_active_dialog", activeIdkey, 0);
            }
        }
        int showCount = (int)SPUtils.get(this, "sp_active_dialog", activeIdkey, 0);
        // A limit of 0 means no limit; such shows are not counted and do not move the timestamp.
        if(response.getLimitCount() == 0) {
            ActiveDialog.showDialog(this, response);
        } else if (response.getLimitCount() > showCount){
            ActiveDialog.showDialog(this, response);
            showCount +=1;
            SPUtils.put(this, "sp_active_dialog", activeIdkey, showCount);
            SPUtils.put(this, "sp_active_dialog", "active_dialog_day", currentTime);
        }
    }
    
}
