/*
 * Routes the user to card binding by the channel of Login's current user. toBankCard opens
 * RegBindCardActivity for channel 1 and BindBankCardActivity otherwise. toBankQueckCardOrVamount
 * instead sends a JumpToVAmountMessage through MessageCenter for channel 1. Extras come from
 * addIntentDatas: action when non-zero, and realName, idNo and phone only when byModify is true.
 * The setters must run before either launch method for their values to be sent.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyderia.zz.bindcard.BindBankCardActivity;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.regist.RegBindCardActivity;
import com.cyderia.zz.state.Login;

/**
 * 跳到绑卡页面
 * 
 */
public class JumpToBindBankMessage {

	/**
	 * 0 is the default and adds no action extra.
	 */
	private int action = 0; // 跳转动作，非0时放入intent

	private Activity activity;

	/**
	 * Set only by the boolean constructor. When true, all three personal fields are put even if
	 * they are still null.
	 */
	private boolean byModify;

	private String realName;

	private String idNo;

	private String phone;

	public JumpToBindBankMessage(Activity activity) {
		this.activity = activity;
	}

	public JumpToBindBankMessage(Activity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	public JumpToBindBankMessage(Activity activity, boolean byModify) {
		this.byModify = byModify;
		this.activity = activity;
	}

	public void toBankCard(Context context) {
		Intent intent = new Intent();
		int channel = Login.getInstance().getmUser().getChannel();
		if (channel == 1) {
			intent.setClass(context, RegBindCardActivity.class);
		} else {
			intent.setClass(context, BindBankCardActivity.class);
		}
		addIntentDatas(intent);
		context.startActivity(intent);
	}

	public void toBankQueckCardOrVamount(Context context) {
		Intent intent = new Intent();
		if (Login.getInstance().getmUser().getChannel() == 1) {
			// On channel 1 the message goes through the message center with the stored activity,
			// so none of the extras from addIntentDatas are passed.
			JumpToVAmountMessage message = new JumpToVAmountMessage(activity);
			MessageCenter.getInstance().sendMessage(message);
		} else {
			intent.setClass(context, BindBankCardActivity.class);
			addIntentDatas(intent);
			context.startActivity(intent);
		}
	}

	protected void addIntentDatas(Intent intent) {
		if (action != 0) {
			intent.putExtra("action", action);
		}
		if (byModify) {
			intent.putExtra("realName", realName);
			intent.putExtra("idNo", idNo);
			intent.putExtra("phone", phone);
		}
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
