/*
 * Frame layout that inflates a progress bar and a text label into itself once its own XML has
 * finished inflating, and offers chainable setters for max, progress and label. The children are
 * looked up in onFinishInflate, so setters need that step to have run first.
 */
package com.cyderia.zz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.R;

public class TextProgressBar extends FrameLayout {
	private ProgressBar progressBar;
	private TextView txt;

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.txt_progress_bar,
				this);
		txt = (TextView) findViewById(R.id.txt);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	public TextProgressBar setMax(int max) {
		progressBar.setMax(max);
		return this;
	}

	/**
	 * setText and setProgressText both write the label; only setProgressText returns this for
	 * chaining.
	 */
	public void setText(String txts) {
		txt.setText(txts);
	}

	public TextProgressBar setProgress(int progress) {
		progressBar.setProgress(progress);
		return this;
	}

	public TextProgressBar setProgressText(String str) {
		txt.setText(str);
		return this;
	}
}
