/*
 * Drives a tab page of buttons held by TabDViewHolder, turning most clicks into jump or request
 * messages sent through MessageCenter. initUI and onResume register three response listeners;
 * exeIntent asks for the inner mail count when a user is logged in and for the game list every
 * time. The mail count comes back through mHandler to the label and to Login, the game list is
 * kept in gameList and toggles the game section, and the logout response clears login state and
 * jumps to the main tab. onResume refreshes the labels from StateManager and Login, and
 * unRegistListener removes all three listeners.
 */
package com.cyderia.zz.maintab.tabd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.GameData;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.TabPageFragment;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetGameListRequest;
import com.cyderia.zz.message.http.GetGameListResponse;
import com.cyderia.zz.message.http.InnerMsgRequest;
import com.cyderia.zz.message.http.InnerMsgResponse;
import com.cyderia.zz.message.http.LogoutHttpRequestMessage;
import com.cyderia.zz.message.http.LogoutHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToContactMessage;
import com.cyderia.zz.message.jump.JumpToGuideMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToLotteryListMessage;
import com.cyderia.zz.message.jump.JumpToMainTabDMessage;
import com.cyderia.zz.message.jump.JumpToMainTabMessage;
import com.cyderia.zz.message.jump.JumpToMoreAboutMessage;
import com.cyderia.zz.message.jump.JumpToMoreInnerMailMessage;
import com.cyderia.zz.message.jump.JumpToMoreWeiXinMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.message.jump.JumpToZxingMessage;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.evveria.app.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

