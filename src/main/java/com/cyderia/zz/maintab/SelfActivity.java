/*
 * Hosts a screen holding a single tab-C fragment, whose layout and fragment come from
 * SelfTabViewHolder, and routes tab jumps through MessageCenter. initJump sends a tab-C jump only
 * when a user is logged in. Otherwise it stores the message and requests login with RC_TO_LOGIN,
 * and onActivityResult sends the stored jump after a RESULT_OK. A banner-response listener
 * preloads the first returned picture through LoadPageCenter and reports failures as a statistics
 * event. That listener is unregistered, and the image RAM cache cleared, in unRegistListener. Back
 * navigation relaunches MainTabActivity and finishes this screen.
 */
package com.cyderia.zz.maintab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.image.ImageKvCache;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.BannerHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToMainTabCMessage;
import com.cyderia.zz.message.jump.JumpToMainTabMessage;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;

public class SelfActivity extends BaseFragmentActivity<SelfTabViewHolder> {
	/**
	 * Holds a tab-C jump that waits for a successful login; it is cleared once sent.
	 */
	private JumpToMainTabMessage mPendingJumpToMainTabMessage = null;
	private final static int RC_TO_LOGIN = 1511;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StateManager.setAppIsRuning();
		mViewHolder = new SelfTabViewHolder(this);
		// Add the fragment only on a fresh start, because after recreation the FragmentManager
		// restores the earlier one and adding again would stack a duplicate.
		if (savedInstanceState == null) {
			mViewHolder.addFragment();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}
	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(picResponseListener);
		ImageKvCache.getInstance(this).clearRamCache();
	}
	public void initJump(int index) {
		JumpToMainTabMessage jumpTabMsg = JumpToMainTabMessage.getJumpMessage(index, this, false, false);
		// Only a tab-C jump needs a logged-in user; any other jump message is sent at once.
		if (jumpTabMsg instanceof JumpToMainTabCMessage && !StateManager.isUserLogined()) {
			mPendingJumpToMainTabMessage = jumpTabMsg;
			MessageCenter.getInstance().sendMessage(new JumpToLoginMessage(this, RC_TO_LOGIN));
		} else {
			MessageCenter.getInstance().sendMessage(jumpTabMsg);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_TO_LOGIN) {
			// A cancelled login leaves the pending jump stored, so a later RESULT_OK with the same
			// request code still sends it.
			if (resultCode == Activity.RESULT_OK && mPendingJumpToMainTabMessage != null) {
				MessageCenter.getInstance().sendMessage(mPendingJumpToMainTabMessage);
				mPendingJumpToMainTabMessage = null;
			}
		}
	}
	
	private final IListener<BannerHttpResponseMessage> picResponseListener = new IListener<BannerHttpResponseMessage>() {
		public void onEventMainThread(BannerHttpResponseMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(BannerHttpResponseMessage msg) {
			// Only responses of request type 1 are treated as the banner picture result; all
			// others are ignored.
			if (msg.getRequestType() == 1) {
				picResponsed(msg);
			}
		}

	};
	
	private void picResponsed(BannerHttpResponseMessage msg){
		// Problems accumulate here, and an empty buffer at the end means success, so nothing is
		// reported.
		StringBuffer errorInfo = new StringBuffer();
		if(msg == null){
			errorInfo.append("response is null; ");
		}
		else{
			if(msg.isRequestSuccess()){
				if(msg.getPicList() != null && msg.getPicList().size() > 0){
					// Only the first picture of the list is preloaded.
					BannerData pic = msg.getPicList().get(0);
					// 预加载图片
					LoadPageCenter.setLoadPagePic(this, pic);
				}
				else{
					errorInfo.append("pic list is null; ");
				}
			}
			else{
				errorInfo.append("em: " + msg.getErrorMessage() + ";");
			}
		}
		if(!CommonUtils.isNull(errorInfo.toString())){
			MszzStat.onEvent(this, "error_banner_load_failed", errorInfo.toString());
		}
	}
}
