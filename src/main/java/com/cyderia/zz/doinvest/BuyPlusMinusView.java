/*
 * Provides a minus/plus stepper around a numeric text field whose raw value counts in multiples of
 * singlePrice. Typed text is checked by mInputWatcher, which calls oninValue when the value is not
 * a multiple and onValue otherwise. The buttons step by singlePrice, clamp at min and reject
 * values above max with onOverMaxValue. setValue, getValue, setMax and setMin take units and
 * multiply or divide by singlePrice. Done or Go on the keyboard fires onFinish.
 */
package com.cyderia.zz.doinvest;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

public class BuyPlusMinusView extends LinearLayout implements View.OnClickListener{
	
	private Context mContext = null;
    private View mLeft = null;
    private View mRight = null;
    private EditText mInput = null;
    private OnPlusOrMinusListener mOnPlusOrMinus = null;
    /**
     * Both max and min hold raw field values (units × singlePrice), not units.
     */
    private long max=Long.MAX_VALUE;

	/**
	 * Step size and unit. With 0, the modulo in the watcher and the division in getValue throw
	 * ArithmeticException, which is caught, so there is no callback and getValue returns 0.
	 */
	private long singlePrice=1;
    
    private long min=0;
    public BuyPlusMinusView(Context context) {
        super(context);
        this.mContext = context;
        initUI(null);
    }
    public BuyPlusMinusView(Context context, AttributeSet attrs){
    	super(context,attrs);
        this.mContext = context;
        initUI(attrs);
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
			try{
				// Empty or non-numeric text throws NumberFormatException, which is swallowed, so
				// no callback fires.
				long currentInt = Long.parseLong(mInput.getText().toString());

				// With singlePrice 100, "250" leaves 50, so oninValue is called; "300" calls
				// onValue(300) with the raw number.
				if(mOnPlusOrMinus!=null&&currentInt%singlePrice!=0){
					mOnPlusOrMinus.oninValue();
				}else
				mOnPlusOrMinus.onValue(currentInt);
			}catch(Exception e){		
			}
		}
	};
    
    public EditText getmInput() {
		return mInput;
	}
	public void setmInput(EditText mInput) {
		this.mInput = mInput;
	}
	public long getSinglePrice() {
		return singlePrice;
	}
	public void setSinglePrice(long singlePrice) {
		this.singlePrice = singlePrice;
	}
	private void initUI(AttributeSet attrs) {
        this.inflate(mContext, R.layout.mini_buy, this);
        mLeft = (TextView)findViewById(R.id.left);
        mRight = (TextView)findViewById(R.id.right);
        mInput = (EditText)findViewById(R.id.input);
        mInput.addTextChangedListener(this.mInputWatcher);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done and Go are consumed here; other actions return false, which leaves the
				// default handling.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO){
					if(mOnPlusOrMinus != null) mOnPlusOrMinus.onFinish();
					return true;
				}
				return false;
			}
		});
    }    
    
    public void setValue(long value){
    	// setValue(3) with singlePrice 100 writes "300", which runs the watcher and so reports
    	// onValue(300).
    	mInput.setText(String.valueOf(value*singlePrice));
    }
    public void setOnPlusOrMinus(OnPlusOrMinusListener opm){
    	this.mOnPlusOrMinus = opm;
    }
    
    public int getValue(){
    	int currentInt = 0;
    	try{
    		// Integer division truncates: "350" with singlePrice 100 gives 3. Unparsable text
    		// gives 0.
    		currentInt = (int) (Long.parseLong(mInput.getText().toString())/singlePrice);
    	}catch(Exception e){
    		
    	}
    	return currentInt;
    }
    
    public void setMax(int max){
    	// This multiplies by the current singlePrice, so setSinglePrice must come first. setMax(5)
    	// at price 100 stores 500.
    	this.max = max*singlePrice;
    }
    
    
	
    public void setMin(int min){
    	this.min = min*singlePrice;
    }
    
	@Override
	public void onClick(View v) {
		// Unparsable or empty text counts as 0, so plus on an empty field yields singlePrice.
		long currentInt = 0;
		try{
			currentInt = Long.parseLong(mInput.getText().toString());
		}catch(Exception e){
			
		}
		if(v == mLeft){
			currentInt -=singlePrice;
		}else if(v == mRight){
			currentInt += singlePrice;
		}
		
		// Below min clamps to min (0 unless set), so minus at "50" with singlePrice 100 gives 0. Above max the
		// text stays and onOverMaxValue fires, as with plus at 500 when max is 500.
		if(currentInt < min) currentInt = min;
		if(max >= currentInt){
			// The watcher is detached while setting the text, so a button step reports onValue
			// once, directly, without the multiple check.
			mInput.removeTextChangedListener(this.mInputWatcher);
			mInput.setText(String.valueOf(currentInt));
			mInput.addTextChangedListener(this.mInputWatcher);
			if(mOnPlusOrMinus != null) mOnPlusOrMinus.onValue(currentInt);
		}else{
			if(mOnPlusOrMinus != null) mOnPlusOrMinus.onOverMaxValue();
		}
	}

	public interface OnPlusOrMinusListener {
		/**
		 * Receives raw field values, not units.
		 */
		public void onValue(long value);
		public void oninValue();
        public void onFinish();
		public abstract void onOverMaxValue();
	}
}
