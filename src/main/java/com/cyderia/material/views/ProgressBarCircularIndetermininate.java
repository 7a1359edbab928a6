/*
 * An indeterminate platform spinner in the default progressBarStyle, which it sets to
 * indeterminate when constructed.
 */
package com.cyderia.material.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round spinner that turns until hidden.
 */
public class ProgressBarCircularIndetermininate extends ProgressBar {

	public ProgressBarCircularIndetermininate(Context context) {
		this(context, null);
	}

	public ProgressBarCircularIndetermininate(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyle);
		setIndeterminate(true);
	}

}
