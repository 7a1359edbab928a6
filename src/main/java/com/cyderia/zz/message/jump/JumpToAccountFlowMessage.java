/*
 * Opens the account flow screen, optionally passing a filter type as an int under "type". The type
 * codes 0 to 7 are the public constants here, and -1 means no filter, in which case no extra is
 * added.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToAccountFlowMessage extends JumpMessage {

	public static final String INTENT_KEY_OF_TYPE = "type";

	/** 全部 **/
	public static final int TYPE_ALL = 0;
	/** 充值 **/
	public static final int TYPE_CHONGZHI = 1;
	/** 提现 **/
	public static final int TYPE_TIXIAN = 2;
	/** 投资 **/
	public static final int TYPE_TOUZI = 3;
	/** 结算 **/
	public static final int TYPE_JIESUAN = 4;
	/** 其他 **/
	public static final int TYPE_OTHER = 5;
	/** 转让 */
	public static final int TYPE_ZHUANGRANG = 6;
	/** 手续费 */
	public static final int TYPE_SHOUXUFEI = 7;

	/**
	 * 默认不过滤
	 * 
	 * @param activity
	 */
	public JumpToAccountFlowMessage(Activity activity) {
		super(activity);
		// A value of -1 leaves the intent without a type extra.
		mType = -1;
	}

	/**
	 * 不同的type，满足不同的过滤。{@link JumpToAccountFlowMessage#TYPE_ALL}等
	 * 
	 * @param activity
	 * @param type
	 */
	public JumpToAccountFlowMessage(Activity activity, int type) {
		super(activity);
		this.mType = type;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// Only -1 is skipped; any other value, even one outside 0 to 7, is passed through
		// unchanged.
		if (mType != -1) {
			intent.putExtra(INTENT_KEY_OF_TYPE, mType);
		}
	}

	private int mType = -1;

}
