/*
 * Inflates the bar once, in the constructor. show attaches it to the bottom of the activity's
 * content frame and schedules a dismissal. dismiss detaches it only if it is attached, so a tap
 * followed by the timer, or a second call, does nothing more.
 */
package com.cyderia.material.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.material.views.ButtonFlat;
import com.evveria.app.R;

/**
 * Dark bar at the bottom of the activity with a text and one button. It goes away when the button
 * is tapped, after running its listener, or by itself after three seconds.
 */
public class SnackBar {

	private static final int SHOW_MILLIS = 3000;

	private final Activity activity;
	private final View bar;

	public SnackBar(Activity activity, String text, String btnText, final View.OnClickListener onClickListener) {
		this.activity = activity;
		bar = activity.getLayoutInflater().inflate(R.layout.material_snackbar, null);
		((TextView) bar.findViewById(R.id.material_snackbar_text)).setText(text);
		ButtonFlat button = (ButtonFlat) bar.findViewById(R.id.material_snackbar_button);
		button.setText(btnText);
		// With a null button text the button is hidden, and the bar then goes away only by the
		// timer.
		button.setVisibility(btnText == null ? View.GONE : View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null)
					onClickListener.onClick(v);
				dismiss();
			}
		});
	}

	public void show() {
		// android.R.id.content is a FrameLayout, hence FrameLayout parameters with bottom gravity;
		// as the last child, the bar draws over the content.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		// Call show only while the bar is detached, because addView throws for a view that already
		// has a parent.
		content.addView(bar, params);
		bar.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, SHOW_MILLIS);
	}

	public void dismiss() {
		// The parent is null before show and after an earlier dismissal.
		ViewGroup parent = (ViewGroup) bar.getParent();
		if (parent != null)
			parent.removeView(bar);
	}

}
