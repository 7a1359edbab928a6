/*
 * A compound input field that inflates an EditText with a clear button and reads its hint, pixel
 * text size, left icon, secure-input flag and clear-button visibility from XML attributes. When
 * the secure flag is set, it binds a SafeInputKeyboard popup. That popup drives the field through
 * the package-private methods below (touch and focus listeners, input type, selection, text) and
 * calls expandLaout and shrinkLaout when it shows or hides. Those two methods only act after
 * setScrollViewAndPlaceholdKeyboard has supplied the enclosing ScrollView and a placeholder view.
 */
package com.cyderia.zz.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

/**
 * 安全输入框控件(负责UI处理以及与父容器(布局)间的通信)
 * 作用:替换EditText,同时可以绑定系统和自定义安全键盘
 * 
 */
public class InputView extends LinearLayout {
	private Context mContext = null;
	private EditText mEditText = null;
	private View mDelView = null;
 
	private SafeInputKeyboard mKeyboard = null;

	/**
	 * Attached to the delete view in initUI; it empties the field's text.
	 */
	private OnClickListener mDelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mEditText != null) {
				mEditText.setText("");
			}
		}
	};
	
	// 可能嵌在ScrollView里，缓存scrollview实例
	private ScrollView mScrollView = null;
	private View mPlaceHoldKeyboard = null;
	

	public InputView(Context context) {
		super(context);
		mContext = context;
		initUI(null);
	}

	public InputView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initUI(attr);
	}

	public View getmDelView() {
		return mDelView;
	}

	public void setmDelView(View mDelView) {
		this.mDelView = mDelView;
	}

	public void addInputWatcher(final TextWatcher watcher) {
		mEditText.addTextChangedListener(watcher);
	}

	public void setText(String text) {
		mEditText.setText(text);
	}

	public String getStringText() {
		return (mEditText.getText() != null) ? mEditText.getText().toString() : "";
	}

	public int getTextLength() {
		return (mEditText.getText() != null) ? mEditText.getText().length() : 0;
	}

	/**
	 * Dismisses the popup and drops this view's reference to it, so hideSafeInputKeyboard returns
	 * false afterwards.
	 */
	public void dismissKeyboard() {
		if (mKeyboard != null) {
			mKeyboard.dismiss();
			mKeyboard = null;
		}
	}

	public void setHint(int resId) {
		if (mEditText != null) {
			mEditText.setHint(resId);
		}
	}

	/**
	 * true shows the characters as a visible password; false masks them.
	 */
	public void setPassShow(boolean visiable) {
		if (visiable) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	private void initUI(AttributeSet attr) {
		LayoutInflater.from(mContext).inflate(R.layout.view_inputview, this);

		mEditText = (EditText) findViewById(R.id.view_inputview_edit);

		mDelView = findViewById(R.id.view_inputview_del);
		mDelView.setOnClickListener(mDelListener);

		if (attr != null) {
			// Attributes are read by index into the InputView styleable: 0 hint, 1 text size, 2
			// left icon, 3 secure-input flag, 4 clear-button visibility.
			TypedArray tArray = mContext.obtainStyledAttributes(attr, R.styleable.InputView);
			String hintText = tArray.getString(0);
			mEditText.setHint(hintText);

			// text size in pixels
			float textSize = tArray.getDimension(1, 20);
			// Applied as pixels so the dimension, which defaults to 20, is not scaled a second
			// time.
			mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			int leftIconResId = tArray.getResourceId(2, 0);
			if (leftIconResId != 0) {
				Drawable leftIcon = mContext.getResources().getDrawable(leftIconResId);
				mEditText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
			}

			boolean safeInput = tArray.getBoolean(3, false);
			if (safeInput) {
				// setRawInputType keeps the password input class without touching the text
				// transformation, and the popup then takes over the EditText's touch and focus
				// handling.
				mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mKeyboard = new SafeInputKeyboard(mContext);
				mKeyboard.bindEvokeInputView(this);
			}

			boolean isdel = tArray.getBoolean(4, true);
			if (!isdel) {
				mDelView.setVisibility(View.GONE);
			}

			// The TypedArray is returned for reuse here, so no attribute can be read after this
			// line.
			tArray.recycle();
		}
	}

	public void setScrollViewAndPlaceholdKeyboard(ScrollView scrollView, View placeHoldKeyboard) {
		mScrollView = scrollView;
		mPlaceHoldKeyboard = placeHoldKeyboard;
	}

	/**
	 * Returns true only when the popup was showing and has just been hidden.
	 */
	public boolean hideSafeInputKeyboard() {
		boolean isKeyBoradShow = false;
		if (mKeyboard != null && mKeyboard.isShowing()) {
			mKeyboard.hide();
			isKeyBoradShow = true;
		}
		return isKeyBoradShow;
	}

	/**
	 * Pushes content up when the field would sit under the keyboard. The overlap is the field's
	 * on-screen bottom minus the keyboard top, where the keyboard top is the second entry of the
	 * device pixel size minus keyboardHeight. Example: a height of 1920, a 600 keyboard and a
	 * field bottom at 1500 give 1500 − 1320 = 180. The placeholder then becomes INVISIBLE, taking
	 * up space, and the ScrollView scrolls by 180. The do/while(false) lets the early checks break
	 * out.
	 */
	void expandLaout(int keyboardHeight) {
		do {
			if (mScrollView == null || mPlaceHoldKeyboard == null) {
				break;
			}

			int[] inputLoc = new int[2];
			getLocationOnScreen(inputLoc);

			if (inputLoc.length <= 1) {
				break;
			}

			int inputBottom = inputLoc[1] + getMeasuredHeight();
			int keyboardTop = CommonUtils.getDeviceWidthAndHeightWithPixel()[1] - keyboardHeight;
			final int cha = inputBottom - keyboardTop;
			if (cha > 0) {
				mPlaceHoldKeyboard.setVisibility(View.INVISIBLE);
				// Posted so the scroll runs on a later pass, after the placeholder's visibility
				// change has had a chance to be laid out.
				mScrollView.post(new Runnable() {

					@Override
					public void run() {
						mScrollView.scrollBy(0, cha);
					}
				});
			}
		} while (false);
	}

	void shrinkLaout() {
		do {
			if (mScrollView == null || mPlaceHoldKeyboard == null) {
				break;
			}
			
			// 收起安全键盘时，隐藏占位控件即可
			mPlaceHoldKeyboard.setVisibility(View.GONE);
		} while (false);
	}
	
	void setEditTextOnTouchListener(OnTouchListener l) {
		mEditText.setOnTouchListener(l);
	}
	
	/**
	 * Calls the EditText's own touch handling directly, bypassing any touch listener set through
	 * setEditTextOnTouchListener.
	 */
	void onExitTextTouchEvent(MotionEvent event) {
		mEditText.onTouchEvent(event);
	}

	void setOnEditTextFocusChangeListener(OnFocusChangeListener l) {
		mEditText.setOnFocusChangeListener(l);
	}

	void hideSystemKeyboard() {
		SystemDefaultKeyboardUtils.collapse(mContext, mEditText);
	}

	int getInputType() {
		return mEditText.getInputType();
	}

	void setInputType(int type) {
		mEditText.setInputType(type);
	}

	void setSelection(int index) {
		mEditText.setSelection(index);
	}

	Editable getText() {
		return mEditText.getText();
	}
	
	int getSelectionStart() {
		return mEditText.getSelectionStart();
	}

	public void setSafeInputKeyboardVisibiltyChangedListener(SafeInputKeyboardVisibiltyChangedListener l) {
	}
}