public class TabDFragment extends TabPageFragment<TabDViewHolder> implements
		View.OnClickListener, UmengUpdateListener {

	static final String PAGE_NAME = "MorePageFragment";

	/**
	 * Passed to showAlertDialog and matched in onOKClicked, tying the OK click to the logout
	 * prompt.
	 */
	private static final int ALERT_CODE_LOGOUT = 1001;

	/**
	 * Set when an update check starts and cleared by onUpdateReturned and initUI, so repeated taps
	 * on the version button start one check at a time.
	 */
	private boolean updateIsRequesting = false;

	/**
	 * Filled by the game list response; null until then, and a click only uses element 0.
	 */
	private List<GameData> gameList;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				// 刷新界面
				if (msg.what == 1) {
					if (mViewHolder != null) {
						// Here the response data is read as a String count; "5" shows "5" and
						// stores 5 in Login, "0" changes nothing, and "abc" throws in parseInt and
						// is caught below.
						String count = (String) msg.obj;
						if (count != null && Integer.parseInt(count) > 0) {
							mViewHolder.setZhanneixinCount(count);
							// 更新用户状态中的站内信数量
							Login.getInstance().setInnerMailCount(
									Integer.parseInt(count));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the holder when the view is rebuilt, so its views keep the values set earlier.
		if (mViewHolder == null) {
			mViewHolder = new TabDViewHolder(this, inflater);
		}
		// 登出监听
		MessageCenter.getInstance().registListener(logoutListener);
		// 注册站内信请求回调
		if (!MessageCenter.getInstance().isRegistered(innerMsgResponseListener)) {
			MessageCenter.getInstance().registListener(
					innerMsgResponseListener);
		}

		// 注册 游戏链接列表返回的监听
		if (!MessageCenter.getInstance().isRegistered(
				getGameListResponseListenerd)) {
			MessageCenter.getInstance().registListener(
					getGameListResponseListenerd);
		}

		mViewHolder.setCurrentVersion(
				getString(R.string.more_version_current, CommonUtils
						.getCurrentVersionName()));

		// Resets the guard in case the view was rebuilt while a check was pending, so the version
		// button responds again.
		updateIsRequesting = false;
		return mViewHolder.getView();
	}

	private void createFriendships() {

	}

	@Override
	protected void exeIntent(Intent intent) {

		if (intent != null) {
			mLoadDataFirstTime = true;
			// Only a logged-in user gets the mail count request and a visible logout button; the
			// game list request below is sent either way.
			if (StateManager.isUserLogined()) {
				// 请求站内信
				InnerMsgRequest response = new InnerMsgRequest();
				MessageCenter.getInstance().sendMessage(response);

				mViewHolder.getLogoutView().setVisibility(View.VISIBLE);

			} else {
				mViewHolder.getLogoutView().setVisibility(View.GONE);
			}

			// 请求游戏链接列表
			GetGameListRequest getGameListRequest = new GetGameListRequest();
			MessageCenter.getInstance().sendMessage(getGameListRequest);
		}
	}

	@Override
	public void onOKClicked(int alertCode) {
		super.onOKClicked(alertCode);
		// Only the logout prompt is handled; the answer to the logout request arrives at
		// logoutListener, which finishes the logout.
		switch (alertCode) {
		case ALERT_CODE_LOGOUT:
			// 发送登出请求
			MessageCenter.getInstance().sendMessage(
					new LogoutHttpRequestMessage());
			break;
		}
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse arg1) {
		// Clearing the flag and the global listener lets the next tap start a fresh check; every
		// status ends here with no further action.
		updateIsRequesting = false;
		UmengUpdateAgent.setUpdateListener(null);
		switch (updateStatus) {
		default:
			return;
		}
	}

	@Override
	public void onClick(View v) {
		// Holder views are matched by identity first; other clicks fall to the switch on view id,
		// and an id with no case does nothing.
		if (v == mViewHolder.getWelcomeView()) {
			MessageCenter.getInstance().sendMessage(
					new JumpToGuideMessage(getActivity()));
		} else if (v == mViewHolder.getFeedbackView()) {
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
		} else if (v == mViewHolder.getLogoutView()) {
			mViewHolder.showAlertDialog(
					getString(R.string.more_logout_alert),
					ALERT_CODE_LOGOUT);

		} else if (v == mViewHolder.getVersionView()) {
			// This fragment is set as the global update listener just for the check it starts.
			if (!updateIsRequesting) {
				updateIsRequesting = true;
				UmengUpdateAgent.setUpdateListener(this);
				UmengUpdateAgent.forceUpdate(getActivity());
			}
		} else {
			switch (v.getId()) {
			case R.id.weixn_btn:
				// 跳转到微信界面
				MessageCenter.getInstance().sendMessage(
						new JumpToMoreWeiXinMessage(getActivity()));
				break;
			case R.id.kefu_btn:
				// 跳转到服务热线界面
				MessageCenter.getInstance().sendMessage(
						new JumpToContactMessage(getActivity()));
				break;
			case R.id.jiaxiyaojiang:
				if (StateManager.isUserLogined()) {
					// 跳到加息摇奖列表界面
					MessageCenter.getInstance().sendMessage(
							new JumpToLotteryListMessage(getActivity()));
				} else {
					MessageCenter.getInstance().sendMessage(
							new JumpToLoginMessage(getActivity()));
				}
				break;
			case R.id.zhanneixin_btn:// 站内信
				// Removes all three response listeners before leaving; onResume registers them
				// again when the page returns.
				unRegistListener();
				if (StateManager.isUserLogined()) {
					MessageCenter.getInstance().sendMessage(
							new JumpToMoreInnerMailMessage(getActivity()));
				} else {
					MessageCenter.getInstance().sendMessage(
							new JumpToLoginMessage(getActivity()));
				}

				break;
			case R.id.sweep_btn:
				MessageCenter.getInstance().sendMessage(
						new JumpToZxingMessage(getActivity()));
				break;

			case R.id.game_btn:
				// Only the first game is opened; a list that is empty or not yet loaded shows a
				// failure toast instead.
				if (gameList != null && gameList.size() > 0) {
					GameData gameData = gameList.get(0);
					MessageCenter.getInstance().sendMessage(
							new JumpToWebMessage(getActivity(), gameData
									.getUrl(), gameData.getTitle()));
				} else {
					Toast.makeText(getActivity(), "获取游戏失败", Toast.LENGTH_LONG)
							.show();
				}
				break;

			case R.id.about_btn:// 关于我们
				MessageCenter.getInstance().sendMessage(
						new JumpToMoreAboutMessage(getActivity()));
				break;
			}
		}
	}

	/**
	 * 站内信请求返回
	 */
	private IListener<InnerMsgResponse> innerMsgResponseListener = new IListener<InnerMsgResponse>() {

		public void onEventMainThread(InnerMsgResponse messge) {
			onMessage(messge);
		}

		@Override
		public void onMessage(InnerMsgResponse message) {
			parseResponsed(message);
		}
	};

	private IListener<GetGameListResponse> getGameListResponseListenerd = new IListener<GetGameListResponse>() {

		public void onEventMainThread(GetGameListResponse messge) {
			onMessage(messge);
		}

		@Override
		public void onMessage(GetGameListResponse message) {
			parseGameListResponsed(message);
		}

		private void parseGameListResponsed(GetGameListResponse msg) {
			// A failed response leaves gameList as it was.
			if (msg.isRequestSuccess()) {
				gameList = msg.getGameLinkUrls();

				// The list is stored first, and the visibility change is sent to the UI thread
				// since this callback may run on another one.
				getActivity().runOnUiThread(new Runnable() {

					@Override
			public void run() {
						if (gameList != null && gameList.size() != 0) {
							mViewHolder.setGameVisibility(View.VISIBLE);
						} else {
							mViewHolder.setGameVisibility(View.GONE);
						}
					}
				});

			}

		}
	};

	@Override
	protected void unRegistListener() {
		// onResume later re-adds whichever of these listeners is missing.
		MessageCenter.getInstance()
				.unRegistListener(innerMsgResponseListener);

		// 登出注销监听
		MessageCenter.getInstance().unRegistListener(logoutListener);

		// 获取游戏链接回调注销
		MessageCenter.getInstance().unRegistListener(
				getGameListResponseListenerd);
	}

	/**
	 * 当请求处理返回时,接收events消息的本类的对象监听
	 */
	private IListener<LogoutHttpResponseMessage> logoutListener = new IListener<LogoutHttpResponseMessage>() {

		public void onEventMainThread(LogoutHttpResponseMessage messge) {
			onMessage(messge);
		}

		@Override
		public void onMessage(LogoutHttpResponseMessage message) {
			logoutResponsed(message);
		}

	};


	private void parseResponsed(InnerMsgResponse response) {
		// Hands the raw data to mHandler so parsing and view changes run on its thread.
		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		msg.obj = response.getData();
		mHandler.sendMessage(msg);
	}

	/**
	 * 退出操作
	 * 
	 * @param response
	 */
	private void logoutResponsed(LogoutHttpResponseMessage response) {
		// Login state is cleared before the jump to tab index 0 with both flags false.
		StateManager.callWhenUserLogout();
		MessageCenter.getInstance().sendMessage(
				JumpToMainTabMessage.getJumpMessage(0,
						getActivity(), false, false));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each isRegistered check avoids a double registration after initUI and restores listeners
		// removed by the mail button.
		if (!MessageCenter.getInstance().isRegistered(innerMsgResponseListener)) {
			MessageCenter.getInstance().registListener(
					innerMsgResponseListener);
		}
		if (!MessageCenter.getInstance().isRegistered(logoutListener)) {
			MessageCenter.getInstance().registListener(logoutListener);
		}

		// 获取游戏链接列表回调
		if (!MessageCenter.getInstance().isRegistered(
				getGameListResponseListenerd)) {
			MessageCenter.getInstance().registListener(
					getGameListResponseListenerd);
		}

		if (mViewHolder != null) {
			// Logged out, both labels show the must_login text; logged in, the yaojiang label is
			// cleared and the mail label shows Login's count, so 2 shows "2" and 0 shows an empty
			// label.
			if (!StateManager.isUserLogined()) {
				mViewHolder.setZhanneixinCount(CommonUtils
						.getStringRes(R.string.must_login));
				mViewHolder.setYaojiangText(CommonUtils
						.getStringRes(R.string.must_login));
			} else {

				mViewHolder.setYaojiangText("");
				int innerMailCount = Login.getInstance().getInnerMailCount();
				if (innerMailCount > 0) {
					mViewHolder.setZhanneixinCount(String
							.valueOf(innerMailCount));
				} else {
					mViewHolder.setZhanneixinCount("");
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

	}

	/**
	 * Registers the static listener that turns JumpToMainTabDMessage into a start of
	 * MainTabActivity; being static it works before any fragment exists.
	 */
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToMainTabDMessage message) {

			onMessage(message);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(MainTabActivity.class);

		}

	};

}
