package com.cyderia.zz.commutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.DeviceInfo;
import com.cyderia.zz.state.Login;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens. Methods without a Context argument use the application
 * context that MszzApplication keeps, so they work only after MszzApplication.onCreate.
 */
public class CommonUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern SIX_PASSWORD = Pattern.compile("^\\d{6}$");
	private static final Pattern BANK_CARD = Pattern.compile("^\\d{15,19}$");
	/** Weights and check characters of the 18-digit resident ID (GB 11643). */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	public static String getStringRes(int resId) {
		return MszzApplication.getAppContext().getString(resId);
	}

	/**
	 * True for null, blank text and the literal text "null" that a missing JSON value turns into.
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) MszzApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @return {width, height} of the screen in pixels
	 */
	public static int[] getDeviceWidthAndHeightWithPixel() {
		DisplayMetrics dm = MszzApplication.getAppContext().getResources().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The versionName of this package, or "" when it cannot be read.
	 */
	public static String getCurrentVersionName() {
		try {
			Context context = MszzApplication.getAppContext();
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Reads a meta-data entry of the application from the manifest; null when it is absent.
	 */
	public static String getAppMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get(key) != null) {
				return ai.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds the login token and the device id to a page of our server, so the page knows the user
	 * as the app's requests do. Without a login only sourceId is added.
	 */
	public static String initBannerUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(url);
		String token = Login.getInstance().getToken();
		if (!isNull(token)) {
			appendParam(sb, "token", token);
		}
		appendParam(sb, "sourceId", DeviceInfo.getUniqueId());
		return sb.toString();
	}

	/**
	 * Adds the user and channel fields that the partner server also receives in its request
	 * bodies: userId, token, msydChannel and subChannel.
	 */
	public static String initHhrUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(url);
		String token = Login.getInstance().getToken();
		if (!isNull(token)) {
			appendParam(sb, "userId", String.valueOf(Login.getInstance().getUserId()));
			appendParam(sb, "token", token);
		}
		appendParam(sb, "msydChannel", "2");
		appendParam(sb, "subChannel", AppConfig.SUB_CHANNEL);
		return sb.toString();
	}

	/**
	 * Joins name=value to the query: directly after a trailing "?" or "&", else after "&" or "?".
	 * A name the query already holds is left as it is, so decorating a URL twice changes nothing.
	 */
	private static void appendParam(StringBuilder url, String name, String value) {
		if (url.indexOf("?" + name + "=") >= 0 || url.indexOf("&" + name + "=") >= 0) {
			return;
		}
		int last = url.length() - 1;
		if (last >= 0 && url.charAt(last) != '?' && url.charAt(last) != '&') {
			url.append(url.indexOf("?") >= 0 ? '&' : '?');
		}
		url.append(name).append('=').append(EncryptUtil.urlEncode(value == null ? "" : value));
	}

	/**
	 * Eleven digits starting with 1 and a second digit from 3 to 9.
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * Pay passwords are exactly six digits.
	 */
	public static boolean isSixPassword(String pwd) {
		return pwd != null && SIX_PASSWORD.matcher(pwd).matches();
	}

	/**
	 * 15 to 19 digits whose last digit is the Luhn check digit of the others.
	 */
	public static boolean checkBankCardNo(String cardNo) {
		if (cardNo == null || !BANK_CARD.matcher(cardNo).matches()) {
			return false;
		}
		int sum = 0;
		boolean twice = false;
		for (int i = cardNo.length() - 1; i >= 0; i--) {
			int d = cardNo.charAt(i) - '0';
			if (twice) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
			twice = !twice;
		}
		return sum % 10 == 0;
	}

	/**
	 * Checks a resident ID number: 18 characters (17 digits and a check digit or X, either case)
	 * or the old 15 digits, with a real birth date.
	 *
	 * @return null when the number is valid, otherwise the message to show
	 */
	public static String checkIdNo(String idNo) {
		if (isNull(idNo)) {
			return "请输入身份证号码";
		}
		String id = idNo.trim().toUpperCase(Locale.US);
		String birth;
		if (id.matches("^\\d{17}[\\dX]$")) {
			birth = id.substring(6, 14);
		} else if (id.matches("^\\d{15}$")) {
			birth = "19" + id.substring(6, 12);
		} else {
			return "身份证号码格式不正确";
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
		df.setLenient(false);
		try {
			if (df.parse(birth).getTime() > System.currentTimeMillis()) {
				return "身份证号码中的出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证号码中的出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			if (ID_CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证号码校验位错误";
			}
		}
		return null;
	}

	/**
	 * Groups a card number in fours, e.g. "6222021234567890123" gives "6222 0212 3456 7890 123".
	 * Spaces already in the text are dropped first, so a grouped number gives the same text.
	 */
	public static String blankCardNo(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String digits = cardNo.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * True when a SIM card is inserted and ready, so a call can be placed.
	 */
	public static boolean isSimEnable() {
		TelephonyManager tm = (TelephonyManager) MszzApplication.getAppContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
