/*
 * Gathers device, network, app and location details from Android system services and packs them
 * into string-keyed maps for page, event and error records. getPageMap, getEventMap and
 * getErrorMap are the entry points. Each calls the smaller getters here, such as getChannel,
 * getNetworkType and getImei, and adds caller-supplied fields like the timestamp from cdate. Four
 * static fields cache values so the package manager and telephony lookups run only until a value
 * is stored. The guid field is written by both generatorUniqueID and generatorUniqueMachineID, so
 * whichever of the two runs first fixes the value both return afterwards.
 */
package cn.soltafen.dc.deviceagent.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class Util {

	/**
	 * Shared by generatorUniqueID and generatorUniqueMachineID; once non-null it is never rebuilt
	 * for the life of the process.
	 */
	private static String guid = null;
	/**
	 * Set only when the manifest meta-data holds a "channel" entry, so a missing entry leaves it
	 * null and the lookup repeats on every call.
	 */
	private static String channel = null;
	private static String appkey = null;
	private static String appversion = null;

	/**
	 * True only when an active network exists and reports both available and connected;
	 * getActiveNetworkInfo is queried separately for each check.
	 */
	public static boolean isOnline(Context context){
		ConnectivityManager  cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * True when the active network is of mobile type; connection state is not checked, and no
	 * active network gives false.
	 */
	public static boolean is3rd(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkINfo = cm.getActiveNetworkInfo();
		if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			return true;
		}
		return false;    
	}

	public static boolean isWifi(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkINfo = cm.getActiveNetworkInfo();
		if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return true;
		}
		return false;    
	}

	/**
	 * Unlike isWifi, this also requires the Wi-Fi network to report isConnected.
	 */
	public static boolean isWifiConnected(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkINfo = cm.getActiveNetworkInfo();
		if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return networkINfo.isConnected();
		}
		return false;    
	}

	/**
	 * Returns "wifi", a generation label from getNetworkSubType for mobile networks, or "UNKNOWN"
	 * for no network or any other type. Note the uppercase "UNKNOWN" here differs from the
	 * "unknow" that getNetworkSubType returns.
	 */
	public static String getNetworkType(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkINfo = cm.getActiveNetworkInfo();
		String networkType = "UNKNOWN";
		if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			networkType = "wifi";
		}else if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE){
			networkType = getNetworkSubType(networkINfo.getSubtype());
		}
		return networkType;    
	}

	/**
	 * Maps a TelephonyManager subtype to "2G", "3G" or "4G"; for example NETWORK_TYPE_LTE gives
	 * "4G" and NETWORK_TYPE_EDGE gives "2G". Any subtype not listed, including
	 * NETWORK_TYPE_UNKNOWN, falls to "unknow".
	 */
	public static String getNetworkSubType(int iNetworkSubType)
	{
		String sSubType;
		switch (iNetworkSubType)
		{
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			sSubType = "2G"; break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			sSubType = "2G"; break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			sSubType = "2G"; break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			sSubType = "2G"; break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			sSubType = "3G"; break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			sSubType = "2G"; break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			sSubType = "4G"; break;
			// Unknown   
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			sSubType = "unknow"; break;
		}

		return sSubType;
	}

	/**
	 * Builds the id as device id, a dash, then the Wi-Fi MAC address. String.valueOf turns a null
	 * device id into "null". If generatorUniqueMachineID already filled guid, that value is
	 * returned instead.
	 */
	public static String generatorUniqueID(Context context) {
		if(guid == null){
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			guid =  new StringBuilder(String.valueOf(tm.getDeviceId())).append("-").append(wifi.getConnectionInfo().getMacAddress()).toString();
		}
		return guid;
	}

	/**
	 * Assembles the record for a page visit. When pagename is empty, "url" falls back to the class
	 * name of the top running activity.
	 */
	public static Map<String, Object> getPageMap(Context context, String pagename,String signtype,String flag,Date cdate){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();   

		Map<String, Object> appmap = new HashMap<String, Object>();
		appmap.put("channel", Util.getChannel(context));
		appmap.put("machinetype", android.os.Build.MODEL);
		// The float density is truncated, so 1.5 becomes 1 and 2.0 stays 2.
		int desity = (int) dm.density;
		// Height gets density times 48 added before the width is appended. For example,
		// heightPixels 1280, widthPixels 720 and density 2.0 give "1376*720".
		appmap.put("resolution",new StringBuilder(String.valueOf(dm.heightPixels + (desity *48))).append("*").append(String.valueOf(dm.widthPixels)).toString());
		appmap.put("os", Util.getOperatorSystem());
		appmap.put("appkey", Util.getAppkey(context));
		appmap.put("appversion",Util.getAppVersion(context));
		appmap.put("network",Util.getNetworkType(context));
		appmap.put("operator", Util.getOperatorName(context));
		// A null or empty line number is stored as "" so the key is always present.
		String phoneno = tm.getLine1Number();
		if(!TextUtils.isEmpty(phoneno)){
			appmap.put("phonenumber", phoneno);
		}else{
			appmap.put("phonenumber", "");
		}

		Map<String, Long> networkmap = Util.getAppNetworkTraffic(context);
		// Only adds traffic keys when getAppNetworkTraffic produced entries; a failed /proc read
		// can leave the map empty.
		if(networkmap.size() > 0){
			appmap.put("upflow", networkmap.get("upflow"));
			appmap.put("downflow", networkmap.get("downflow"));
		}

		appmap.put("guid", Util.generatorUniqueID(context));
		appmap.put("time",String.valueOf(cdate.getTime()));
		appmap.put("type",signtype);
		appmap.put("flag",flag);
		if(TextUtils.isEmpty(pagename)){
			appmap.put("url",Util.getCurrentActivityName(context));
		}else{
			appmap.put("url",pagename);
		}
		appmap.put("imei",Util.getImei(context));
		appmap.put("mac", Util.getMacAddress(context));

		appmap.put("longitude", Util.getLongtitude(context));
		appmap.put("latitude", Util.getLatitude(context));
		
		// The combined hardware string is passed through MD5Util.encodeByMd5AndSalt, so only the
		// hashed form reaches the map.
		appmap.put("machineid", MD5Util.encodeByMd5AndSalt((Util.generatorUniqueMachineID(context))));
		return appmap;
	}
	/**
	 * Event record. Resolution comes from getResolution, which casts context to Activity, so this
	 * method needs an Activity context. The phone number may be null here, unlike in getPageMap.
	 */
	public static Map<String, Object> getEventMap(Context context, String eventid, Map<?, ?> params,Date cdate){
		Map<String, Object> appmap = new HashMap<String, Object>();
		appmap.put("channel", Util.getChannel(context));
		appmap.put("time",String.valueOf(cdate.getTime()));
		appmap.put("appkey", Util.getAppkey(context));
		appmap.put("appversion", Util.getAppVersion(context));
		appmap.put("type", "_trackEvent");
		appmap.put("guid", Util.generatorUniqueID(context));
		appmap.put("eventid", eventid);
		appmap.put("params", params);
		appmap.put("machinetype", Util.getMachineType());
		appmap.put("resolution", Util.getResolution(context));
		appmap.put("os", Util.getOperatorSystem());
		appmap.put("operator", Util.getOperatorName(context));
		appmap.put("network", Util.getNetworkType(context));
		appmap.put("phonenumber", Util.getPhoneNumber(context));
		appmap.put("imei", Util.getImei(context));
		appmap.put("mac", Util.getMacAddress(context));
		appmap.put("longitude", Util.getLongtitude(context));
		appmap.put("latitude", Util.getLatitude(context));
		appmap.put("machineid", MD5Util.encodeByMd5AndSalt((Util.generatorUniqueMachineID(context))));
		return appmap;
	}
	/**
	 * Smaller error record. "os" is the bare release string, for example "4.4", while the other
	 * maps store "Android4.4" via getOperatorSystem.
	 */
	public static Map<String, Object> getErrorMap(Context context, String errortype, String errorinfo,Date cdate){
		Map<String, Object> appmap = new HashMap<String, Object>();
		appmap.put("channel", Util.getChannel(context));
		appmap.put("time",String.valueOf(cdate.getTime()));
		appmap.put("appkey", Util.getAppkey(context));
		appmap.put("appversion", Util.getAppVersion(context));
		appmap.put("type", "_trackError");
		appmap.put("guid", Util.generatorUniqueID(context));
		appmap.put("os", Build.VERSION.RELEASE);
		appmap.put("machinetype", Build.MODEL);
		appmap.put("errortype", errortype);
		appmap.put("errorinfo", errorinfo);
		appmap.put("machineid", MD5Util.encodeByMd5AndSalt((Util.generatorUniqueMachineID(context))));
		return appmap;
	}

	/**
	 * Prefers the SIM operator name. When that is empty, a few fixed operator codes from
	 * getSimOperator map to fixed labels. An unmatched or null code ends as "".
	 */
	public static String getOperatorName(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String result = tm.getSimOperatorName();
		if(result == null || result.length() == 0){
			String imsi = tm.getSimOperator();
			if(imsi != null) {
				if(imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007"))
					result = "\u6d93\ue15e\u6d57\u7ec9\u8bf2\u59e9";
				else if(imsi.equals("46001"))
					result = "\u6d93\ue15e\u6d57\u9471\u65c8\ufffd\ufffd";
				else if(imsi.equals("46003")) 
					result = "\u6d93\ue15e\u6d57\u9422\u5178\u4fca";
			}
		}
		if(TextUtils.isEmpty(result)){
			result = "";
		}
		return result;
	}

	/**
	 * A missing metaData bundle throws inside the try and is swallowed, so the method then returns
	 * null.
	 */
	public static String getChannel(Context context) {   
		if(channel == null){
			PackageManager packageManager = null;  
			ApplicationInfo applicationInfo = null;  
			try {    
				packageManager = context.getPackageManager();  
				applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
				Object channelno = applicationInfo.metaData.get("channel");
				if(channelno != null){
					channel = channelno.toString();
				}
			} catch (Exception e) {    
			}
		}
		return channel;
	}  


	/**
	 * Reads the top activity of the first running task. An empty task list would throw from
	 * get(0).
	 */
	public static String getCurrentActivityName(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//获取当前运行的activity
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String activityName = cn.getClassName();
		return activityName;
	}

	/**
	 * Reads the label the package manager reports for this app and casts it to String.
	 */
	public static String getApplicationName(Context context) {   
		PackageManager packageManager = null;  
		ApplicationInfo applicationInfo = null;  
		try {    
			packageManager = context.getApplicationContext().getPackageManager();  

			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);  
		} catch (PackageManager.NameNotFoundException e) {    
			applicationInfo = null;  
		}  
		String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);  
		return applicationName;  
	}  

	public static String getAppkey(Context context) {   
		if(appkey == null){
			PackageManager packageManager = null;  
			ApplicationInfo applicationInfo = null;  
			try {    
				packageManager = context.getPackageManager();  
				applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
				Object appkeyno = applicationInfo.metaData.get("appkey");
				if(appkeyno != null){
					appkey = appkeyno.toString();
				}
			} catch (Exception e) {    
			}
		}
		return appkey;
	}  

	/**
	 * Uses versionName when set, otherwise the numeric versionCode as text; for example
	 * versionCode 12 with no name gives "12". Cached only on success.
	 */
	public static String getAppVersion(Context context) {   
		String versionCode = null;  
		if(appversion == null){
			try {    
				PackageManager packageManager = context.getApplicationContext().getPackageManager();  
				PackageInfo packageInfo;  

				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);  
				if (packageInfo.versionName == null) {        
					versionCode = String.valueOf(packageInfo.versionCode);   
				} else {        
					versionCode = packageInfo.versionName;  
				}
				appversion = versionCode;
			} catch (Exception e) {    
			}
		}
		return appversion;
	}  

	public static String getIP(Context context) {
		StringBuilder IPStringBuilder = new StringBuilder();
		try {  
			Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();  
			while (networkInterfaceEnumeration.hasMoreElements()) {  
				NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();  
				Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();  
				while (inetAddressEnumeration.hasMoreElements()) {  
					InetAddress inetAddress = inetAddressEnumeration.nextElement();

					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress())  
					{  
						IPStringBuilder.append(new StringBuilder(String.valueOf(inetAddress.getHostAddress().toString())).append("\n").toString());  
					}
				}  
			}     
		} catch (SocketException ex) {  

		}  
		return IPStringBuilder.toString(); 
	}


	/**
	 * 获得应用的流量信息
	 */
	public static Map<String, Long> getAppNetworkTraffic(Context context){
		Map<String, Long> networkmap = new HashMap<String, Long>();
		// Counters are per UID, so they cover this app's process traffic only.
		int uid = android.os.Process.myUid();
		// Falls back to reading /proc when either TrafficStats counter is UNSUPPORTED.
		if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED || TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) { 
			String[] traffics = readUID(uid);
			// Index 0 holds the send count and index 1 the receive count, matching the read order
			// in readUID.
			putTraffic(networkmap, "upflow", traffics[0]);
			putTraffic(networkmap, "downflow", traffics[1]);
		}else{
			// Byte counts are divided by 1024 with integer division, so 5120 bytes become 5 and
			// 1000 bytes become 0.
			long upflow = TrafficStats.getUidTxBytes(uid)/1024;
			long downflow = TrafficStats.getUidRxBytes(uid)/1024;
			networkmap.put("upflow", upflow);
			networkmap.put("downflow", downflow);
		}

		return networkmap;
	}

	/**
	 * Skips null or blank values, which is what readUID leaves in a slot when its read fails. A
	 * non-numeric value makes Long.valueOf throw NumberFormatException, which is not caught here.
	 */
	private static void putTraffic(Map<String, Long> map, String key, String value) {
		if (value != null && value.trim().length() > 0) {
			map.put(key, Long.valueOf(value.trim()));
		}
	}

	/**
	 * Reads tcp_snd then tcp_rcv for the UID as raw text. Any exception is logged and stops
	 * further reading, so later slots stay null.
	 */
	public static String[] readUID(int uid) {
		String[] temps = new String[2];
		try {
			FileInputStream fin1 = new FileInputStream("/proc/uid_stat/" + File.separator + uid + File.separator + "tcp_snd");
			// available() gives the buffer size and a single read() fills it; the text keeps any
			// trailing newline, which putTraffic trims.
			int length1 = fin1.available();
			byte [] buffer1 = new byte[length1];    
			fin1.read(buffer1);    
			String temp1 = EncodingUtils.getString(buffer1, "UTF-8");
			fin1.close();
			temps[0] = temp1;

			FileInputStream fin2 = new FileInputStream("/proc/uid_stat/" + File.separator + uid + File.separator + "tcp_rcv");
			int length2 = fin2.available();
			byte [] buffer2 = new byte[length2];    
			fin2.read(buffer2);    
			String temp2 = EncodingUtils.getString(buffer2, "UTF-8");
			fin2.close();
			temps[1] = temp2;
		} catch (Exception e) {
			Log.e("", "" + e.getMessage());
		}
		return temps;
	}

	/**
	 * A null device id is replaced by a fixed default string so callers always get a non-null
	 * value.
	 */
	public static String getImei(Context context){
		TelephonyManager mTelephonyMgr;      
		mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);       
		String imei = mTelephonyMgr.getDeviceId();
		if(imei == null)
		{
			imei = "000000000000000";
		}
		return imei;
	}
	public static String getPhoneImsi(Context context){
		TelephonyManager mTelephonyMgr;      
		mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);       
		return mTelephonyMgr.getSubscriberId();
	}

	/**
	 * Uses the network provider when it is enabled, otherwise GPS, and returns the last known
	 * fix's longitude, or 0.0 when there is none. getLatitude repeats the same lookup in a
	 * separate call.
	 */
	public static double getLongtitude(Context context) {
		double longitude = 0.0;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 获取所有可用的位置提供器
		List<String> providers = locationManager.getProviders(true);
		String locationProvider;
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			// 如果是网络定位
			locationProvider = LocationManager.NETWORK_PROVIDER;
		} else {
			// 否则使用GPS定位
			locationProvider = LocationManager.GPS_PROVIDER;
		}
		// 获取Location
		Location location = locationManager
				.getLastKnownLocation(locationProvider);
		if (location != null) {
			return location.getLongitude();
		} 
		return longitude;
	}

	/**
	 * Same provider choice as getLongtitude; returns 0.0 when no last known location exists.
	 */
	public static double getLatitude(Context context) {
		double latitude = 0.0;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 获取所有可用的位置提供器
		List<String> providers = locationManager.getProviders(true);
		String locationProvider;
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			// 如果是网络定位
			locationProvider = LocationManager.NETWORK_PROVIDER;
		} else {
			// 否则使用GPS定位
			locationProvider = LocationManager.GPS_PROVIDER;
		}
		// 获取Location
		Location location = locationManager
				.getLastKnownLocation(locationProvider);
		if (location != null) {
			return location.getLatitude(); 
		} 
		return latitude;
	}

	/** 
	 * 获取SDCard的总容量 
	 */  
	public static String getDiskTotal(Context context) {

		long blockSize = 0;
		long blockCount = 0;
		String state = Environment.getExternalStorageState();
		// When storage is not mounted, both values stay 0 and a zero size is formatted.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			blockSize = sf.getBlockSize();
			blockCount = sf.getBlockCount();
		}

		// Total bytes are blockCount times blockSize; for example 1,000,000 blocks of 4096 bytes
		// give 4,096,000,000 bytes before formatting.
		return Formatter.formatFileSize(context, blockCount*blockSize); 
	}
    
    /** 
     * 获取手机内存的总容量 
     */  
    public static String getMemoryTotal(Context context) {
    	// Measures the partition holding the data directory, using the same block arithmetic as
    	// getDiskTotal.
    	File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize*totalBlocks); 
    }  
     
    
    /**
     * Parses the first two lines of /proc/cpuinfo. For the first line, tokens from index 2 onward
     * are joined with trailing spaces, so "Processor : ARMv7 Processor rev 0" gives "ARMv7
     * Processor rev 0 ". The second line contributes its third token. Only IOException is caught,
     * so a missing line throws out of the method.
     */
    public static String[] getCpuInfo() {
    	String cpuInfoPath = "/proc/cpuinfo";
    	String[] cpuInfo = {"", ""};
    	String[] tokens;
    	try {
    		FileReader fr = new FileReader(cpuInfoPath);
    		BufferedReader reader = new BufferedReader(fr, 8192);
    		tokens = reader.readLine().split("\\s+");
    		for (int i = 2; i < tokens.length; i++) {
    			cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
    		}
    		tokens = reader.readLine().split("\\s+");
    		cpuInfo[1] += tokens[2];
    		reader.close();
    	} catch (IOException e) {
    	}
    	return cpuInfo;
    }
    
    public static String getCpuType(){
		String[] strs = Util.getCpuInfo();
		return strs[0];
	}
    /**
     * Reads the first line of cpu0's maximum frequency file, trimmed. "N/A" is returned if the
     * file cannot be opened or read.
     */
    public static String getCpuParam() {
		String maxFreq = "N/A";
		try {
			FileReader fr = new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			BufferedReader reader = new BufferedReader(fr);
			String line = reader.readLine();
			reader.close();
			maxFreq = line.trim();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return maxFreq;
	}
    /**
     * Returns whatever the current Wi-Fi connection info reports as its MAC, with no null
     * substitution.
     */
    public static String getMacAddress(Context context){
    	WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);  
    	WifiInfo wifiInfo = wifi.getConnectionInfo();  
    	return wifiInfo.getMacAddress(); 
    }
    public static String getPhoneNumber(Context context){
    	TelephonyManager telephoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
    	String phoneNumber = telephoneManager.getLine1Number();
    	return phoneNumber; 
    }
    
    public static String getMachineType(){
    	return new StringBuilder(String.valueOf(Build.MANUFACTURER)).append(" ").append(Build.MODEL).toString();
    }
    
    public static String getOperatorSystem(){
    	return "Android"+ Build.VERSION.RELEASE;
    }
   
    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException. The height
     * adjustment matches the one in getPageMap.
     */
    public static String getResolution(Context context){
    	DisplayMetrics dm = new DisplayMetrics();
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int desity = (int) dm.density;
    	int widthPixels = dm.widthPixels;
    	int heightPixels = dm.heightPixels;
    	return new StringBuilder(String.valueOf(heightPixels + (desity *48))).append("*").append(String.valueOf(widthPixels)).toString();
    }

    /**
     * Concatenates the hardware, storage, telephony and display values with no separators. Since
     * getResolution is called, context must be an Activity when guid is still null. If
     * generatorUniqueID ran first, its device-id-and-MAC string is returned instead.
     */
    public static String generatorUniqueMachineID(Context context) {
    	if(guid == null){
			StringBuilder sb0 = new StringBuilder("");
			sb0.append(Util.getCpuType());
			sb0.append(Util.getCpuParam());
			
			sb0.append(Util.getDiskTotal(context));
			sb0.append(Util.getMemoryTotal(context));
			sb0.append(Util.getImei(context));
			sb0.append(Util.getPhoneImsi(context));
			sb0.append(Util.getOperatorName(context));
			sb0.append(Util.getMachineType());
			sb0.append(Util.getOperatorSystem());
			sb0.append(Util.getResolution(context));
			sb0.append(Util.getMacAddress(context));
			guid =  sb0.toString();
    	}
    	return guid;
	}
	
}
