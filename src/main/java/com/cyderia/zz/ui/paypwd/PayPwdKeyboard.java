/*
 * Custom numeric keypad shown in a popup at the bottom of the screen in place of the system
 * keyboard, collecting up to six digits for a payment password. Key presses from
 * PayPwdKeyboardLayout update payPwd, and every visible change goes through mHandler: message 0
 * redraws the EditText (masked or plain), 1 scrolls the ScrollView's first child so the field sits
 * above the keypad, and 2 dismisses the popup. Focus or touch on the EditText opens the popup;
 * losing focus or pressing OK closes it.
 */
package com.cyderia.zz.ui.paypwd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.evveria.app.R;

public class PayPwdKeyboard extends PopupWindow {
	private Context mContext;
	private EditText mEditText;
	private PayPwdKeyboardLayout mLayoutView;
	private WindowManager wm;
	private int screenHeight;
	private int editBottom;
	private int boardHeight;
	private int boardTop;
	private boolean isPwdHide = true;
	private String payPwd = "";
	private ViewGroup editParent;
	private PayPwdWindowListener mListener;
	//事件监听器
	public interface PayPwdWindowListener{
		void onClickOk();
	}
	public void addPayPwdWindowListener(PayPwdWindowListener mListener){
		this.mListener=mListener;
	}
	private ScrollView mScrollView;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (!isPwdHide) {
					mEditText.setText(payPwd);
				} else {
					setHidePwd();
				}
				break;
			case 1:
				// 向上移
				if (mScrollView != null) {
					editParent = (ViewGroup) mScrollView.getChildAt(0);
					// Moves the content up by the overlap: for example, boardTop 1320 and
					// editBottom 1400 scroll it by 80 px. resetLayout undoes this with scrollTo(0,
					// 0).
					editParent.scrollBy(0, editBottom - boardTop);
				}
				break;
			case 2:
				hide();
				break;
			default:
				break;
			}
		}
	};
	private PayPwdKeyboardLayout.keyboardLayoutListener mLayoutListener = new PayPwdKeyboardLayout.keyboardLayoutListener() {
		@Override
		public void keyPressed(int position) {
			// An emptied field resets the buffer, which keeps payPwd in step with text cleared
			// elsewhere.
			if (TextUtils.isEmpty(mEditText.getText().toString())) {
				payPwd = "";
			}
			if (payPwd.length() < 6) {
				// Positions follow the key array in PayPwdKeyboardLayout: 0 to 8 are the digits 1
				// to 9 and 10 is the digit 0. Digits pressed after six are dropped.
				if (position < 9) {
					payPwd += (position + 1);
				}
				if (position == 10) {
					payPwd += 0;
				}
			}
			// DEL key
			if(position==11&&payPwd.length()>0){
				payPwd = payPwd.substring(0, payPwd.length() - 1);
			}
			// OK key
			if(position==9){
				mHandler.sendEmptyMessage(2);
				if(mListener!=null){
					mListener.onClickOk();
				}
			}
			// Every key press ends with a redraw request, the OK key included.
			Message msg = Message.obtain(mHandler, 0, payPwd);
			msg.sendToTarget();
		}
	};

	public PayPwdKeyboard(Context context, EditText mEditText) {
		this.mContext = context;
		this.mEditText = mEditText;
		hideSystemKeyboard();
		initUI();
		// 滚动监听
		mEditText.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						if (PayPwdKeyboard.this.isShowing()) {
							expandLayout();
						}
					}
				});
	}

	private void setHidePwd() {
		String hideText = "";
		// One bullet plus a space per digit, so three digits display as "● ● ● ".
		for (int i = 1; i <= payPwd.length(); i++) {
			hideText += "● ";
		}
		mEditText.setText(hideText);
	}

	private void initUI() {
		mLayoutView = new PayPwdKeyboardLayout(mContext);
		mLayoutView.setOnkeyboardListener(mLayoutListener);
		setContentView(mLayoutView);
		setOutsideTouchable(false);
		setFocusable(false);
		DisplayMetrics metric = new DisplayMetrics();
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		setWidth(width);
		mLayoutView.measure(0, 0);
		boardHeight = mLayoutView.getMeasuredHeight()*4;
		setHeight(boardHeight);
		setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		setAnimationStyle(R.style.SafeInputKeyboardAnimation);
		// 弹窗
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					show();
				} else {
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		// No Focus,No onFocusChangeListener
		mEditText.setOnTouchListener(new View.OnTouchListener() {
			// Touch opens the popup even when focus does not change; returning false lets the
			// EditText still handle the touch.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				show();
				return false;
			}
		});
	}

	public void hide() {
		if (isShowing()) {
			resetLayout();
			dismiss();
		}
	}

	public void show() {
		if (!isShowing()) {
			showAtLocation(mEditText.getRootView(), Gravity.BOTTOM, 0, 0);
			expandLayout();
		}
	}

	public void hideSystemKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		// TYPE_NULL stops the system keyboard from opening for this field when it gains focus
		// later.
		mEditText.setInputType(InputType.TYPE_NULL);
	}

	public void setPwdHide(boolean isPwdHide) {
		this.isPwdHide = isPwdHide;
		mHandler.sendEmptyMessage(0);
	}
	public String getPayPwd() {
		return payPwd;
	}
	public void expandLayout() {
		if (isShowing()) {
			// The popup is anchored to the bottom, so its top edge is the screen height minus
			// boardHeight. A scroll request is sent only when the field's bottom falls below that
			// line.
			screenHeight = wm.getDefaultDisplay().getHeight();
			boardTop = screenHeight - boardHeight;
			int[] location = new int[2];
			mEditText.getLocationOnScreen(location);
			editBottom = location[1] + mEditText.getHeight();
			if (editBottom > boardTop) {
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	public void resetLayout() {
		if (editParent != null) {
			editParent.scrollTo(0, 0);
		}
	}

	public void setScrollView(ScrollView ScrollView) {
		this.mScrollView = ScrollView;
	}
}
