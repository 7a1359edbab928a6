/*
 * Shows and edits the signed-in user's account settings: avatar, nickname, mobile number, login
 * and payment passwords, gesture lock, bank card, risk evaluation, update check, about page and
 * logout. Requests go out through the MessageCenter singleton. Replies arrive at IListener fields
 * that onResume registers and unRegistListener removes. The account and card-change listeners pass
 * results to mHandler under code 1 (error), 2 (account map) or 3 (card-change reply); mHandler
 * dismisses the progress dialog and updates the views. The status value held by Login chooses the
 * bank-card and payment-password paths, and onResume reruns initData on every return to this
 * screen.
 */
package com.cyderia.zz.accountinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.material.widgets.CustomDialog;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bindcard.BindBankCardActivity;
import com.cyderia.zz.bindcard.ChangeCardActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.lockpattern.SetLockPatternActivity;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AccountMsgRequest;
import com.cyderia.zz.message.http.AccountMsgResponse;
import com.cyderia.zz.message.http.CommonResponse;
import com.cyderia.zz.message.http.EvaluationCheckRequest;
import com.cyderia.zz.message.http.EvaluationCheckResponse;
import com.cyderia.zz.message.http.ToModifyCardResponse;
import com.cyderia.zz.message.http.UserBankcardInfoRequest;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.http.VersonUpdateRequest;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToAccountInfoMessage;
import com.cyderia.zz.message.jump.JumpToBindBankMessage;
import com.cyderia.zz.message.jump.JumpToSetLockPatternMessage;
import com.cyderia.zz.message.jump.JumpToVAmountMessage;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.LockPattern;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.cyderia.zz.update.UpdateDialog;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.util.PicManager;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * A single onClick handles every row by switching on the view id. The back arrow is the exception:
 * it is matched by reference because the navigation bar creates it, so it has no id that the
 * switch could use.
 */
public class AccountInfoActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener {
	
