/*
 * Shows a bottom-anchored, full-width dialog for entering a voucher code; subclasses supply got to
 * act on a submitted code. initDialog must run first, because it creates the dialog that show,
 * dimiss and cancell use. show also raises the soft keyboard after a short delay.
 */
package com.cyderia.zz.accountinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import java.util.Timer;
import java.util.TimerTask;

abstract public class ExchangeVoucherDialog {
	private Dialog dialog;
	private Activity mContext = null;

	public ExchangeVoucherDialog(Context context) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		this.mContext = (Activity) context;
	}

	private EditText ecd_edit;
	private View ecd_romove;
	private TextView ecd_go;

	public Dialog initDialog() {
		dialog = new Dialog(mContext, R.style.dialog);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.exchange_conpon_dialog, null);
		layout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		// Tapping the outer parent view cancels the dialog, so it acts as a tap-outside-to-close
		// area.
		layout.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		ecd_edit = (EditText) layout.findViewById(R.id.ecd_edit);
		ecd_romove = layout.findViewById(R.id.ecd_romove);
		ecd_romove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ecd_edit.setText("");
			}
		});
		ecd_go = (TextView) layout.findViewById(R.id.ecd_go);
		ecd_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = ecd_edit.getText().toString().trim();
				// A non-blank code is cleared from the field before being handed to got, so
				// showing the same dialog again starts empty; a blank entry only shows a toast.
				if (!CommonUtils.isNull(str)) {
					ecd_edit.setText("");
					got(str);
				} else {
					Toast.makeText(mContext, "请输入正确的兑换码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Zeroing the decor padding and matching the parent width lets the layout span the full
		// screen width at the bottom.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		return dialog;
	}

	public void dimiss() {
		dialog.dismiss();
	}
	public void show() {
		dialog.show();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread 300 ms after show, giving the dialog time
				// to appear before the keyboard is toggled; the timer cancels itself after this
				// single run.
				InputMethodManager inputManager = (InputMethodManager) ecd_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 300);
	}
	public void cancell() {
		dialog.cancel();
	}

	abstract void got(String code);

}
