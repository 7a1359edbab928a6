/*
 * Shows one lottery entry and sends the user to the shake screen, the prize records or the rules
 * web page. The Lottery comes from the intent on a fresh start, or from the saved bundle after the
 * activity is recreated, and onSaveInstanceState writes it back. LotteryInfoViewHolder builds the
 * views and routes clicks and touches back here. A result from the shake screen updates the
 * remaining count. A static listener, attached by regist(), opens this activity when a jump
 * message arrives.
 */
package com.cyderia.zz.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.data.Lottery;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLotteryInfoMessage;
import com.cyderia.zz.message.jump.JumpToLotteryShakeMessage;
import com.cyderia.zz.message.jump.JumpToPrizeListMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.state.AppConfig;
import com.evveria.app.R;

/**
 * 抽奖详情界面，提供抽奖功能，同时显示中奖纪录。
 */

public class LotteryInfoActivity extends BaseActivity<LotteryInfoViewHolder>
	implements View.OnClickListener, View.OnTouchListener{
	
	/**
	 * Tags the shake-screen launch so onActivityResult can pick out its result.
	 */
	private static final int REQUEST_CODE_TO_SHAKE = 102;
	
	private Lottery mLottery = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved bundle takes precedence over the intent, so the state survives recreation.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				mLottery = Lottery.getInstanceFromIntent(intent);
			}
		} else {
			mLottery = Lottery.getInstanceFromBundle(savedInstanceState);
		}
		
		// The holder sets the content view and wires listeners, so it must exist before setData
		// and before any click arrives.
		mViewHolder = new LotteryInfoViewHolder(this);
		
		mViewHolder.setData(mLottery);
	}
	
	@Override
	public void onBackPressed() {
		// Both the system back key and the navigation bar's back view finish through the base
		// helper with no result data.
		finishActivityAndSetResultOK(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and non-null data are checked, not resultCode. A missing
		// "lefttimes" extra sets the count to 0.
		if (requestCode == REQUEST_CODE_TO_SHAKE && data != null) {
			int leftTimes = data.getIntExtra("lefttimes", 0);
			mLottery.lotteryCount = leftTimes;
			mViewHolder.setData(mLottery);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			onBackPressed();
		} else if (v == mViewHolder.getYaojiangBtn()) {
			// Shaking is allowed only while chances remain; at 0 an alert is shown instead.
			if (mLottery.lotteryCount > 0) {
				// The last argument is the holder's 0 or 1 flag for which radio option is checked.
				MessageCenter.getInstance().sendMessage(new JumpToLotteryShakeMessage(
						this, REQUEST_CODE_TO_SHAKE, mLottery, mViewHolder.getAllPrize()));
			} else {
				super.alertCancelableMsg(R.string.yaojiang_no_chance);
			}
		} else if (v == mViewHolder.getYaojiangRecordBtn()) {
			MessageCenter.getInstance().sendMessage(new JumpToPrizeListMessage(this, mLottery.loanId));
		} else if (v == mViewHolder.getHuodongXizeView()) {
			// The rules page address is built from the configured server address plus a fixed
			// path.
			String url = AppConfig.getSerVerIp()+"/common/getLotteryInfo";
			MessageCenter.getInstance().sendMessage(
					new JumpToWebMessage(this, url));

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mLottery != null) {
			mLottery.saveFieldIntoBundle(outState);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mViewHolder.switchNaviStatus();
		// Returning false does not consume the touch, so the views below still get it.
		return false;
	}
	
	/**
	 * Static, so it can receive jump messages before any instance exists; regist must be called
	 * for it to be attached.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		
		// Forwards typed jump messages to onMessage, which opens this activity.
		public final void onEvent(JumpToLotteryInfoMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(LotteryInfoActivity.class);
		}
	};
	
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
