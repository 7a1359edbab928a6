/*
 * Hosts a text view in a LinearLayout root, lets callers set its text or add and remove child
 * views, and records in haserefresh whether addView was ever called.
 */
package com.cyderia.zz.loandetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

public class SimpleTextFragment extends Fragment {
	private TextView text;
	private LayoutInflater inflater;
	private LinearLayout rootView;
	private boolean haserefresh = false;
	
	
	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = (LinearLayout) inflater.inflate(R.layout.text, null);
		text = (TextView) rootView.findViewById(R.id.text);
		return rootView;
	}

	public void setText(String txt) {
		// Ignored until onCreateView has found the text view.
		if (text != null) {
			text.setVisibility(View.VISIBLE);
			text.setText(txt);
		}
	}

	/**
	 * rootView is set only in onCreateView, so call this after it; removeViews leaves the flag
	 * true until setHaserefresh changes it.
	 */
	public void addView(View v) {
		haserefresh = true;
		rootView.addView(v);
	}

	public void removeViews() {
		rootView.removeAllViews();
	}

	public boolean isHaserefresh() {
		return haserefresh;
	}

	public void setHaserefresh(boolean haserefresh) {
		this.haserefresh = haserefresh;
	}


}
