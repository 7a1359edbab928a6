/*
 * Shows the result screen after registration (action 1) or after binding a bank card (actions 2
 * and 3). The action extra chooses the texts, the buttons' targets, and whether the coupons from
 * the intent are shown in a bottom list dialog. Every action sends a login-verify request tagged
 * "RegistCompleteActivity". The matching listener closes the progress dialog and stores the
 * returned user info when the tag matches. For action 3, PartnerPresenterImpl loads a page config
 * (flag 6) that shows or hides the partner area, and a share config (flag 1) that opens the share
 * dialog. The presenter's callbacks post their view changes through mHandler.
 */
package com.cyderia.zz.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountinfo.MyAllQuanAdapter;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingRequest;
import com.cyderia.zz.message.http.LoginVerifyHttpRequestMessage;
import com.cyderia.zz.message.http.LoginVerifyHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.PageDetailBean;
import com.cyderia.zz.partner.bean.ShareFriendsBean;
import com.cyderia.zz.partnershare.ShareActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.activedialog.ActiveDialogResBean;
import com.cyderia.zz.util.SPUtils;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistCompleteActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener, IPartnerView {
	private String TAG = "RegistCompleteActivity";
	/**
	 * Static jump listener that regist() adds. It opens this activity for the jump message it
	 * receives.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToRegCompleteMessage jumpToRegistMessage) {
			onMessage(jumpToRegistMessage);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(RegistCompleteActivity.class);
		}

	};
	/**
	 * The code also handles action 3, a card binding that shows the partner area and its share and
	 * invest buttons.
	 */
	private int action = 0;// 1 注册成功 2 绑定银行卡成功
	private NavigationBar mNavigationBar = null;
	private TextView title_txt = null;
	private TextView look_around_txt = null;
	private Button submit = null;
	private ArrayList<Quan> conponList;
	private ArrayList<LiveConponBean> thirdList;
	private MyAllQuanAdapter adapter;
	private DialogPlus conponDialog;
	private View conponlistLay;
	/**
	 * Created while the activity is being built, so the Runnables posted from the presenter
	 * callbacks run on the main thread.
	 */
	private Handler mHandler = new Handler();
	private Button btnShareFriends;
	private Button btnToInvest;
	private LinearLayout llLayPartner;
	private PartnerPresenterImpl mPartnerPresenter;
	private ShareActivity shareActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,"-------------已经来到了成功完成界面----------------------------------------");
		setContentView(R.layout.activity_regist_complete);
		action = getIntent().getIntExtra("action", 0);
		// This dialog is cancelled when any login-verify response reaches
		// tokenVerifyResponseListener.
		getProgressdialog().show();
		initUI();
		// The verify listener is removed again in onDestroy; the static jump listener stays.
		MessageCenter.getInstance().registListener(JumpListener);
		MessageCenter.getInstance().registListener(tokenVerifyResponseListener);
		// Actions 1 and 3 each check a stored flag: "active_dialog_register" or
		// "active_dialog_bindCard". When the flag is true, an AlertSettingRequest is sent with
		// operateType 2 or 3. Action 2 sends no request.
		if (action == 1){
			Boolean hasActif = (Boolean) SPUtils.get(this, "active_dialog_register", false);
			if (hasActif) {
				ActiveDialogResBean activebean = new ActiveDialogResBean();
				activebean.operateType = 2;
				MessageCenter.getInstance().sendMessage(new AlertSettingRequest(activebean));
			}
		}else if(action == 3){
			Boolean hasActif = (Boolean) SPUtils.get(this, "active_dialog_bindCard", false);
			if (hasActif) {
				ActiveDialogResBean activebean = new ActiveDialogResBean();
				activebean.operateType = 3;
				MessageCenter.getInstance().sendMessage(new AlertSettingRequest(activebean));
			}
			// Only action 3 creates mPartnerPresenter. It is needed later by the share button and
			// refreshUI.
			initPageConfig();
		}
		//重新登录，读取用户信息
		MessageCenter.getInstance().sendMessage(new LoginVerifyHttpRequestMessage("RegistCompleteActivity"));

	}
	private void initPageConfig(){
		mPartnerPresenter = new PartnerPresenterImpl(RegistCompleteActivity.this);
		mPartnerPresenter.loadUrl(false,"", 6);
	}
	/**
	 * Only the verify listener is removed. The static jump listener stays registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(tokenVerifyResponseListener);
	}

	private void initUI() {
		mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.addLeftBackView();
		title_txt = (TextView) findViewById(R.id.title_txt);
		look_around_txt = (TextView) findViewById(R.id.look_around_txt);
		submit = (Button) findViewById(R.id.submit);
		look_around_txt.setOnClickListener(this);
		submit.setOnClickListener(this);
		btnShareFriends = (Button) this.findViewById(R.id.share_friends);
		btnToInvest = (Button) this.findViewById(R.id.to_invest);
		btnShareFriends.setOnClickListener(this);
		btnToInvest.setOnClickListener(this);
		llLayPartner = (LinearLayout) this.findViewById(R.id.lay_partner);

		// Action 0 or any value not handled here leaves the layout's texts as they are and loads
		// no coupons.
		if (action == 1) {
			mNavigationBar.setTitle("注册成功");
			title_txt.setText("恭喜您，注册完成!");
			submit.setText("绑定提现银行卡");
			initQuan();
			look_around_txt.setText("随便看看");
		} else if (action == 2) {
			mNavigationBar.setTitle("绑定银行卡成功");
			title_txt.setText("恭喜您，绑定银行卡成功!");
			look_around_txt.setText("随便看看");
			submit.setText("设置支付密码");
			initQuan();
		}else if(action == 3){
			initQuan();
			mNavigationBar.setTitle("绑定成功");
			title_txt.setText("恭喜您，已成功绑定提现银行卡!");
			submit.setText("开始我的投资之旅");
			llLayPartner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The coupon area becomes visible only when either list from the intent is non-empty. The
	 * dialog is anchored at the bottom with a top margin of two fifths of the screen height.
	 * Example: on a 2000 px screen the margin is 800 px.
	 */
	void initQuan() {
		conponList = (ArrayList<Quan>) getIntent().getSerializableExtra("conponList");
		thirdList = (ArrayList<LiveConponBean>) getIntent().getSerializableExtra("thirdList");
		conponlistLay = findViewById(R.id.conponlist);
		if ((conponList != null && conponList.size() > 0) || (thirdList != null && thirdList.size() > 0))
			conponlistLay.setVisibility(View.VISIBLE);
		conponlistLay.setOnClickListener(this);

		adapter = new MyAllQuanAdapter(this);
		conponDialog = new DialogPlusBuilder(this).setAdapter(adapter).setExpanded(false).setGravity(Gravity.BOTTOM)
				.setContentHolder(new ListHolder()).setMargin(0, ViewUtil.getScreenH(this) * 2 / 5, 0, 0)
				.setCancelable(true).create();
	}

	@Override
	public void onClick(View v) {
		// For action 3, submit goes to the main tab screen and finishes. For the other actions,
		// the next step is handed to Login.doUserInfoReady.
		if (v == submit) {
			if (action == 3) {
				// 绑卡成功
				startActivity(new Intent(this, MainTabActivity.class));
				finishActivityAndNotSetResult();
			} else {
				Login.doUserInfoReady(RegistCompleteActivity.this);
			}
		} else if (v == look_around_txt) {
			startActivity(new Intent(this, MainTabActivity.class));
			finishActivityAndNotSetResult();
		}
		// These checks are separate ifs, not else branches, so they run after the checks above.
		// The adapter gets its data before the dialog is shown and refreshed.
		if (v.getId() == R.id.conponlist && (conponList != null || thirdList != null)) {
			adapter.setData(conponList, thirdList);
			conponDialog.show();
			adapter.notifyDataSetChanged();
		}

		/**
		 * 邀请朋友
		 */
		if (v.getId() == R.id.share_friends) {
			getShareConfig();
		}
		if (v.getId() == R.id.to_invest){
			startActivity(new Intent(this, MainTabActivity.class));
			finishActivityAndNotSetResult();
		}
	}

	/**
	 * Every field except subChannel is sent as a string. A JSONException is only printed, so a
	 * body that is only partly filled is still sent. Flag 1 sends the result back to refreshUI.
	 */
	private void getShareConfig() {
		JSONObject body = new JSONObject();
		try {
			body.put("userId", String.valueOf(Login.getInstance().getUserId()));
			body.put("inviteType", String.valueOf(1));
			body.put("msydChannel", String.valueOf(2));
			body.put("subChannel", AppConfig.SUB_CHANNEL);
			body.put("investType", String.valueOf(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mPartnerPresenter.loadUrl(false, "body=" + body.toString(), 1);//分享地址
	}

	public static void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
	@Override
	public void refreshUI(Object data, int flag) {
		// Flag 6 carries a PageDetailBean. Whether an activity is running decides if the partner
		// area is shown or hidden.
		if (flag == 6 && data != null) {
			boolean config = ((PageDetailBean) data).isHasExecutingActivity();
			if (config){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						llLayPartner.setVisibility(View.VISIBLE);
					}
				});
			}else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						llLayPartner.setVisibility(View.GONE);
					}
				});
			}
		}
		// Flag 1 carries a ShareFriendsBean. It opens the share dialog with inviteType "1", no
		// invest id and openWxInvite "2".
		if (flag == 1 && data != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					openShare(String.valueOf(((ShareFriendsBean) data).getUserId()), ((ShareFriendsBean) data).getTitle(),
							((ShareFriendsBean) data).getContent(), ((ShareFriendsBean) data).getLink(), ((ShareFriendsBean) data).getImageUrl(),
							((ShareFriendsBean) data).getInviteCode(), "1", null, "2");
				}
			});
		}

	}

	@Override
	public void showLoadFailMsg(String msg, int flag) {
		// The toast is posted to the main thread, like the refreshUI updates.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ViewUtil.showToast(RegistCompleteActivity.this, msg);
			}
		});
	}

	@Override
	public void reLogin(int flag) {

	}

	/**
	 * 分享
	 *
	 * @param userId              用户Id
	 * @param shareTitle          分享标题
	 * @param sharesummary        分享内容
	 * @param shareUrl            分享地址
	 * @param shareImgUrl         分享图片
	 * @param inviteCode          邀请码
	 * @param inviteType          邀请类型
	 * @param shareInvestId       邀请投资产品ID
	 */
	public void openShare(String userId, String shareTitle, String sharesummary, String shareUrl, String shareImgUrl,
						  String inviteCode, String inviteType, String shareInvestId, String openWxInvite) {
		// The dialog is built only once. Later calls reuse it, along with the arguments from the
		// first call.
		if (shareActivity == null) {
			shareActivity = new ShareActivity(RegistCompleteActivity.this, R.style.shareDialog, userId, shareTitle,
					sharesummary, shareUrl, shareImgUrl, inviteCode, 1, inviteType, shareInvestId, openWxInvite, true);
		}
		// Places the dialog at the bottom, full width, with no padding, using the input-method
		// window animation.
		Window dialogWindow = shareActivity.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 去除dialog内边距
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
		shareActivity.setCancelable(true);
		shareActivity.show();
	}
	/**
	 * 监听 重新登录成功
	 */
	private IListener<LoginVerifyHttpResponseMessage> tokenVerifyResponseListener = new IListener<LoginVerifyHttpResponseMessage>() {

		// The progress dialog from onCreate is cancelled for every response, whatever its tag.
		public void onEventMainThread(LoginVerifyHttpResponseMessage tokenVerifyMessage) {
			getProgressdialog().cancel();
			onMessage(tokenVerifyMessage);
		}

		@Override
		public void onMessage(LoginVerifyHttpResponseMessage tokenVerifyMessage) {
			// Only a successful response carrying this screen's tag replaces the user in Login.
			if ("RegistCompleteActivity".equals(tokenVerifyMessage.getTag()) && tokenVerifyMessage.isRequestSuccess()) {
				Login.getInstance().setmUser(tokenVerifyMessage.getUserIntro());
			}
		}

	};
}
