/*
 * A RelativeLayout that hosts a KeyboardView and three XML keyboards (letters, numbers, symbols),
 * showing the letter board first. abcSwitch, numSwitch and capsLock either change which keyboard
 * is shown or rewrite the letter keys in place. isAbc, isNum and mIsUpperStatus remember the
 * current mode. A bottom padding is added when the device reports an on-screen navigation bar.
 */
package com.cyderia.zz.ui.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyderia.zz.ViewUtil;
import com.evveria.app.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class SafeInputKeyboardLayout extends RelativeLayout {
	private Context mContext = null;
	protected KeyboardView mKeyboardView = null;
	
	private Keyboard mAbcKeyboard = null;
	private Keyboard mNumKeyboard = null;
	private Keyboard mSymKeyboard = null;
	
	/**
	 * True while the letter keys carry uppercase labels and codes; capsLock flips it.
	 */
	public boolean mIsUpperStatus = false;
	
	private boolean isAbc = true;
	private boolean isNum = true;
	
	
	public SafeInputKeyboardLayout(Context context) {
		super(context);
		mContext = context;
		initUI(null);
	}
	
	public SafeInputKeyboardLayout(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initUI(attr);
	}
	
	public void setOnKeyActionListener(KeyboardView.OnKeyboardActionListener listener) {
		mKeyboardView.setOnKeyboardActionListener(listener);
	}
	
	private void initUI(AttributeSet attr) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		
		LayoutInflater.from(mContext).inflate(R.layout.view_safeinputkeyboardview, this);
		mAbcKeyboard = new Keyboard(mContext, R.xml.qwerty);
		mNumKeyboard = new Keyboard(mContext, R.xml.symbols);
		mSymKeyboard = new Keyboard(mContext, R.xml.symbols_shift);
		mKeyboardView = (KeyboardView) findViewById(R.id.view_safeinputkeyboardview_keyboardview);
		try {
			if (checkDeviceHasNavigationBar(mContext)) {
				// 40 dp of bottom padding keeps the keys above the navigation bar.
				mKeyboardView.setPadding(0, 0, 0, ViewUtil.dip2px(getContext(), 40));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mKeyboardView.setKeyboard(mAbcKeyboard);
		mKeyboardView.setEnabled(false);
		// Key preview popups are off, so pressed keys show no enlarged character.
		mKeyboardView.setPreviewEnabled(false);
	}

	/**
	 * Toggles between letters and numbers and resets isNum, so the next numSwitch goes to symbols.
	 * Trace from the start: abcSwitch shows numbers, numSwitch shows symbols, numSwitch shows
	 * numbers again, and abcSwitch returns to letters.
	 */
	public void abcSwitch() {
		isNum = true;
		if (isAbc) {
			isAbc = false;
			mKeyboardView.setKeyboard(mNumKeyboard);
		} else {
			isAbc = true;
			mKeyboardView.setKeyboard(mAbcKeyboard);
		}
	}

	/**
	 * Toggles between numbers and symbols, whichever board is currently shown.
	 */
	public void numSwitch() {
		if (isNum) {
			isNum = false;
			mKeyboardView.setKeyboard(mSymKeyboard);
		} else {
			isNum = true;
			mKeyboardView.setKeyboard(mNumKeyboard);
		}
	}
	
	//设备是否有虚拟导航栏
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// The framework's config_showNavigationBar resource gives the default. A system property
		// read by reflection overrides it: "1" means no bar and "0" means a bar. Any reflection
		// failure is ignored, and the resource value is kept.
		int id = rs.getIdentifier("config_showNavigationBar", "bool",
				"android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
					"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;

	}
	
	/**
	 * Rewrites the letter board's keys in place. The shift key, code -1 (Keyboard.KEYCODE_SHIFT),
	 * swaps its icon. Each letter key changes its label case and shifts its code by 32, the ASCII
	 * gap between cases; for example, 'a' 97 becomes 'A' 65. Setting the keyboard again makes the
	 * view redraw the changed keys, and the letter board is always left on screen.
	 */
	public void capsLock() {
		List<Keyboard.Key> keylist = mAbcKeyboard.getKeys();
		if (mIsUpperStatus) {
			mIsUpperStatus = false;
			for(Keyboard.Key key : keylist) {
				if(key.codes!=null&&key.codes.length>0&&key.codes[0]==-1){// -1是shift键的值
					key.icon = mContext.getResources().getDrawable(R.drawable.ic_keyboard_caps_off);
				} else if(key.label != null && isAbcChar(key.label.toString())) {
					key.label = key.label.toString().toLowerCase(Locale.US);// 都变为小写字母
					key.codes[0] = key.codes[0] + 32;// 在大写字母值基础上+32
				} 
				
			}
		} else{
			mIsUpperStatus = true;
			for(Keyboard.Key key : keylist) {
				if(key.codes!=null&&key.codes.length>0&&key.codes[0]==-1){// -1是shift键的值
					key.icon = mContext.getResources().getDrawable(R.drawable.ic_keyboard_caps_on);
				} else if(key.label != null && isAbcChar(key.label.toString())) {
					key.label = key.label.toString().toUpperCase(Locale.US);
					key.codes[0] = key.codes[0] - 32;
				} 
			}
		}
		mKeyboardView.setKeyboard(mAbcKeyboard);
	}
	
	/**
	 * True when the lowercased label occurs in the alphabet string, so single letters of either
	 * case pass.
	 */
	private boolean isAbcChar(String str){
		String wordstr="abcdefghijklmnopqrstuvwxyz";
		return wordstr.indexOf(str.toLowerCase(Locale.US)) > -1;
	}
}
