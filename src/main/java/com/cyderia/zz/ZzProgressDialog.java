/*
 * A non-cancelable, centred progress dialog with fixed waiting text. Calls to dismiss and hide are
 * deferred 10 ms through a Handler, and are skipped if the dialog is no longer showing by then.
 */
package com.cyderia.zz;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.evveria.app.R;

public class ZzProgressDialog extends Dialog {
	private TextView text;
	/**
	 * Created in init on the constructing thread, so that thread needs a Looper; the deferred
	 * dismiss and hide run on it.
	 */
	private Handler hander;

	public ZzProgressDialog(Context context) {
		super(context, R.style.dialog);

		init();

	}

	public ZzProgressDialog(Context context, int theme) {
		super(context, R.style.dialog);
		init();
	}

	/**
	 * Sets the content view first, because findViewById finds nothing until the layout is set.
	 */
	public void init() {
		hander = new Handler();
		setContentView(R.layout.view_progressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCancelable(false);
		this.text = ((TextView) findViewById(R.id.text));
		text.setText("请稍候...");
		findViewById(R.id.progressBarCircularIndetermininate)
				.setBackgroundColor(
						getContext().getResources()
								.getColor(R.color.zhuanzhuan));
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		// Dismissal runs on the Handler's thread 10 ms after the call. The isShowing check makes a
		// repeated dismiss a no-op, and the qualified super call avoids posting again.
		hander.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ZzProgressDialog.this.isShowing())
					ZzProgressDialog.super.dismiss();
			}
		}, 10);

	}

	@Override
	public void hide() {
		// Uses the same deferral as dismiss, but ends in Dialog.hide.
		hander.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ZzProgressDialog.this.isShowing())
					ZzProgressDialog.super.hide();
			}
		}, 10);

	}
}
