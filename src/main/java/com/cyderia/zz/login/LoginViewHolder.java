/*
 * Holds the login layout's widgets for LoginActivity, loading the layout into the activity and
 * sending every click back to it. The activity works through identity checks and input getters.
 * The login button is enabled only when not locked and the name has at least 1 character and the
 * password at least 6; this is rechecked on every edit. refreshVcode shows the code row and starts
 * a thread that downloads the code image for the typed name and posts it to the UI thread.
 * lastUserName is recorded each time the name is read, and it lets the name watcher hide the code
 * row when the name is changed and show it again when the name is restored.
 */
package com.cyderia.zz.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyderia.material.views.ButtonFlat;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.ui.input.AutoInputEditText;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class LoginViewHolder extends BaseViewHolder {
	// 有验证码的布局
	private RelativeLayout login_vcode_container;
	// 验证码输入框
	private InputView login_vcode_edit;
	// 验证码图片
	private ImageView login_vcode_img;
	// 验证码下面的线
	private View login_vcode_line;

	private ButtonFlat toregst;

	/**
	 * 最小用户名长度
	 */
	private static final int MIN_USERNAME_LEN = 1;
	
	/**
	 * 最小密码长度
	 */
	private static final int MIN_PASSWORD_LEN = 6;

	/**
	 * 登陆界面Activity
	 */
	private LoginActivity mLoginActivity = null;
	/**
	 * 导航条
	 */
	private NavigationBar mNavigationBar = null;
	
	/**
	 * 返回按钮
	 */
	private View mBackBtn = null;
	
	/**
	 * 用户名输入框
	 */
	private AutoInputEditText mUserNameInput = null;
	public AutoInputEditText getmUserNameInput() {
		return mUserNameInput;
	}
	public void setmUserNameInput(AutoInputEditText mUserNameInput) {
		this.mUserNameInput = mUserNameInput;
	}

	/**
	 * 密码输入框
	 */
	private InputView mPasswordInput = null;
	
	public InputView getmPasswordInput() {
		return mPasswordInput;
	}
	public void setmPasswordInput(InputView mPasswordInput) {
		this.mPasswordInput = mPasswordInput;
	}
	public void resumeClear(){
		// The text is cleared while lastUserName still holds the old name. So the watcher sees a
		// change, unless the old name was empty, and hides the code row and turns isVerfyCode off.
		getmUserNameInput().setText("");
		getmPasswordInput().setText("");
		// Null stops the watcher from toggling the code row until the name is read again.
		lastUserName = null;
	}
	/**
	 * 登陆按钮
	 */
	private Button mLoginButton = null;
	
	/**
	 * 是否已锁定登录
	 */
	private boolean mLockedLogin = false;
	private ButtonFlat mForgetPassword = null;
	
	LoginViewHolder(LoginActivity activity) {
		super(activity);
		mLoginActivity = activity;
		// Loads the layout into the activity, so the holder must be created before any widget is
		// used.
		initUI();
	}
	
	void disableBack() {
		mBackBtn.setVisibility(View.GONE);
	}
	// 登陆是否需要验证码状态
	private boolean isVerfyCode = false; 
	private String lastUserName = null;
	/***
	 * 获得输入的用户名
	 * @return 输入的用户名
	 */
	String getInputUserName() {
		// Every call moves the name the code row is tied to, including the calls from refreshVcode
		// and from sending a login.
		lastUserName = mUserNameInput.getText().toString();
		return lastUserName;
	}
	
	String getInputPassword() {
		return mPasswordInput.getStringText();
	}
	
	boolean isLoginButton(View v) {
		return mLoginButton == v;
	}
	
	boolean isBackBtn(View v) {
		return v == mBackBtn;
	}
	public boolean isVerfyCode() {
		return isVerfyCode;
	}
	public void setIsVerfyCode(boolean isVerfyCode) {
		this.isVerfyCode = isVerfyCode;
	}
	@Override
	protected void onActivityDestorying() {
		if (mUserNameInput != null) {
			mUserNameInput.clearFocus();
		}
		if (mPasswordInput != null) {
			mPasswordInput.clearFocus();
			mPasswordInput.dismissKeyboard();
		}
	}
	
	
	public boolean isForgetPassword(View v){
		return v== mForgetPassword;
	}
	
	public boolean isGetVCode(View v){
		return v== login_vcode_img;
	}
	public void refreshVcode(){
		// Makes the row visible but does not set isVerfyCode; callers set that flag themselves.
		login_vcode_container.setVisibility(View.VISIBLE);
		login_vcode_line.setVisibility(View.VISIBLE);
		String userName= getInputUserName();
		// Each call starts its own thread, and whichever thread posts its result last sets the
		// image.
		new GetVcodeThread(userName).start();
	}
	public String getVcode(){
		return login_vcode_edit.getStringText();
	}
	private void initUI() {
		mLoginActivity.setContentView(R.layout.activity_login);
		mNavigationBar=ViewUtil.initActionBar(mLoginActivity, "登陆");
		mNavigationBar.setTitle(R.string.login);
		mBackBtn = mNavigationBar.addLeftBackView();
		mBackBtn.setOnClickListener(mLoginActivity);
		
		mUserNameInput = (AutoInputEditText) mLoginActivity.findViewById(R.id.login_username);
		mUserNameInput.setResource("LOGIN");
		mUserNameInput.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButtonStatus();
				String mUserName=mUserNameInput.getText().toString();
				// Example: after "alice" was sent, typing "alicex" hides the row and clears the
				// flag, and deleting back to "alice" shows the row and sets the flag again.
				if(lastUserName != null){
					if (!lastUserName.equals(mUserName)) {
						login_vcode_container.setVisibility(View.GONE);
						login_vcode_line.setVisibility(View.GONE);
						setIsVerfyCode(false);
					} else {
						login_vcode_container.setVisibility(View.VISIBLE);
						login_vcode_line.setVisibility(View.VISIBLE);
						setIsVerfyCode(true);
					}
				}
				
			}
			
		});
		
		mPasswordInput = (InputView) mLoginActivity.findViewById(R.id.login_password);
		mPasswordInput.addInputWatcher(mInputWatcher);
		
		mLoginButton = (Button) mLoginActivity.findViewById(R.id.login_button);
		mLoginButton.setOnClickListener(mLoginActivity);
		// Stays disabled until the watchers see enough input.
		mLoginButton.setEnabled(false);
		login_vcode_container = (RelativeLayout) mLoginActivity.findViewById(R.id.login_vcode_container);
		login_vcode_edit= (InputView) mLoginActivity.findViewById(R.id.login_vcode_edit);
		login_vcode_img = (ImageView) mLoginActivity.findViewById(R.id.login_vcode_img);
		login_vcode_line = mLoginActivity.findViewById(R.id.login_vcode_line);
		mForgetPassword= (ButtonFlat) mLoginActivity.findViewById(R.id.login_forgetpassword);
		mForgetPassword.setOnClickListener(mLoginActivity);
		
		toregst= (ButtonFlat) mLoginActivity.findViewById(R.id.toregst);
		toregst.setOnClickListener(mLoginActivity);
		login_vcode_img.setOnClickListener(mLoginActivity);
		// Hides the back button on every construction, before the activity checks its own flag.
		disableBack();
		CheckBox showPass = (CheckBox) mLoginActivity.findViewById(R.id.showpass);
		showPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box shows the password in plain text, and unchecking hides it.
				mPasswordInput.setPassShow(isChecked);
			}
		});
	}
	
	public ButtonFlat getToregst() {
		return toregst;
	}
	void hideSafeKeyboard() {
		if (mPasswordInput != null) {
			mPasswordInput.hideSafeInputKeyboard();
		}
	}
	
	/**
	 * 解锁登陆按钮
	 */
	void unLockLogin() {
		mLockedLogin = false;
		mLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLoginActivity.getResources().getDimension(R.dimen.common_fs_page_button));
		mLoginButton.setText(mLoginActivity.getString(R.string.login));
		updateLoginButtonStatus();
	}
	
	/***
	 * 文字变化监听器
	 */
	private TextWatcher mInputWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			updateLoginButtonStatus();
		}
	};
	
	private void updateLoginButtonStatus() {
		// A locked login overrides the length rules.
		if (mLockedLogin) {
			mLoginButton.setEnabled(false);
		} else {
			int usernameLen = mUserNameInput.getText().toString().length();
			int passwordLen = mPasswordInput.getTextLength();
			// Example: name "a" (1) and a 5-character password leave the button disabled; the
			// sixth password character enables it.
			if (usernameLen >= MIN_USERNAME_LEN && passwordLen >= MIN_PASSWORD_LEN) {
				mLoginButton.setEnabled(true);
			} else {
				mLoginButton.setEnabled(false);
			}
		}
	}


	 /** 
     * 从指定的网络地址加载图片
     * @param imgPath 网络地址 
     * @return 加载成功：返回图片bitmap对象/加载失败：返回null 
     */  
    private Bitmap loadImageFromNet(String imgPath) {  
        // Runs on the caller's thread, here GetVcodeThread, so the network read stays off the UI
        // thread.
        InputStream is = null;
        Bitmap bitmap = null;
        try {  
            URL url = new URL(imgPath);  
            is = url.openStream();  
            bitmap = BitmapFactory.decodeStream(is);  
            // Set to null after closing so the finally block does not close the stream a second
            // time; any failure leaves bitmap null.
            is.close();
            is = null;
        } catch (Exception e) {  
        	e.printStackTrace();
        } finally {
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
        return bitmap;  
    }  
    
    class GetVcodeThread extends Thread {
    	private String userName;
    	public GetVcodeThread(String userName) {
    		try {
				// Encoded so the name fits the query string, for example a space becomes "+". If
				// UTF-8 is unavailable, the raw name is used.
				this.userName = URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				this.userName = userName;
				e.printStackTrace();
			}
    	}
    	
    	@Override
    	public void run() {
    		// Server address plus the verification-code path, with the encoded name as the query
    		// value.
    		final Bitmap bitmap = loadImageFromNet(AppConfig.getSerVerIp()+ "/login/getVerifyCode?userName="+userName);
    		mLoginActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// The bitmap is null when the download failed, and that clears the image.
					login_vcode_img.setImageBitmap(bitmap);
				}
    		});
    	}
    }
}
