/*
 * Stores a static application context and instance at process start, loads app config, starts
 * analytics and two push services, and calls a static regist() on a fixed set of classes. Other
 * code reaches the application through the static getters, and getSp returns private
 * SharedPreferences only after onCreate has set the context. It also keeps a list of live
 * activities, so logout can run StateManager's exit hook and then finish them, and quit can go on
 * to end the process. The device number is filled lazily from DeviceInfo, unless the push client
 * id was stored first.
 */
package com.cyderia.zz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;

import com.igexin.sdk.PushManager;
import com.cyderia.zz.accountflow.FlowDetailActivity;
import com.cyderia.zz.accountflow.FlowListActivity;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.FindPwdOfVCodeActivity;
import com.cyderia.zz.accountinfo.ModifyMobileActivity;
import com.cyderia.zz.accountinfo.ModifyPwdActivity;
import com.cyderia.zz.accountinfo.VerifyCodeActivity;
import com.cyderia.zz.charge.ChargeResultActivity;
import com.cyderia.zz.doinvest.InvestResultActivity;
import com.cyderia.zz.lockpattern.SetLockPatternActivity;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.lottery.LotteryInfoActivity;
import com.cyderia.zz.lottery.LotteryListActivity;
import com.cyderia.zz.lottery.LotteryShakeActivity;
import com.cyderia.zz.lottery.PrizeListActivity;
import com.cyderia.zz.maintab.tabb.TabInvestFragment;
import com.cyderia.zz.maintab.tabc.TabCFragment;
import com.cyderia.zz.maintab.tabd.AboutActivity;
import com.cyderia.zz.maintab.tabd.ContactActivity;
import com.cyderia.zz.maintab.tabd.InnerMailActivity;
import com.cyderia.zz.maintab.tabd.InnnerMailDetailActivity;
import com.cyderia.zz.maintab.tabd.TabDFragment;
import com.cyderia.zz.maintab.tabd.WeiXinActivity;
import com.cyderia.zz.maintab.tabd.WeiboActivity;
import com.cyderia.zz.myinvest.MyInvestActivity;
import com.cyderia.zz.network.HttpUtils;
import com.cyderia.zz.regist.RegBindCardActivity;
import com.cyderia.zz.regist.RegPayPwdActivity;
import com.cyderia.zz.regist.RegVAmountActivity;
import com.cyderia.zz.regist.RegistActivity;
import com.cyderia.zz.regist.RegistCompleteActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.DeviceInfo;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.tixian.AccountTiXianActivity;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.web.WebActivity;
import com.cyderia.zz.zxing.ZxingActivity;
import com.evveria.app.R;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MszzApplication extends Application {
	/**
	 * Application context set in onCreate; it is null before that, and getSp reports that case by
	 * returning null.
	 */
	@SuppressLint("HandlerLeak")
	private static Context mAppContext = null;

	/**
	 * initGePush may set this to the push client id at start-up; otherwise getDeviceNum fills it
	 * on its first call.
	 */
	static private String deviceNum = null;
	private final String TAG = MszzApplication.class.getSimpleName();
	/**
	 * Activities held for logout, in the order they were added. A duplicate add keeps two entries,
	 * and remove drops only the first one.
	 */
	private List<Activity> mInstanceActivity = new ArrayList<Activity>();
	private static MszzApplication mMszzApplication;

	public String getDeviceNum() {
		// Lazy fill that strips every '-' from DeviceInfo's id, so "a-b-c" becomes "abc".
		if (deviceNum == null)
			deviceNum = DeviceInfo.getUniqueId().replaceAll("-", "");
		return deviceNum;
	}

	public static Context getAppContext() {
		return mAppContext;
	}

	public static SharedPreferences getSp(String prefName) {
		if (mAppContext != null) {
			return mAppContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		} else {
			return null;
		}

	}

	/**
	 * Registers with the XinGe push service with debug off. The callbacks only log, so a failed
	 * registration is not retried here. After registering, it logs the current token and installs
	 * the custom notification style.
	 */
	void initXinGe() {
		XGPushConfig.enableDebug(this, false);
		XGPushManager.registerPush(getAppContext(), new XGIOperateCallback() {

			@Override
			public void onSuccess(Object data, int flag) {

				LogUtil.e(TAG, "信鸽注册成功");

			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				LogUtil.e(TAG, "信鸽注册失败");
			}
		});

		// 设置推送消息样式
		LogUtil.e("token", "信鸽token:  " + XGPushConfig.getToken(this));
		initPushStyle(this);
	}

	void initPushStyle(Context context) {
		// This id is passed, together with the builder, to setPushNotificationBuilder at the end.
		int notificationBulderId = 1;
		// 设置自定义推送样式
		XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
		// 设置通知的提示音
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
		// 设置通知的提示音
		build.setSound(uri).setDefaults(Notification.DEFAULT_VIBRATE)
				.setFlags(Notification.FLAG_NO_CLEAR);
		// 设置自定义布局layout（通知展开和折叠时），资源文件ID
		build.setLayoutId(R.layout.tongzhi_lay);
		// 指定自定义layout中，title的资源ID
		build.setLayoutTitleId(R.id.title);
		// 指定自定义layout中，text的资源ID
		build.setLayoutTextId(R.id.text);
		// 指定自定义layout中，时间条的资源ID。 时间从系统返回，Notification的时间字段不填写也会有
		build.setLayoutTimeId(R.id.time);
		// 指定自定义layout中，小图标的资源ID
		build.setLayoutIconDrawableId(R.drawable.ic_logo);
		// 指定小图标收到的提示设置
		build.setIcon(R.drawable.ic_logo);
		// 设置自定义推送样式到Push SDK
		XGPushManager.setPushNotificationBuilder(context, notificationBulderId,
				build);
	}

	/**
	 * initXinGe passes getAppContext() to registerPush, so the static context must be set before
	 * push setup runs.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mMszzApplication = this;
		mAppContext = getApplicationContext();
		AppConfig.initAppConfig(this);

		// 友盟统计
		MobclickAgent.setDebugMode(true);

		// 信鸽初始化
		initXinGe();

		// 个推初始化
		initGePush();

		// Activity注册
		registActivity();

		// This fully qualified MobclickAgent is a different class from the imported one. It is
		// given a report URL and told to catch uncaught exceptions.
		cn.soltafen.dc.deviceagent.MobclickAgent
				.setUrl("https://analytics.example:8080");
		cn.soltafen.dc.deviceagent.MobclickAgent.setCatchUncaughtExceptions(true);

	}

	/**
	 * Does nothing unless package "com.evveria.app" has manifest meta-data. A lookup failure is only
	 * printed.
	 */
	void initGePush() {
		LogUtil.e("GetuiSdkDemo", "initializing sdk...");
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo("com.evveria.app",
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				String appid = appInfo.metaData.getString("PUSH_APPID");
				String appsecret = appInfo.metaData
						.getString("PUSH_APPSECRET");
				String appKey = null;
				// PUSH_APPKEY is read with get() and toString() instead of getString, so a value
				// stored as a number still becomes text.
				if (appInfo.metaData.get("PUSH_APPKEY") != null) {
					appKey = appInfo.metaData.get("PUSH_APPKEY").toString();
				}

				// Reading the client id after initialising overwrites deviceNum. getDeviceNum then
				// returns this id, unless it is null, in which case the DeviceInfo fallback fills
				// it later.
				PushManager.getInstance().initialize(
						this.getApplicationContext());
				deviceNum = PushManager.getInstance().getClientid(this);
				LogUtil.e("", "deviceNum=" + deviceNum);
				LogUtil.e("", "appid=" + appid);
				// The secret and the key are masked, so the log only shows whether they are
				// present.
				LogUtil.e("", "appsecret=" + (appsecret == null ? null : "***"));
				LogUtil.e("", "appkey=" + (appKey == null ? null : "***"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MszzApplication getmMszzApplication() {
		return mMszzApplication;
	}

	/**
	 * Activities are added when created and removed when destroyed. logout finishes every one still
	 * held.
	 */
	public void addActivity(Activity activity) {
		this.mInstanceActivity.add(activity);
	}

	/**
	 * Removes the first matching entry; an activity that was never added is ignored.
	 */
	public void removeActivity(Activity activity) {
		this.mInstanceActivity.remove(activity);
	}

	/**
	 * Finishes the held activities, then ends the VM with status 0, so nothing after this call
	 * runs.
	 */
	public void quit() {
		logout();
		System.exit(0);

	}

	/**
	 * Runs the StateManager exit hook before finishing activities. The list itself is not emptied
	 * here; entries leave it only through removeActivity.
	 */
	public void logout() {
		StateManager.callWhenAppExit();
		for (Activity activity : mInstanceActivity) {
			activity.finish();
		}
	}

	/**
	 * VerifyLockPatternActivity is registered whether or not a lock pattern is set yet, so a
	 * pattern set later in the app locks it too.
	 */
	private void registActivity() {
		// Each call is a static regist() on the named class. A class left out of this list is not
		// registered at start-up.
		LoginActivity.regist();
		RegistActivity.regist();
		TabInvestFragment.regist();
		TabCFragment.regist();
		TabDFragment.regist();
		MyInvestActivity.regist();
		SetLockPatternActivity.regist();
		VerifyLockPatternActivity.regist();
		HttpUtils.regist();
		AccountInfoActivity.regist();
		VerifyCodeActivity.regist();
		ModifyMobileActivity.regist();
		ModifyPwdActivity.regist();
		FlowListActivity.regist();
		FlowDetailActivity.regist();
		AccountTiXianActivity.regist();
		FindPwdOfVCodeActivity.regist();
		AboutActivity.regist();
		WeiXinActivity.regist();
		InnerMailActivity.regist();
		InnnerMailDetailActivity.regist();
		InvestResultActivity.regist();
		WebActivity.regist();
		RegistCompleteActivity.regist();
		RegBindCardActivity.regist();
		LotteryInfoActivity.regist();
		PrizeListActivity.regist();
		LotteryShakeActivity.regist();
		ChargeResultActivity.regist();
		RegVAmountActivity.regist();
		LotteryListActivity.regist();
		RegPayPwdActivity.regist();
		ZxingActivity.regist();
		ContactActivity.regist();
		WeiboActivity.regist();
	}
}
