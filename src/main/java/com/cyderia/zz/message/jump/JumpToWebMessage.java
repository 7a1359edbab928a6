/*
 * Puts the URL on every call, even when null, and the title only when non-null. The constructor
 * without a title leaves it null, so that path adds only the URL.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**网页打开*/
public class JumpToWebMessage extends JumpMessage{

	/**网址的关键字 */
	public static final String INENT_KEY_OF_URL = "URLKey";
	public static final String INENT_KEY_OF_TITLE = "TITLE";
	
	private String mUrl = null;
	
	private String title = null;
	
	public JumpToWebMessage(Activity activity, String url) {
		super(activity);
		this.mUrl = url;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra(INENT_KEY_OF_URL, mUrl);
		if(title != null){
			// This literal equals INENT_KEY_OF_TITLE, so readers may use either one.
			intent.putExtra("TITLE", title);
		}
	}

	public JumpToWebMessage(Activity activity, String mUrl,String title) {
		super(activity);
		this.mUrl = mUrl;
		this.title = title;
	}

}
