/*
 * A keyboard layout that starts GONE with its keys disabled, so it can reserve the real keyboard's
 * height inside scrolling content without taking input.
 */
package com.cyderia.zz.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlaceHoldKeyboardLayout extends SafeInputKeyboardLayout {
	
	public PlaceHoldKeyboardLayout(Context context) {
		super(context);
		mKeyboardView.setEnabled(false);
		this.setVisibility(View.GONE);
	}

	public PlaceHoldKeyboardLayout(Context context, AttributeSet attr) {
		super(context, attr);
		mKeyboardView.setEnabled(false);
		this.setVisibility(View.GONE);
	}

}
