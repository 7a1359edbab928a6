/*
 * Screen for entering a new password twice, where the "action" intent extra picks the case: 1
 * resets the login password, 2 sets or resets the pay password, and 3 sets a login password and
 * sends the phone number along. A text watcher on the first field counts its character classes
 * into levelNum and shows PwdLevelView. doSubmit validates the input through checkPwd, which reads
 * that same levelNum, then sends a ModifyPwdRequest through MessageCenter behind a progress
 * dialog. modifyPwdResListener is registered in onResume and unregistered in onDestroy, and passes
 * each reply to mHandler, which shows either the error or a confirm dialog. Confirming that dialog
 * jumps to login and finishes this screen with RESULT_OK.
 */
package com.cyderia.zz.accountinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ModifyPwdRequest;
import com.cyderia.zz.message.http.ModifyPwdResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToModifyPwdMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.User;
import com.cyderia.zz.ui.input.InputView;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPwdActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener{
	private static final String TAG = ModifyPwdActivity.class
			.getSimpleName();
	
	/**
	 * 注册跳转监听
	 */
	public static final void regist() {
		// Static, so jump messages sent through MessageCenter can open this activity before any
		// instance of it exists.
		MessageCenter.getInstance()
				.registListener(JumpListener);
	}
	/**
	 * 跳转修改密码
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		// Forwards a JumpToModifyPwdMessage to onMessage, which asks the message itself to start
		// this activity.
		public final void onEvent(
				JumpToModifyPwdMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(ModifyPwdActivity.class);
		}
	};
	
	private NavigationBar nav_title = null;
	private TextView right_label = null;
	private TextView pwd_label = null;
	private InputView pwd_edit = null;
	private InputView pwd2_edit = null;
	private PwdLevelView pwd_level_view = null;
	private TextView submitBtn = null;

	/**
	 * 0 when the extra is absent; 1, 2 and 3 choose the labels in initLabelByAction and the
	 * request fields in doSubmit.
	 */
	private int action;//行为
	private Pattern pattern1 = Pattern.compile("[0-9]");
	private Pattern pattern2 = Pattern.compile("[a-z]");
	private Pattern pattern3 = Pattern.compile("[A-Z]");
	/**
	 * Matches one punctuation character from an ASCII set or a full-width set; each of the four
	 * patterns adds at most one to levelNum.
	 */
	private Pattern pattern4 = Pattern.compile("[`~!@#$^&*()_=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]");

	/**
	 * Passed to the ModifyPwdRequest constructor for every action; phone is attached only when
	 * action is 3.
	 */
	private String verifyCode = null;
	private String phone = null;
	
	private View backViewBtn = null;
	
	/**
	 * Number of character classes found, from 0 to 4. It is written only by showPwdLeveleView when
	 * the length is 8 to 20, and checkPwd reads it without recomputing it.
	 */
	private int levelNum = 0; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		action = getIntent().getIntExtra("action", 0);
		verifyCode = getIntent().getStringExtra("verifyCode");
		phone = getIntent().getStringExtra("phone");
		
		initUI();
	}
	
	public boolean canBack(){
		// The && short-circuits, so when pwd_edit returns true the call on pwd2_edit is skipped
		// and back is refused.
		return !pwd_edit.hideSafeInputKeyboard() && !pwd2_edit.hideSafeInputKeyboard();
	}
	
	public void onBackPressed() {
		if (canBack()) {
			super.onBackPressed();
		}
	};
	
	private void initUI(){
		nav_title = ViewUtil.initActionBar(ModifyPwdActivity.this, "");
		nav_title.setTitle(R.string.account_modify_mobile);
		backViewBtn = nav_title.addLeftBackView();
        right_label = (TextView) findViewById(R.id.right_label);
        pwd_label = (TextView) findViewById(R.id.pwd_label);
        pwd_edit = (InputView) findViewById(R.id.pwd_edit);
        pwd_level_view = (PwdLevelView) findViewById(R.id.pwd_level_view);
        pwd2_edit = (InputView) findViewById(R.id.pwd2_edit);
        submitBtn = (TextView) findViewById(R.id.submit);
        
        // Only the first field gets this watcher, so the meter and levelNum follow pwd_edit and
        // never pwd2_edit.
        TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				showPwdLeveleView();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		};
        pwd_edit.addInputWatcher(watcher);
        submitBtn.setOnClickListener(this);
        backViewBtn.setOnClickListener(this);
        initLabelByAction();
        // checkPwd and the handler report through mViewHolder, so it must exist before the first
        // submit.
        mViewHolder = new MyViewHolder(this);
	}

	private void initLabelByAction(){
		// With action 0 the title set in initUI and the layout's own labels stay as they are.
		if(action != 0){
			String title = null;
			String rightLabelStr = null;
			String pwdLabelStr = null;
			if(action == 1){
				title = getResources().getString(R.string.account_reset_pwd);
				rightLabelStr = getResources().getString(R.string.account_reset_pwd);
				pwdLabelStr = getResources().getString(R.string.login_pwd);
			}else if(action == 2){
				// Picks the "set" title when no pay password exists yet, and the "reset" title
				// otherwise.
				boolean isPayPwd = Login.getInstance().isPayPwd();
				if(!isPayPwd){
					title = getResources().getString(R.string.set_pay_pwd);
					rightLabelStr = getResources().getString(R.string.set_pay_pwd);
				}else{
					title = getResources().getString(R.string.reset_pay_pwd);
					rightLabelStr = getResources().getString(R.string.reset_pay_pwd);
				}
				pwdLabelStr = getResources().getString(R.string.pay_pwd);
				pwd_edit.setHint(R.string.input_new_pay_pwd);
			}else if(action == 3){
				title = getResources().getString(R.string.find_login_pwd);
				rightLabelStr = getResources().getString(R.string.set_login_pwd);
				pwdLabelStr = getResources().getString(R.string.login_pwd);
			} 
			nav_title.setTitle(title);
			right_label.setText(rightLabelStr);
			pwd_label.setText(pwdLabelStr);
		}
	}
	
	public void showPwdLeveleView(){
		String pwd = pwd_edit.getStringText();
		// Out-of-range lengths hide the meter but leave levelNum at its last value.
		if(pwd == null || pwd.length() < 8 || pwd.length() > 20){
			pwd_level_view.setVisibility(View.GONE);
		}else{
			levelNum = 0;
			Matcher matcher1 = pattern1.matcher(pwd);
			if(matcher1.find()){
				levelNum++;
			}
			Matcher matcher2 = pattern2.matcher(pwd);
			if(matcher2.find()){
				levelNum++;
			}
			Matcher matcher3 = pattern3.matcher(pwd);
			if(matcher3.find()){
				levelNum++;
			}
			Matcher matcher4 = pattern4.matcher(pwd);
			if(matcher4.find()){
				levelNum++;
			}
			pwd_level_view.setVisibility(View.VISIBLE);
			// Worked cases: "abcdefgh" gives 1 and level 0; "abc12345" gives 2 and level 1;
			// "Abc12345" gives 3 and level 2. "%%%%%%%%" matches none of the four sets, so
			// levelNum is 0 and the meter hides.
			if(levelNum >= 3){
				pwd_level_view.setPwdLevel(2);
			}else if(levelNum >= 2){
				pwd_level_view.setPwdLevel(1);
			}else if(levelNum >= 1){
				pwd_level_view.setPwdLevel(0);
			}else{
				pwd_level_view.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The back view is matched by reference rather than by id.
		if(v == backViewBtn){
			finish();
		}else{
			switch (v.getId()) {
			case R.id.submit:
				doSubmit();
				break;
	
			default:
				break;
			}
		}
	}
	
	private void doSubmit(){
		String pwd = pwd_edit.getStringText();
		// checkPwd shows its own message on failure, so the empty branch just ends the submit.
		if(!checkPwd(pwd)){
		}else{
			String pwd2 = pwd2_edit.getStringText();
			if(!checkPwd(pwd)){
			}else{
				if(!pwd.equals(pwd2)){
					mViewHolder.showMsg("两次密码输入不一致");
				}else{
					// The action decides which password field the request carries: a login
					// password for 1 and 3, a pay password for 2.
					ModifyPwdRequest modifyPwdRequest = new ModifyPwdRequest(action, verifyCode);
					if(action == 1){
						modifyPwdRequest.setNewPwd(pwd);
					}else if(action == 2){
						modifyPwdRequest.setNewPayPwd(pwd);
					}else if(action == 3){
						modifyPwdRequest.setNewPwd(pwd);
						modifyPwdRequest.setPhone(phone);
					}
					// mHandler dismisses this dialog when the reply arrives, for both success and
					// failure.
					progressdialog.show();
					MessageCenter.getInstance().sendMessage(modifyPwdRequest);
				}				
			}
		}
	}

	/**
	 * 校验密码
	 */
	private boolean checkPwd(String pwd){
		boolean result = false;
		// The checks run in order (empty, length 8 to 20, then levelNum of at least 2), and only
		// the first failure is shown. For example, "abcdefgh" fails on strength, while "abcdefg1"
		// passes.
		if(CommonUtils.isNull(pwd)){
			mViewHolder.showMsg("密码不能为空");
		}else{
			if(pwd.length() < 8 || pwd.length() > 20){
				mViewHolder.showMsg("密码长度不正确");
			}else{
				if(levelNum < 2){
					mViewHolder.showMsg("密码强度不够，请重新设置");
				}else{
					result = true;
				}
			}
		}
		return result;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressdialog.dismiss();
			switch (msg.what) {
			case 1:
				// After a password is set by phone (action 3), the stored unlock time on User is
				// cleared.
				if (action == 3) {
					User.clearUnLockTime();
				}
				// Code 1 is the value that onConfirm checks to go on to login.
				alertCancelableMsgByCode((String) msg.obj, 1);
				break;
			case 2:
				mViewHolder.showMsg((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 修改密码回调
	 */
	private IListener<ModifyPwdResponse> modifyPwdResListener = new IListener<ModifyPwdResponse>() {

		public void onEventMainThread(ModifyPwdResponse response) {
			// Null replies are dropped; the rest are logged before handling.
			if(response!=null){
				LogUtil.i(TAG, response.toString());
				onMessage(response);
			}
		}

		@Override
		public void onMessage(ModifyPwdResponse response) {
			parseModifyPwdResponse(response);
		}
	};
	
	/**
	 * 处理修改密码返回
	 */
	protected void parseModifyPwdResponse(ModifyPwdResponse response){
		// Every result is posted to mHandler instead of touching views here, so dialog and message
		// work runs on the handler's thread.
		if(!response.isRequestSuccess()){
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
		}else{
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = "修改成功";
			mHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void onConfirm(int msgCode) {
		// Only the success dialog, raised with code 1, leads to the login jump and the RESULT_OK
		// finish.
		if (msgCode == 1) {
			JumpToLoginMessage msg = new JumpToLoginMessage(this ,true);
			MessageCenter.getInstance().sendMessage(msg);
			finishActivityAndSetResultOK(new Intent());
		}
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(modifyPwdResListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The check stops a second registration when onResume runs again after a pause.
		if(!MessageCenter.getInstance().isRegistered(modifyPwdResListener)){
			MessageCenter.getInstance().registListener(
					modifyPwdResListener);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy; the override also calls super.unRegistListener before
		// dropping the reply listener.
		unRegistListener();
	}
	
	class MyViewHolder extends BaseViewHolder {

		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {
			
		}
		
	}
}
