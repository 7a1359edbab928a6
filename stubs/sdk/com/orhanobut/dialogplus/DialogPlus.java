// Stand-in for the DialogPlus library, which cannot be had here: a small replacement written from
// this app's calls, with views built in code. Not the library itself.
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A dialog whose content (an optional header above a list) sits at the builder's gravity inside a
 * full-screen window, kept off the margins. Taps on the free space close it when cancelable.
 */
public class DialogPlus {

	private final Dialog dialog;

	DialogPlus(DialogPlusBuilder builder) {
		dialog = new Dialog(builder.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout content = new LinearLayout(builder.context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// Taps on the content itself must not reach the outside handler below.
		content.setClickable(true);
		if (builder.headerId != 0) {
			content.addView(LayoutInflater.from(builder.context).inflate(builder.headerId, content, false));
		}
		ListHolder holder = builder.holder != null ? builder.holder : new ListHolder();
		View list = holder.createView(builder.context, builder.adapter, this, builder.onItemClickListener);
		content.addView(list, builder.expanded
				? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout root = new FrameLayout(builder.context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				builder.expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
				builder.gravity);
		lp.setMargins(builder.margin[0], builder.margin[1], builder.margin[2], builder.margin[3]);
		root.addView(content, lp);
		if (builder.cancelable) {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		dialog.setContentView(root);
		dialog.setCancelable(builder.cancelable);

		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		final OnDismissListener onDismissListener = builder.onDismissListener;
		if (onDismissListener != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					onDismissListener.onDismiss(DialogPlus.this);
				}
			});
		}
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
