package com.cyderia.zz.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * Dialog asking for a password: a title, a hidden input whose hint is the message, and 取消/确定.
 * 取消 closes the dialog; the caller gives 确定 its listener through getButtonAccept().
 */
public class PasswordDialog extends Dialog {

	private final EditText mMessage;
	private final View mButtonAccept;

	public PasswordDialog(Context context, String title, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_password_dialog);
		((TextView) findViewById(R.id.password_dialog_title)).setText(title);
		mMessage = (EditText) findViewById(R.id.password_dialog_input);
		mMessage.setHint(msg);
		mButtonAccept = findViewById(R.id.password_dialog_accept);
		findViewById(R.id.password_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public EditText getMessageTextView() {
		return mMessage;
	}

	public View getButtonAccept() {
		return mButtonAccept;
	}

}
