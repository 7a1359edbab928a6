/*
 * A bottom-anchored PopupWindow that holds a SafeInputKeyboardLayout and types into one bound
 * InputView in place of the system keyboard. bindEvokeInputView installs touch and focus listeners
 * on the field; these hide the system keyboard and show this popup. Key presses arrive in onKey
 * and edit the field's Editable at its cursor. show and hide also ask the field to expand or
 * shrink its layout. Only the Context constructor builds the layout, and bindEvokeInputView must
 * run before any key press or show.
 */
package com.cyderia.zz.ui.input;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.cyderia.zz.ViewUtil;
import com.evveria.app.R;

public class SafeInputKeyboard extends PopupWindow {
	/**
	 * Key codes that isInputCharValid rejects, so the space key inserts nothing.
	 */
	private static final int[] INVALID_INPUT_CHAR = new int[] {
		' '
	};
	private Context mContext = null;
	private SafeInputKeyboardLayout mLayoutView = null;
	
	/**
	 * Mirrors the field's focus; a touch opens the popup only when the field already has focus.
	 */
	private boolean mHasFocus = false;
	private InputView mBindedInputView = null;
	private View mBindedRootView = null;
	
	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void swipeUp() {
			
		}

		@Override
		public void swipeRight() {
			
		}

		@Override
		public void swipeLeft() {
			
		}

		@Override
		public void swipeDown() {
			
		}

		@Override
		public void onText(CharSequence text) {
			
		}

		@Override
		public void onRelease(int primaryCode) {
			
		}

		@Override
		public void onPress(int primaryCode) {
			mLayoutView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Dispatches on the key code. Shift, mode change and alt switch layouts, and cancel
			// hides the popup. Delete removes the one character before the cursor and does nothing
			// at position 0; for example, cursor 3 in "abcd" removes "c". Any other code is
			// inserted at the cursor as a single char.
			Editable editableOfBindedInputView = mBindedInputView.getText();
			int start = mBindedInputView.getSelectionStart();
			switch (primaryCode) {
			case Keyboard.KEYCODE_SHIFT:
				mLayoutView.capsLock();
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				mLayoutView.abcSwitch();
				break;
			case Keyboard.KEYCODE_CANCEL:
				hide();
				break;
			case Keyboard.KEYCODE_DELETE:
				if (editableOfBindedInputView != null && editableOfBindedInputView.length() > 0) {
					if (start > 0) {
						editableOfBindedInputView.delete(start - 1, start);
					}
				}
				break;
			case Keyboard.KEYCODE_ALT:
				mLayoutView.numSwitch();
				break;
			default:
				if (isInputCharValid(primaryCode)) {
					editableOfBindedInputView.insert(start, Character.toString((char) primaryCode));
				}
				break;
			}
		}
		
	};
	
	
	public SafeInputKeyboard(Context context) {
		super(context);
		mContext = context;
		initUI();
	}
	
	public SafeInputKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void bindEvokeInputView(InputView evokeInputView) {
		mBindedInputView = evokeInputView;
		mBindedRootView = evokeInputView.getRootView();
		
		// The system keyboard is collapsed and the input type set to TYPE_NULL while the touch
		// reaches the EditText, so the field handles the touch without opening the system
		// keyboard. The original type is then restored and the cursor moved to the end. Returning
		// true consumes the event.
		evokeInputView.setEditTextOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBindedInputView.hideSystemKeyboard();

				int inType = mBindedInputView.getInputType();
				mBindedInputView.setInputType(InputType.TYPE_NULL);
				mBindedInputView.onExitTextTouchEvent(event);
				if (!SafeInputKeyboard.this.isShowing() && mHasFocus) {
					SafeInputKeyboard.this.show();
				}
				mBindedInputView.setInputType(inType);
				mBindedInputView.setSelection(mBindedInputView.getText().length());
				return true;
			}
		});
		
		evokeInputView.setOnEditTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the popup; gaining focus shows it, using the same TYPE_NULL
				// swap as the touch listener.
				mHasFocus = hasFocus;
				if (!hasFocus) {
					SafeInputKeyboard.this.hide();
				} else {
					mBindedInputView.hideSystemKeyboard();
					int inType = mBindedInputView.getInputType();
					mBindedInputView.setInputType(InputType.TYPE_NULL);
					if (!SafeInputKeyboard.this.isShowing()) {
						SafeInputKeyboard.this.show();
					}
					mBindedInputView.setInputType(inType);
					mBindedInputView.setSelection(mBindedInputView.getText().length());
					// After 500 ms the system keyboard is collapsed again and expandLaout is
					// re-run with the popup height, in case either changed after focus arrived.
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							mBindedInputView.hideSystemKeyboard();
							mBindedInputView.expandLaout(getHeight());
						}
						
					}, 500);
				}
			}
		});
	}
	
	/**
	 * The layout is expanded before the popup appears, using the fixed height set in initUI.
	 */
	private void show() {
		mBindedInputView.expandLaout(getHeight());
		// 放在底部显示，x、y轴无偏移
		this.showAtLocation(mBindedRootView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Acts only while showing, so repeated calls do not shrink the layout twice.
	 */
	public void hide() {
		if (isShowing()) {
			mBindedInputView.shrinkLaout();
			this.dismiss();
		}
	}
	
	private void initUI() {
		mLayoutView = new SafeInputKeyboardLayout(mContext);
		mLayoutView.setOnKeyActionListener(mOnKeyboardActionListener);
		setContentView(mLayoutView);
		
		setOutsideTouchable(false);
		// Not focusable, so the bound EditText keeps focus while the popup is shown.
		setFocusable(false);
		
		// 设置PopupWindow的宽、高，需要使用pixel
		setWidth(ViewUtil.getScreenW(mContext));
		// measure(0,0) passes UNSPECIFIED specs, giving the layout's natural height, which becomes
		// the fixed popup height used by show and expandLaout.
		mLayoutView.measure(0,0);
		setHeight(mLayoutView.getMeasuredHeight());
		
		// 设置PopupWindow的背景
		setBackgroundDrawable(mContext.getResources().getDrawable(R.color.keyboard_bg));
		
		setAnimationStyle(R.style.SafeInputKeyboardAnimation);
	}
	
	/**
	 * Linear scan of INVALID_INPUT_CHAR; returns true unless the code is listed.
	 */
	private boolean isInputCharValid(int code) {
		boolean isValid = true;
		for (int i : INVALID_INPUT_CHAR) {
			if (i == code) {
				isValid = false;
				break;
			}
		}
		return isValid;
	}
}
