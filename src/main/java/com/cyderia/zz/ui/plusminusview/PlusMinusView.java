/*
 * Quantity stepper: the minus and plus images change the integer in an EditText, clamped to a
 * floor of zero and to optional min and max bounds. Every text change, whether typed or set by
 * code, is parsed by the watcher and forwarded to OnPlusOrMinusListener, so both setValue and the
 * buttons notify it.
 */
package com.cyderia.zz.ui.plusminusview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evveria.app.R;

public class PlusMinusView extends LinearLayout implements View.OnClickListener {
	private Context mContext = null;
	private ImageView mLeft = null;
	private ImageView mRight = null;
	private EditText mInput = null;
	private OnPlusOrMinusListener mOnPlusOrMinus = null;
	private int max = 0;
	private int min = 0;
	
	public PlusMinusView(Context context) {
		super(context);
		mContext = context;
		initUI(null);
	}
	public PlusMinusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI(attrs);
	}
	private void initUI(AttributeSet attrs) {
		inflate(mContext, R.layout.view_plusminusview, this);
		mLeft = (ImageView) findViewById(R.id.left);
		mRight = (ImageView) findViewById(R.id.right);
		mInput = (EditText) findViewById(R.id.input);
		mInput.addTextChangedListener(mInputWatcher);
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
	}
	public void setValue(int value) {
		mInput.setText(String.valueOf(value));
	}
	public void setOnPlusOrMinus(OnPlusOrMinusListener onPlusOrMinus) {
		mOnPlusOrMinus = onPlusOrMinus;
	}
	public interface OnPlusOrMinusListener {
		public void onValue(int value);
	}
	/**
	 * Text that isn't an integer, including empty text, reads as 0.
	 */
	public int getValue() {
		int currentInt = 0;
		try {
			currentInt = Integer.parseInt(mInput.getText().toString());
		} catch (Exception e) {
		}
		return currentInt;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public void setMin(int min) {
		this.min = min;
	}
	@Override
	public void onClick(View v) {
		// Unparseable text starts from 0, so pressing plus on an empty field gives 1.
		int currentInt = 0;
		try {
			currentInt = Integer.parseInt(mInput.getText().toString());
		} catch (Exception e) {
		}
		if(v==mLeft) {
			currentInt--;
		} else if(v==mRight) {
			currentInt++;
		}
		if(currentInt<0) {
			currentInt=0;
		}
		// The upper cap applies only when max exceeds min, so the default of 0 and 0 leaves it
		// open. For example, with max 10 and min 1, pressing plus on 10 gives 11, which is capped
		// to 10.
		if(max>min && currentInt>max) {
			currentInt=max;
		}
		// This check runs after the zero floor, so a negative min never lowers the result below 0.
		if(currentInt<min) {
			currentInt=min;
		}
		// setText also fires the watcher, so the listener hears this value from there.
		mInput.setText(String.valueOf(currentInt));
	}
	private TextWatcher mInputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Empty or non-numeric text is swallowed, and the listener is not called.
			try {
				int currentInt = Integer.parseInt(mInput.getText().toString());
				if(mOnPlusOrMinus!=null) {
					mOnPlusOrMinus.onValue(currentInt);
				}
			} catch (Exception e) {
			}
		}
	};
	public EditText getmInput() {
		return mInput;
	}
}
