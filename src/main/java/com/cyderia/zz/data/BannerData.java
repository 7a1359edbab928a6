/*
 * Describes one banner. Its image location is built from host, folder and file name, and it
 * carries a type and value alongside a link URL and an auto-login flag. The constructors set the
 * host and folder, and parseNameAndUrlFromJson then fills the remaining fields from whichever JSON
 * keys are present. getFullUrlOfPic joins the three parts. equals compares the file name and the
 * full URL, while hashCode uses the full URL alone. mFullUrl is private and is touched only by its
 * accessors and toString.
 */
package com.cyderia.zz.data;

import com.evveria.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerData {
	
	//类型
	public static final int TYPE_STATIC		= 0;
	public static final int TYPE_URL 		= 1;
	public static final int TYPE_LOAN 		= 2;
	
	public String description = "";
	/**
	 * This is a drawable resource id, not an image.
	 */
	private int defaultImg = R.drawable.bg_banner_default;

	private String mHost = null;
	private String mFolder = null;
	private String mName = "";
	private int mType = 0;
	private String mValue = "";

	private String mFullUrl = null;
	public String picLinkUrl;
	private int clickAutoLogin;
	
	public int getClickAutoLogin() {
		return clickAutoLogin;
	}
	public void setClickAutoLogin(int clickAutoLogin) {
		this.clickAutoLogin = clickAutoLogin;
	}
	public String getPicLinkUrl() {
		return picLinkUrl;
	}


	/**
	 * Create by host and folder.
	 * 
	 * @param host
	 * @param folder
	 */
	public BannerData(String host, String folder) {
		// The name stays empty and the type stays 0 until parseNameAndUrlFromJson or the setters
		// run.
		this.mHost = host;
		this.mFolder = folder;
	}

	/**
	 * Create by host, folder, name.
	 * 
	 * @param host
	 * @param folder
	 * @param name
	 */
	public BannerData(String host, String folder, String name) {
		this.mHost = host;
		this.mFolder = folder;
		this.mName = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPicLinkUrl(String picLinkUrl) {
		this.picLinkUrl = picLinkUrl;
	}

	public String getmHost() {
		return mHost;
	}

	public void setmHost(String mHost) {
		this.mHost = mHost;
	}

	public String getmFolder() {
		return mFolder;
	}

	public void setmFolder(String mFolder) {
		this.mFolder = mFolder;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public String getmValue() {
		return mValue;
	}

	public void setmValue(String mValue) {
		this.mValue = mValue;
	}


	public String getmFullUrl() {
		return mFullUrl;
	}

	public void setmFullUrl(String mFullUrl) {
		this.mFullUrl = mFullUrl;
	}

	public int getDefaultImg() {
		return defaultImg;
	}

	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}

	/**
	 * Host and folder are left untouched. Missing keys keep the current values, a null object does
	 * nothing, and getInt throws JSONException for a value that is not numeric.
	 */
	public void parseNameAndUrlFromJson(JSONObject obj) throws JSONException{
		if(obj != null){
			if(obj.has("picFileName"))
				mName = obj.getString("picFileName");
			if(obj.has("type"))
				mType = obj.getInt("type");
			if(obj.has("value"))
				mValue = obj.getString("value");
			if(obj.has("picLinkUrl"))
				picLinkUrl = obj.getString("picLinkUrl");
			if(obj.has("clickAutoLogin"))
				clickAutoLogin = obj.getInt("clickAutoLogin");
		}
	}
	
	public String getFullUrlOfPic() {
		// Plain concatenation with no separator is inserted. For example, host "h/", folder "img/"
		// and name "a.png" give "h/img/a.png". A null part appears as the text "null".
		return new StringBuilder(String.valueOf(mHost)).append(mFolder).append(mName)
				.toString();
	}

	public String getCacheKeyOfPic() {
		// The key is the file name alone, so banners with the same name on different hosts share a
		// key.
		return mName;
	}

	public int getType() {
		return mType;
	}


	public String getValueAsString() {
		return mValue;
	}

	/**
	 * For test only.
	 * 
	 * @param type
	 * @param value
	 */
	public void setTypeAndValueForTest(int type, String value) {
		this.mType = type;
		this.mValue = value;
	}

	public long getValueAsLong() {
		long value = 0;

		try {
			// A non-numeric or empty value prints the stack trace and gives 0. For example, "42"
			// gives 42 and "" gives 0.
			value = Long.parseLong(mValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	public String toString() {
		return "BannerData [mHost="
				+ mHost
				+ ", mFolder="
				+ mFolder
				+ ", mName="
				+ mName
				+ ", mType="
				+ mType
				+ ", mValue="
				+ mValue
				+ ", mFullUrl="
				+ mFullUrl + "]";
	}

	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (!(object instanceof BannerData))
			return false;

		BannerData obj = (BannerData) object;
		// The full URL ends with the name, so once the names match, equality means the host and
		// folder text joined together also match.
		if (this.getCacheKeyOfPic().equals(obj.getCacheKeyOfPic())
				&& this.getFullUrlOfPic().equals(obj.getFullUrlOfPic())) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Equal banners have equal full URLs, so this hash agrees with equals.
		return getFullUrlOfPic().hashCode();
	}
}
