/*
 * Static app-wide settings, filled by initAppConfig. It restores the saved server address, reads
 * the sub-channel from manifest meta-data and picks a files directory. setServer is the single
 * place that keeps mServerIp and the derived public URLs in step. getSerVerIp runs the init lazily
 * if it has not happened yet.
 */
package com.cyderia.zz.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.io.File;

/**
 * 应用配置：服务器地址、渠道、存储目录、字体。
 * 服务器地址保存在 SharedPreferences 中，未保存时取 R.string.default_server_url；
 * 请求在发送时才读取 getSerVerIp()，所以 setSerVerIp 之后发出的请求都会使用新地址。
 */
public class AppConfig {
	private static final String TAG = "AppConfig";

	private static final String PREFERENCES_CONFIG = "PreferencesOfConfig";
	private static final String KEY_OF_SERVER = "ServerKey";
	private static final String ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";

	/** 服务器地址，与 getSerVerIp() 保持一致 */
	public static String SERVER_BASE_URL = null;
	/** 子渠道，取自 meta-data UMENG_CHANNEL */
	public static String SUB_CHANNEL = "";
	/** 应用文件目录（启动图、头像、更新包） */
	public static String SDCARD_APP_PATH = null;
	/** 应用下载地址（分享用） */
	public static String DOWNLOAD_LINK = null;
	/** 系统维护检查地址 */
	public static String CHECK_REPAIRE = null;

	private static Context mContext = null;
	private static String mServerIp = null;
	private static Typeface mRobotoLight = null;

	public static void initAppConfig(Context context) {
		// Keeps the application context rather than the caller's, so the static field never holds
		// an activity.
		mContext = context.getApplicationContext();
		// Clearing the cached font makes getRobotoLightTypeface load it again from the new
		// context.
		mRobotoLight = null;
		SharedPreferences sp = mContext.getSharedPreferences(PREFERENCES_CONFIG, Context.MODE_PRIVATE);
		// Falls back to the built-in default string resource when no address has been saved.
		setServer(sp.getString(KEY_OF_SERVER, mContext.getString(R.string.default_server_url)));

		String channel = CommonUtils.getAppMetaData(mContext, "UMENG_CHANNEL");
		// A missing meta-data value leaves SUB_CHANNEL unchanged.
		if (channel != null) {
			SUB_CHANNEL = channel;
		}

		File dir = mContext.getExternalFilesDir(null);
		// External app storage can be unavailable, for example when shared storage is not mounted,
		// so the internal files directory is the fallback.
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		// The result of mkdirs is ignored, because a directory that already exists is fine.
		dir.mkdirs();
		SDCARD_APP_PATH = dir.getAbsolutePath();
	}

	/**
	 * Derives every address from one base. For a base X, DOWNLOAD_LINK becomes X +
	 * "/common/download" and CHECK_REPAIRE becomes X + "/common/checkRepaire".
	 */
	private static void setServer(String ip) {
		mServerIp = ip;
		SERVER_BASE_URL = ip;
		DOWNLOAD_LINK = ip + "/common/download";
		CHECK_REPAIRE = ip + "/common/checkRepaire";
	}

	public static String getSerVerIp() {
		// Covers callers that run before initAppConfig. If the application context is also
		// missing, this returns null.
		if (mServerIp == null && MszzApplication.getAppContext() != null) {
			initAppConfig(MszzApplication.getAppContext());
		}
		return mServerIp;
	}

	/**
	 * 修改并保存服务器地址
	 */
	public static void setSerVerIp(String ip) {
		setServer(ip);
		// setServer runs first, so the in-memory address changes even when no context exists to
		// save it.
		Context context = mContext != null ? mContext : MszzApplication.getAppContext();
		if (context != null) {
			// commit writes synchronously on the calling thread.
			context.getSharedPreferences(PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
					.putString(KEY_OF_SERVER, ip).commit();
		}
	}

	/** 合伙人接口地址 */
	public static String getHhrServerIp() {
		// The partner API address and the partner H5 address below are both just the main server
		// address.
		return getSerVerIp();
	}

	/** 合伙人H5页面地址 */
	public static String getHhrH5Ip() {
		return getSerVerIp();
	}

	/**
	 * 取不到字体时返回 null
	 */
	public static Typeface getRobotoLightTypeface() {
		// Stays null before initAppConfig. A failed load is logged and tried again on the next
		// call.
		if (mRobotoLight == null && mContext != null) {
			try {
				mRobotoLight = Typeface.createFromAsset(mContext.getAssets(), ROBOTO_LIGHT);
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
		}
		return mRobotoLight;
	}
}
