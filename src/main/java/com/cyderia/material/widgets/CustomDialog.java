/*
 * Builds its whole content in the constructor, from the material_custom_dialog layout, so the
 * title, message and button texts are fixed once it exists. The two listener fields are read only
 * when a button is clicked, so they may be set or replaced at any time before the user taps.
 */
package com.cyderia.material.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyderia.material.views.ButtonFlat;
import com.evveria.app.R;

/**
 * Dialog with a title, a message and two flat buttons. Either button closes the dialog before its
 * listener runs. A null cancel text hides the cancel button.
 */
public class CustomDialog extends Dialog {

	private View.OnClickListener onAcceptButtonClickListener;
	private View.OnClickListener onCancelButtonClickListener;

	public CustomDialog(Context context, String title, String content, String acceptTxt, String cancelTxt) {
		super(context);
		// requestWindowFeature has to come before setContentView; the platform throws if it is
		// called after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.material_custom_dialog);
		TextView titleView = (TextView) findViewById(R.id.material_dialog_title);
		titleView.setText(title);
		// Only null hides the title; an empty string still leaves an empty title view showing.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.material_dialog_message)).setText(content);
		ButtonFlat accept = (ButtonFlat) findViewById(R.id.material_dialog_accept);
		ButtonFlat cancel = (ButtonFlat) findViewById(R.id.material_dialog_cancel);
		accept.setText(acceptTxt);
		cancel.setText(cancelTxt);
		cancel.setVisibility(cancelTxt == null ? View.GONE : View.VISIBLE);
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes even when no listener is set; the listener receives the
				// clicked button as v.
				dismiss();
				if (onAcceptButtonClickListener != null)
					onAcceptButtonClickListener.onClick(v);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onCancelButtonClickListener != null)
					onCancelButtonClickListener.onClick(v);
			}
		});
	}

	public void setOnAcceptButtonClickListener(View.OnClickListener onAcceptButtonClickListener) {
		this.onAcceptButtonClickListener = onAcceptButtonClickListener;
	}

	public void setOnCancelButtonClickListener(View.OnClickListener onCancelButtonClickListener) {
		this.onCancelButtonClickListener = onCancelButtonClickListener;
	}

}
