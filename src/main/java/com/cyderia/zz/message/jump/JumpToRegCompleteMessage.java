/*
 * Carries an action and two coupon lists into the intent under the literal keys "conponList",
 * "action" and "thirdList".
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;

import java.util.ArrayList;

public class JumpToRegCompleteMessage extends JumpMessage {

	private ArrayList<Quan> conponList;
	private int action = 0;
	
	private ArrayList<LiveConponBean> thirdConponList;
	
	public JumpToRegCompleteMessage(Activity activity,int action,ArrayList<Quan> conpons,ArrayList<LiveConponBean> thirdConponList) {
		super(activity);
		this.action = action;
		this.thirdConponList = thirdConponList;
		this.conponList = conpons;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// The ArrayLists go through Intent's Serializable overload, so their elements must be
		// serializable; null lists are still put.
		intent.putExtra("conponList", conponList);
		intent.putExtra("action", action);
		intent.putExtra("thirdList",  thirdConponList);
	}

}