	private static final String TAG = AccountInfoActivity.class
			.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "获取的状态值："+"-------------------"+Login.getInstance().getStatus()+"---------------------------------");

		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, because initUI looks up every view with
		// findViewById.
		setContentView(R.layout.activity_account_info);
		initUI();
		// Passing false runs a silent check: only the update icon changes, and no toast appears
		// when the app is already current.
		doCheckUpdate(false);
		MessageCenter.getInstance().sendMessage(new UserBankcardInfoRequest());	
		
		// Status 4 sets the card row label and shows the bank name cached in Login when it is
		// non-empty. A later UserBankcardInfoResponse can overwrite that name.
		if(Login.getInstance().getStatus()==4){
			tv_bindCard.setText("已绑定银行卡");
			
			String bankName = Login.getInstance().getBankName();
			if (bankName!=null&&!bankName.isEmpty()){
				tv_bindCard_showbankname.setText(bankName);
			} 
			
			Log.i(TAG, "获取的银行名：\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014"+bankName);
		}
		// Status 5 gives the row a different label. onClick checks the same two values to choose
		// between a toast, the change-card screen and the bind-card screen.
		if(Login.getInstance().getStatus()==5){
			tv_bindCard.setText("修改银行卡");
		}
		
	}
	@Override
	protected void regListener(){
		super.regListener();
		MessageCenter.getInstance().registListener(updateListener);
	}
	@Override
	protected void unRegListener(){
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(updateListener);
	}
	/**
	 * Sets the two status icons. iv3 shows the ok icon only while a lock pattern is set. iv2 shows
	 * it when status is at least 3: status 2 gives the warning icon, 4 gives ok. It runs after
	 * initData and after every activity result, so changes made on child screens show here.
	 */
	void setImageTitle() {
		setImage(R.id.iv3,StateManager.isLockPathSetted() ? R.drawable.icon_ok:R.drawable.icon_warnning );
		int status = Login.getInstance().getStatus();
		setImage(R.id.iv2,status>=3?R.drawable.icon_ok: R.drawable.icon_warnning );
	}
	/**
	 * Sets the background resource, not the image source, so the ImageView's src from the layout
	 * is left unchanged.
	 */
	void setImage(int id,int res) {
		ImageView iv = (ImageView) findViewById(id);
		iv.setBackgroundResource(res);
	}
	/**
	 * The field shares its name with its class. setHeader or a tap on the header creates it
	 * lazily, and onActivityResult uses it for the crop, camera and gallery results.
	 */
	private PicManager PicManager;
	private CheckBox reset_path;
	private NavigationBar nav_title = null;
	private View account_modify_mobile_btn = null;
	private TextView account_mobile_text = null;
	private View reset_pwd_btn = null;
	private View reset_pay_pwd_btn = null;
	private TextView reset_pwd_txt = null;
	private TextView reset_pay_pwd_txt = null;
	private TextView account_pay_pwd_text = null;
	private View backViewBtn = null;
	/**
	 * Filled by updateView from the account response. It decides whether tapping the
	 * payment-password row opens code verification (3) or the setup path.
	 */
	private boolean isPayPwd = false;
	/**
	 * Request codes for startActivityForResult. Together with SET_PATH (0) and VER_PATH (1) they
	 * span 0 to 4 and must stay distinct, because onActivityResult switches on them.
	 */
	private static final int CAMERA = 2;
	private static final int GALLERY = 3;
	private static final int CROP = 4;
	final int SET_PATH = 0;
	final int VER_PATH = 1;
	/**
	 * Set to true while code changes the checkbox, so the change listener ignores that change and
	 * does not open a lock screen.
	 */
	private boolean timeToSetCheckbox = false;
	private TextView header_txt;
	private TextView tv_bindCard;
	private LinearLayout item_bindCard;
	private ImageView aai_check_update_icon;
	private ImageView header;
	
	private TextView tv_bindCard_showbankname;
	String bankName;
	@SuppressLint("CutPasteId")
	private void initUI() {
		header_txt = (TextView) findViewById(R.id.header_txt);
		risk_test_text = (TextView) findViewById(R.id.risk_test_text);
		header=(ImageView) findViewById(R.id.header);
		header.setOnClickListener(this);
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.account_info);
		backViewBtn = nav_title.addLeftBackView();
		account_modify_mobile_btn = findViewById(R.id.reset_mobie);
		account_mobile_text = (TextView) findViewById(R.id.reset_mobie_txt);
		reset_pwd_btn = findViewById(R.id.reset_login);
		reset_pay_pwd_btn = findViewById(R.id.reset_pay_pwd_btn);
		reset_pwd_txt = (TextView) findViewById(R.id.reset_login_txt);
		reset_pay_pwd_txt = (TextView) findViewById(R.id.reset_pay_pwd_txt);
		// Both fields are bound to the same R.id.reset_pay_pwd_txt view, which is why CutPasteId
		// is suppressed. In updateView, the later setText on either field is the text that shows.
		account_pay_pwd_text = (TextView) findViewById(R.id.reset_pay_pwd_txt);
		reset_path = (CheckBox) findViewById(R.id.reset_path);

		account_modify_mobile_btn.setOnClickListener(this);
		reset_pwd_btn.setOnClickListener(this);
		reset_pay_pwd_btn.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		findViewById(R.id.aai_about).setOnClickListener(this);
		findViewById(R.id.aai_check_update).setOnClickListener(this);
		findViewById(R.id.ext).setOnClickListener(this);
		mViewHolder = new MyViewHolder(this);
		aai_check_update_icon = (ImageView) findViewById(R.id.aai_check_update_icon);
		findViewById(R.id.check_path).setOnClickListener(this);
		setUpdateText();
		item_bindCard = (LinearLayout)findViewById(R.id.bindcard_tixian);
		item_bindCard.setOnClickListener(this);
		tv_bindCard = (TextView)findViewById(R.id.tv_bindcard);
		tv_bindCard_showbankname=(TextView)findViewById(R.id.tv_bindcard_showbankname);
		// The risk row receives its click listener only from evaluationCheckResponse, and only
		// when the main switch is not "0".
		risk_test_layout = (LinearLayout) findViewById(R.id.risk_test_layout);
		risk_test_right_icon = (ImageView) findViewById(R.id.risk_test_right_icon);
	}

	/**
	 * Formats the package's versionName into the current-version string. If the package lookup
	 * fails, the error is logged and the label keeps its layout text.
	 */
	void setUpdateText() {
		TextView check_update_txt = (TextView) findViewById(R.id.update_txt);
		try {
			String versionNum = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			String versionDesc = getString(R.string.more_version_current,
					versionNum);
			check_update_txt.setText(versionDesc);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Loads the saved avatar. A null bitmap leaves the layout image in place, and exceptions are
	 * printed, not rethrown.
	 */
	void setHeader() {
		try {
			if (PicManager == null) {
				PicManager = new PicManager(this);
			}
			Bitmap icon = PicManager.readHeader();
			if (icon != null)
				header.setImageBitmap(icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every onResume. The progress dialog shown here is dismissed by mHandler when any
	 * account reply arrives.
	 */
	private void initData() {
		progressdialog.show();
		// On the first call no listener is attached yet. On later resumes the previous listener
		// still exists, so the flag stops this programmatic setChecked from launching a lock
		// screen.
		timeToSetCheckbox = true;
		setHeader();
		header_txt.setText(Login.getInstance().getNickName());
		reset_path.setChecked(StateManager.isLockPathSetted());
		timeToSetCheckbox = false;
		MessageCenter.getInstance().sendMessage(new AccountMsgRequest());
		// A fresh listener replaces the previous one on each resume. The checkbox is re-synced
		// with the stored state each time this screen returns, so a cancelled set or verify shows
		// the old state again.
		reset_path
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						LogUtil.i(TAG, "是否选中" + isChecked);
						if (!timeToSetCheckbox) {
							// Checking opens pattern setup in set-only mode under SET_PATH.
							// Unchecking opens a cancellable verify screen that returns after
							// verification under VER_PATH.
							if (isChecked) {
								Intent intent = new Intent();
								intent.setClass(
										AccountInfoActivity.this,
										SetLockPatternActivity.class);
								intent.putExtra(JumpToSetLockPatternMessage.ONLY_SET, true);
								startActivityForResult(intent, SET_PATH);
							} else {
								Intent intent = new Intent();
								intent.putExtra(
										VerifyLockPatternActivity.CAN_CANCELL,
										true);
								intent.putExtra(
										"BackPreActivityAfterVerifiedIntentKey",
										true);
								intent.setClass(AccountInfoActivity.this,
										VerifyLockPatternActivity.class);
								startActivityForResult(intent, VER_PATH);
							}
						}
					}
				});
		setImageTitle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Any other result skips the switch, but the icons are still
		// refreshed below.
		if (resultCode == -1) {
			switch (requestCode) {
			//图片返回
			case CROP:
				Bitmap bitMap = PicManager.getResultFinal(data);
				if(bitMap!=null){
					Bitmap circleBm=PicManager.getCircleBitmap(bitMap);
					header.setImageBitmap(circleBm);
					PicManager.saveMyBitmap(circleBm);
				}
				break;
			// Camera and gallery results are both sent on to cropping. The CROP result is then
			// turned into a circular bitmap, shown and saved.
			case CAMERA:
				startActivityForResult(PicManager.getResultFromCamera(data),
						CROP);
				break;
			case GALLERY:
				startActivityForResult(PicManager.getResultFromGallery(data),
						CROP);
				break;
			//修改手势锁定
			case VER_PATH:
				LockPattern.clearLockPattern(this);
				timeToSetCheckbox = true;
				reset_path.setChecked(StateManager.isLockPathSetted());
				timeToSetCheckbox = false;
				ViewUtil.showToast(AccountInfoActivity.this,"手势锁定已关闭");
				break;
			default:
				break;
			}
		}
		setImageTitle();
	}

	@Override
	public void onClick(View v) {
		if (v == backViewBtn) {
			onBackPressed();
			return;
		}
		switch (v.getId()) {
		//修改头像
		case R.id.header:
			if (PicManager == null) {
				PicManager = new PicManager(this);
			}
			PicManager.ShowPickDialog(CAMERA, GALLERY);	
			break;
		//修改登录密码
		case R.id.reset_login: {
			// Listeners are removed before leaving this screen so replies are not handled while
			// another screen is in front. onResume adds them again.
			unRegistListener();
			MessageCenter.getInstance().sendMessage(
					new JumpToVerifyCodeMessage(this, 2));
			break;
		}
		//设置或修改支付密码
		case R.id.reset_pay_pwd_btn: {
			unRegistListener();
			if (isPayPwd) {
				MessageCenter.getInstance().sendMessage(
						new JumpToVerifyCodeMessage(this, 3));
			} else {
				// Status below 3 opens the hint dialog, using the same threshold that sets the iv2
				// icon. Otherwise Login.doUserInfoReady starts directly.
				if (Login.getInstance().getStatus() < 3) {
					showHint();
				} else
					Login.doUserInfoReady(this);
			}
			break;
		}
		//手势锁定
		case R.id.check_path:
			// Tapping the row toggles the checkbox, which fires the change listener set in
			// initData.
			reset_path.setChecked(!reset_path.isChecked());
			break;
			//修改手机号
		case R.id.reset_mobie: {
			unRegistListener();
			MessageCenter.getInstance().sendMessage(
					new JumpToVerifyCodeMessage(this, 1));
			break;
		}
		//绑卡或修改绑卡信息
		case R.id.bindcard_tixian:
			if (Login.getInstance().getStatus() == 4) {
				toastMsg("已绑定银行卡，无需再次绑定！");
			}else if(Login.getInstance().getStatus() == 5){
				startActivity(new Intent(this, ChangeCardActivity.class));
			} else {
				
				startActivity(new Intent(this, BindBankCardActivity.class));
			}
			break;
		case R.id.risk_test_layout:
			// When an evaluation exists and isNeedEvaluation is 0, remaining attempts open the
			// question page and zero attempts give a toast. Example: evaluated, 0 remaining →
			// toast. Every other case opens the main page.
			if (riskResponse!=null&&riskResponse.isEvaled()&&riskResponse.getIsNeedEvaluation()==0){
				if (riskResponse.getRemainAppraiseTimes()!=0){
					Intent in = new Intent(this,WebActivityNomal.class);
					in.putExtra("URLKey",CommonUtils.initBannerUrl(RiskEvaluationDialog.RISK_QUES_URL));
					startActivity(in);
				}else{
					ViewUtil.showToast(this, "您的次数已用完");
				}
			}else{
				Intent in = new Intent(this,WebActivityNomal.class);
				in.putExtra("URLKey",CommonUtils.initBannerUrl(RiskEvaluationDialog.RISK_MAIN_URL));
				startActivity(in);
			}
			break;
		case R.id.aai_check_update:
			// The tag is the class name plus "verson_update". updateListener compares against it
			// so that other CommonResponse messages are ignored.
			getDialog().show();
			MessageCenter.getInstance().sendMessage(
					new VersonUpdateRequest(
							this,
							AccountInfoActivity.class.getName()
									+ "verson_update"));
			break;
			//关于我们
		case R.id.aai_about:
			startActivity(new Intent(this, AboutUs.class));
			break;
			//退出登录
		case R.id.ext:
			// On confirm, an analytics event records the user id before callWhenUserLogout runs.
			// This screen then finishes and the login screen opens.
			ViewUtil.showTowBtnDialog(this, "提示", "退出登录", "确认", "取消",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("userid", String.valueOf(Login.getInstance().getUserId()));
							MobclickAgent.onEvent(AccountInfoActivity.this, "dc_user_logout",
									map);
							StateManager.callWhenUserLogout();
							finish();
							startActivity(new Intent(AccountInfoActivity.this,
									LoginActivity.class));
						}
					}, null).show();
			break;
		}
	}

	/**
	 * With showHint true the check is forced and a toast reports when there is no update; with
	 * false it runs quietly. In both cases the listener sets the update icon from hasUpdate.
	 */
	void doCheckUpdate(final boolean showHint) {
		UpdateConfig.setDebug(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		if (showHint)
			UmengUpdateAgent.forceUpdate(this);
		else
			UmengUpdateAgent.update(this);

		com.umeng.update.UmengUpdateAgent
				.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int arg0, UpdateResponse arg1) {
						if (!arg1.hasUpdate && showHint) {
							ViewUtil.showToast(AccountInfoActivity.this,
									"已经是最新版本");
						}
						aai_check_update_icon.setBackgroundResource(arg1.hasUpdate ? R.drawable.icon_warnning
								: R.drawable.icon_ok);
					}
				});
	}
	/**
	 * The dialog is built on first use and reused afterwards. Its confirm button starts
	 * doUserInfoReady and dismisses the dialog.
	 */
	void showHint() {
		if (showHint == null)
			showHint = ViewUtil.showTowBtnDialog(this,
					"提示",
					"账户还未实名认证和绑定提现银行卡",
					"去绑卡", "取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Login.doUserInfoReady(AccountInfoActivity.this);
							showHint.dismiss();
						}
					}, null);
		showHint.show();
	}
	private CustomDialog showHint;

	private EvaluationCheckResponse riskResponse;
	private TextView risk_test_text;
	private LinearLayout risk_test_layout;
	private ImageView risk_test_right_icon;

	/**
	 * Moves the reply onto mHandler: code 1 carries the error text and code 2 carries the result
	 * map.
	 */
	protected void parseAccountMsgResponse(AccountMsgResponse response) {
		if (!response.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getResult();
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper. View
	 * updates for codes 1 to 3 run there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressdialog.dismiss();
			if (msg.what == 1) {
				alertCancelableMsg((String) msg.obj);
			} else if (msg.what == 2) {
				if (msg.obj != null) {
					updateView((Map<String, String>) msg.obj);
				}
			}else if(msg.what == 3){
				ToModifyCardResponse resp = (ToModifyCardResponse)msg.obj;
				if(resp!=null){
					unRegistListener();
					// toView 1 opens the bank-binding flow prefilled with real name, id number and
					// phone. toView 2 sends JumpToVAmountMessage. Any other value does nothing,
					// although listeners have already been removed.
					if(resp.getToView()==1){
						JumpToBindBankMessage msge=new JumpToBindBankMessage(AccountInfoActivity.this, true);
						msge.setRealName(resp.getRealName());
						msge.setIdNo(resp.getIdNo());
						msge.setPhone(resp.getPhone());
						msge.toBankCard(AccountInfoActivity.this);
					}else if(resp.getToView()==2){
						JumpToVAmountMessage msge=new JumpToVAmountMessage(AccountInfoActivity.this);
						MessageCenter.getInstance().sendMessage(msge);
					}
				}
				
			}
			
		}
	};

	private void updateView(Map<String, String> result) {
		try {
			String phone = result.get("phone");
			// parseBoolean gives true only for "true" in any case, so a missing or other value
			// counts as no payment password.
			isPayPwd = Boolean.parseBoolean(result.get("isPayPwd"));
			if (phone != null) {
				account_mobile_text.setText("手机号  " + phone);
				Login.getInstance().setMobile(phone);
			}
			if (!isPayPwd) {
				account_pay_pwd_text.setText(CommonUtils
						.getStringRes(R.string.account_un_set));
				reset_pay_pwd_txt.setText("设置");
			} else{
				reset_pay_pwd_txt.setText("修改");
			}
			Login.getInstance().setPayPwd(isPayPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A no-op holder that meets BaseActivity's view-holder type. Nothing is released on destroy.
	 */
	class MyViewHolder extends BaseViewHolder {
		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also removes the four response listeners, which onResume added.
		unRegistListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each listener is added only if absent, so repeated resumes do not register it twice.
		if (!MessageCenter.getInstance()
				.isRegistered(accountMsgResListener)) {
			MessageCenter.getInstance().registListener(accountMsgResListener);
		}
		if (!MessageCenter.getInstance().isRegistered(
				toModifyCardResListener)) {
			MessageCenter.getInstance().registListener(
					toModifyCardResListener);
		}
		if (!MessageCenter.getInstance().isRegistered(
				UserBankcardInfoResListener)) {
			MessageCenter.getInstance()
					.registListener(UserBankcardInfoResListener);
		}
		
		// Like the three listeners above, this one is registered only if not already registered.
		if (!MessageCenter.getInstance().isRegistered(evaluationCheckResponse)) {
			MessageCenter.getInstance().registListener(evaluationCheckResponse);
		}
		// Sent after the listener is registered, so its reply has a handler.
		MessageCenter.getInstance().sendMessage(new EvaluationCheckRequest());
		initData();
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(accountMsgResListener);
		MessageCenter.getInstance().unRegistListener(toModifyCardResListener);
		MessageCenter.getInstance().unRegistListener(
				UserBankcardInfoResListener);
		MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
	}

	/**
	 * Both entry points lead into onMessage.
	 */
	private IListener<AccountMsgResponse> accountMsgResListener = new IListener<AccountMsgResponse>() {

		public void onEventMainThread(AccountMsgResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(AccountMsgResponse response) {
			parseAccountMsgResponse(response);
		}

	};
	private IListener<ToModifyCardResponse> toModifyCardResListener = new IListener<ToModifyCardResponse>() {

		public void onEventMainThread(ToModifyCardResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(ToModifyCardResponse response) {
			parseResponse(response);
		}

		private void parseResponse(ToModifyCardResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}

	};
	private IListener<UserBankcardInfoResponse> UserBankcardInfoResListener = new IListener<UserBankcardInfoResponse>(){

		public void onEventMainThread(UserBankcardInfoResponse event) {
			onMessage(event);
		}

		@Override
		public void onMessage(UserBankcardInfoResponse response) {

				// Uses the bank name with no success check and keeps it in the bankName field.
				bankName=response.getBankName();
				tv_bindCard_showbankname.setText(bankName);

		}
		
	};
	
	
	/**
	 * Cancels the dialog, then acts only on replies tagged by the check-update click. isUpdate
	 * value 2, or a failed request, gives a toast; any other value opens UpdateDialog. A missing
	 * or non-numeric isUpdate makes parseInt throw.
	 */
	private IListener<CommonResponse> updateListener = new IListener<CommonResponse>() {

		public void onEventMainThread(CommonResponse updateMessage) {
			getDialog().cancel();
			onMessage(updateMessage);
		}

		@Override
		public void onMessage(CommonResponse updateMessage) {
			getProgressdialog().cancel();
			if ((AccountInfoActivity.class.getName() + "verson_update").equals(updateMessage
					.getTag())) {
				if (updateMessage.isRequestSuccess()) {
					String remark = updateMessage.getResult().get(
							"remark");
					String appVersion = updateMessage.getResult().get(
							"appVersion");
					String appPath = updateMessage.getResult().get(
							"appPath");
					int isUpdate = Integer.parseInt(updateMessage.getResult()
							.get("isUpdate"));
					if (isUpdate != 2) {
						UpdateDialog updateDialog = new UpdateDialog(
								AccountInfoActivity.this, remark, appVersion, isUpdate,
								appPath);
						updateDialog.showUpdateDialog();
					} else {
						ViewUtil.showToast(AccountInfoActivity.this,
								"最新版本，无需更新");
					}
				} else {
					ViewUtil.showToast(AccountInfoActivity.this,
							"最新版本，无需更新");
				}
			}
		}
	};
	
	private IListener<EvaluationCheckResponse> evaluationCheckResponse = new IListener<EvaluationCheckResponse>() {

		public final void onEventMainThread(EvaluationCheckResponse response) {
			onMessage(response);
		};

		@Override
		public void onMessage(EvaluationCheckResponse response) {
			// On success the response is stored for onClick and its risk type is shown. Example:
			// main switch "1", remaining 2, isNeedEvaluation 1, evaluated → row clickable, arrow
			// shown, and the label replaced by the expired text.
			if (response.isRequestSuccess()) {
				riskResponse = response;
				risk_test_text.setText(response.getRiskType());
				if (!"0".equals(response.getMainSwitch())) {
					risk_test_layout.setOnClickListener(AccountInfoActivity.this);
					if (response.getRemainAppraiseTimes() != 0) {
						risk_test_right_icon.setVisibility(View.VISIBLE);
					}
					if (response.getIsNeedEvaluation() != 0 && response.isEvaled()) {
						risk_test_text.setText("已失效");
						risk_test_right_icon.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};
	
	/**
	 * 注册观察者,主要用于页面跳转
	 */
	public static final void regist() {
		// Adds the static JumpListener each time it is called; nothing here removes it.
		MessageCenter.getInstance().registListener(JumpListener);
	}

	/**
	 * 筛选页面
	 */
	@SuppressWarnings("rawtypes")
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		// Typed on JumpToAccountInfoMessage, so only that jump message opens this screen through
		// jumpToActivity.
		public final void onEvent(JumpToAccountInfoMessage msg) {
			onMessage(msg);
		};

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(AccountInfoActivity.class);
		}
	};

	@Override
	public void onBackPressed() {
		// Starts the main tab screen before the default back handling finishes this one.
		startActivity(new Intent(this, MainTabActivity.class));
		super.onBackPressed();
	}
}
