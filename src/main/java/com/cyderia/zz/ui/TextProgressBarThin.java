/*
 * Works like TextProgressBar but inflates the thin layout variant. It adds a progress bar and
 * label to itself in onFinishInflate and exposes chainable setters. The child fields stay null
 * until onFinishInflate runs, so setters must not be called before it.
 */
package com.cyderia.zz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.R;

public class TextProgressBarThin extends FrameLayout {
	private ProgressBar progressBar;
	private TextView txt;

	public TextProgressBarThin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.txt_progress_bar_thin,
				this);
		txt = (TextView) findViewById(R.id.txt);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	public TextProgressBarThin setMax(int max) {
		progressBar.setMax(max);
		return this;
	}

	/**
	 * Same effect as setProgressText, but returns nothing and cannot be chained.
	 */
	public void setText(String txts) {
		txt.setText(txts);
	}

	public TextProgressBarThin setProgress(int progress) {
		progressBar.setProgress(progress);
		return this;
	}

	public TextProgressBarThin setProgressText(String str) {
		txt.setText(str);
		return this;
	}
}
