/*
 * Keeps saved login credentials and an unlock timestamp in two private SharedPreferences files.
 * saveLogin encrypts the user name and password with AESUtils and commits both together. getLogin
 * decrypts them with the same key string, so the two methods must keep that string identical.
 * isLoginInfoSaved depends on getLogin returning null when either value is empty or decryption
 * throws, and clear wipes the whole login file. The unlock time lives in its own file, read
 * through MszzApplication.getSp, and is reported as -1 when absent.
 */
package com.cyderia.zz.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.commutils.AESUtils;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.statistics.MszzStat;

public class User {
	
	private static final String KEY_OF_NAME =  "NameKey";
	private static final String KEY_OF_PWD =  "PwdKey";
	private static final String PREFERENCES_LOGIN = "PreferencesOfLogin";
	
	private static final String PREFERENCES_LOCK = "PreferencesOfLock";
	private static final String UNLOCKED_TIME = "UnLockedTimeToLogin";
	
	/**
	 * Returns false without writing anything when encryption throws or either cipher text is empty
	 * by CommonUtils.isNull; the exception text goes to MszzStat under ERROR_AES_CRYPT. Otherwise
	 * it returns the commit() result.
	 */
	public static boolean saveLogin(Context context, String userName, String pwd) {
		boolean r = false;
		String sn = null;
		String sp = null;
		try {
			sn = AESUtils.encrypt("AES_KEY_PLACEHOLDER", userName);
			sp = AESUtils.encrypt("AES_KEY_PLACEHOLDER", pwd);
		} catch (Exception e) {
			sn = null;
			sp = null;
			MszzStat.onEvent(context, MszzStat.ERROR_AES_CRYPT, e.toString());
			e.printStackTrace();
		}
		if (CommonUtils.isNull(sp) || CommonUtils.isNull(sn)) {
			return r;
		}
		
		// Both values go through one editor, so a single commit stores them together.
		SharedPreferences sp1 = context.getSharedPreferences(PREFERENCES_LOGIN,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp1.edit();
		editor.putString(KEY_OF_NAME, sn);
		editor.putString(KEY_OF_PWD, sp);
		r = editor.commit();
		
		return r;
	}
	
	/**
	 * clear() drops every key in the login file, not only the name and password entries.
	 */
	static boolean clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.clear();
		return e.commit();
	}
	
	/**
	 * Yields {userName, pwd} or null, so callers must check for null. Any decrypt exception resets
	 * both values, which leads to the null return.
	 */
	public static String[] getLogin() {
		String[] userNameAndPwd = null;
		SharedPreferences sp = MszzApplication.getSp(PREFERENCES_LOGIN);
		String sn = sp.getString(KEY_OF_NAME, null);
		String sp1 = sp.getString(KEY_OF_PWD, null);
		
		String userName = null;
		String pwd = null;
		try {
			userName = AESUtils.decrypt("AES_KEY_PLACEHOLDER", sn);
			pwd = AESUtils.decrypt("AES_KEY_PLACEHOLDER", sp1);
		} catch (Exception e) {
			userName = null;
			pwd = null;
			Context context = MszzApplication.getAppContext();
			MszzStat.onEvent(context, MszzStat.ERROR_AES_CRYPT, e.toString());
			e.printStackTrace();
		}
		
		if (CommonUtils.isNull(userName) || CommonUtils.isNull(pwd)) {
			return userNameAndPwd;
		}
		userNameAndPwd = new String[] {userName, pwd};
		return userNameAndPwd;
	}
	
	/**
	 * True only when getLogin returns a two-element array whose entries are both non-empty.
	 */
	static boolean isLoginInfoSaved() {
		boolean isLogin = false;
		String[] loginGuy = getLogin();
		if (loginGuy == null || loginGuy.length <= 1 || CommonUtils.isNull(loginGuy[0])
				|| CommonUtils.isNull(loginGuy[1])) {
			isLogin = false;
		} else {
			isLogin = true;
		}
		
		return isLogin;
	}
	
	// 保存锁屏时间
	public static void saveUnLockTime(long time) {
		SharedPreferences sp = MszzApplication.getSp(PREFERENCES_LOCK);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(UNLOCKED_TIME, time);
		editor.commit();
	}
	
	/**
	 * -1 marks "nothing stored", both before any save and after clearUnLockTime removes the key.
	 */
	public static long getUnLockTime() {
		SharedPreferences sp = MszzApplication.getSp(PREFERENCES_LOCK);
		long time = sp.getLong(UNLOCKED_TIME, -1);
		return time;
	}
	
	// 清除保存的解锁时间
	public static void clearUnLockTime() {
		SharedPreferences sp = MszzApplication.getSp(PREFERENCES_LOCK);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(UNLOCKED_TIME);
		editor.commit();
	}
}
