/*
 * Builds a two-button alert dialog through a chained builder. The setters store the title, the
 * HTML message, the button labels and the click listeners. createDialog inflates the layout, wires
 * these in and returns a MyAlertDialog with a translucent theme. The default listeners cancel the
 * builder's dialog field, which is only set in createDialog. The dialog itself consumes the back
 * key.
 */
package com.cyderia.zz.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyderia.material.views.ButtonFlat;
import com.evveria.app.R;

public class MyAlertDialog extends Dialog {
	public static class Bulider {
		public Context context;
		public String title="提示";
		public String msg = "";
		/**
		 * The default accept action reads dialog when clicked, so it cancels whichever dialog
		 * createDialog built last.
		 */
		public View.OnClickListener queding = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		public View.OnClickListener quxiao = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		private Boolean canCancell = false;
		private Boolean msgMode = false;
		public Dialog dialog;
		public String QueDingText="确定";
		public String QuXiaoText="取消";
		private String tilte="提示";
		
		/**
		 * The context must be an Activity, because createDialog casts it to reach the window
		 * manager.
		 */
		public Bulider(Context context) {
			this.context = context;
		}

		public Bulider setCanCancell(Boolean canCancell) {
			this.canCancell = canCancell;
			return this;
		}

		public Bulider setMsgMode(Boolean msgMode) {
			this.msgMode = msgMode;
			return this;
		}
		public Bulider setTitle(String title){
			this.title=title;
			return this;
		}
		public Bulider setMsg(String msg) {
			this.msg = msg;
			return this;
		}
		public Bulider setQueDingText(String QueDingText){
			this.QueDingText=QueDingText;
			return this;
		}
		public Bulider setQuXiaoText(String QuXiaoText){
			this.QuXiaoText=QuXiaoText;
			return this;
		}
		public Bulider setQueDing(View.OnClickListener onClickListener) {
			queding = onClickListener;
			return this;
		}

		public Bulider setQuXiao(View.OnClickListener onClickListener) {
			quxiao = onClickListener;
			return this;
		}

		public Dialog createDialog() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new MyAlertDialog(context,
					android.R.style.Theme_Translucent);
			View layout = inflater.inflate(R.layout.dialog, null);
			
			final DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			dialog.setContentView(layout);
			TextView tv_title=(TextView) layout.findViewById(R.id.title);
			tv_title.setText(title);
			TextView message = (TextView) layout.findViewById(R.id.message);
			ButtonFlat tv_queding = (ButtonFlat) layout
					.findViewById(R.id.button_accept);
			tv_queding.setOnClickListener(queding);
			tv_queding.setText(QueDingText);
			
			ButtonFlat tv_quxiao = (ButtonFlat) layout
					.findViewById(R.id.button_cancel);
			tv_quxiao.setOnClickListener(quxiao);
			tv_quxiao.setText(QuXiaoText);
			// msg is parsed as HTML, so any tags in it are rendered, and a character like < must
			// be escaped to appear literally.
			message.setText(Html.fromHtml(msg));
			// Message mode hides the cancel button and leaves only the accept button.
			if (msgMode) {
				tv_quxiao.setVisibility(View.GONE);
			}
			// canCancell defaults to false, so unless setCanCancell(true) is called, the back key
			// cannot dismiss the dialog.
			dialog.setCancelable(canCancell);
			return dialog;
		}

	}

	public MyAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key. Other keys return false without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
