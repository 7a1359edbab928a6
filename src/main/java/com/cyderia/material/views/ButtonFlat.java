package com.cyderia.material.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Flat text button: no frame, a grey wash while pressed, and half opacity while disabled.
 * android:text and android:textColor are read from the layout as for any TextView.
 */
public class ButtonFlat extends TextView {

	public ButtonFlat(Context context) {
		this(context, null);
	}

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0x22000000));
		background.addState(new int[0], new ColorDrawable(0x00000000));
		setBackgroundDrawable(background);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setAlpha(enabled ? 1f : 0.5f);
	}

}
