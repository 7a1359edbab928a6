/*
 * Static helpers for screens: dialogs, toasts, the clipboard, a custom action bar, a ripple
 * origin, sharing, and formatting and rounding of amounts to two decimals. getScreenW and
 * getScreenH cast their Context to Activity, so they need an activity context.
 */
package com.cyderia.zz;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyderia.material.views.LayoutRipple;
import com.cyderia.material.widgets.CustomDialog;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.share.Share;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.ui.CostumToast;
import com.cyderia.zz.util.PicManager;
import com.evveria.app.R;
import com.nineoldandroids.view.ViewHelper;

import java.math.BigDecimal;

public class ViewUtil {

	/**
	 * Builds a two-button dialog and returns it without showing it. If the second listener is
	 * null, the cancel button simply cancels the dialog.
	 */
	public static CustomDialog showTowBtnDialog(Context context, String title,
			String content, String btnTxt1, String btnTxt2,
			OnClickListener onAcceptListener, OnClickListener listener) {
		final CustomDialog dialog = new CustomDialog(context, title, content,
				btnTxt1, btnTxt2);
		dialog.setOnAcceptButtonClickListener(onAcceptListener);
		dialog.setOnCancelButtonClickListener(listener == null ? new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		} : listener);
		return dialog;
	}

	public static int getScreenW(Context activity) {
		return ((Activity) activity).getWindowManager().getDefaultDisplay()
				.getWidth();
	}

	public static int getScreenH(Context activity) {
		return ((Activity) activity).getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
	 * which becomes 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Sets the image only when a stored header bitmap exists and a user is logged in. Otherwise
	 * the view keeps its current image, and any exception is printed and swallowed.
	 */
	public static void setHeader(Context context, ImageView header) {
		try {
			PicManager picManager = new PicManager(context);
			Bitmap icon = picManager.readHeader();
			if (icon != null && StateManager.isUserLogined()) {
				header.setImageBitmap(icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the title, home and logo, shows the head_view layout as a custom view on a fixed
	 * background colour, and returns that view. The layout's root must be a NavigationBar, or the
	 * cast fails.
	 */
	@SuppressLint("NewApi")
	public static NavigationBar initActionBar(Activity context, String title) {
		ActionBar ab = context.getActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setBackgroundDrawable(new ColorDrawable(0xFF32B8FF));

		View actionBarButtons = LayoutInflater.from(context).inflate(
				R.layout.head_view, new LinearLayout(context), false);
		ab.setCustomView(actionBarButtons);
		ab.setTitle(title);
		return (NavigationBar) actionBarButtons;
	}

	public static ZzProgressDialog getProgressDialog(Context activity) {
		return new ZzProgressDialog(activity);
	}

	public static void setOriginRiple(final LayoutRipple layoutRipple,
			final View v) {
		// Posted so that it runs after layout, when v has its position and size. The origin is v's
		// centre, with the width halved in integer arithmetic, so x 100 and width 51 give 125.
		layoutRipple.post(new Runnable() {

			@Override
			public void run() {
				layoutRipple
						.setxRippleOrigin(ViewHelper.getX(v) + (v.getWidth())
								/ 2);
				layoutRipple.setyRippleOrigin(ViewHelper.getY(v)
						+ (v.getHeight()) / 2);
				layoutRipple.setRippleColor(Color.parseColor("#666666"));
				layoutRipple.setRippleSpeed(30);
			}
		});
	}

	/**
	 * All toast overloads go through CostumToast, and the ones without a duration use
	 * Toast.LENGTH_SHORT.
	 */
	public static void showToast(Context context, String txt) {
		CostumToast.showToast(context, txt, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String txt, int during) {
		CostumToast.showToast(context, txt, during);
	}

	public static void showToast(Context context, int resID) {
		CostumToast.showToast(context, resID, Toast.LENGTH_SHORT);
	}

	public static void copyToBoard(Context context, String str) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
		clip.setText(str);
	}

	/**
	 * Formats with two decimals and grouping separators in the default locale; 1234567.891 gives
	 * 1,234,567.89 in an English locale.
	 */
	public static String formatDouble(double d) {
		String result = String.format("%,.2f", d);
		return result;
	}

	/**
	 * Unparseable text is returned unchanged because the exception is swallowed; a null input
	 * returns null.
	 */
	public static String formatDouble(String d) {
		String result = d;
		double dv;
		try {
			dv = Double.parseDouble(d);
			result = String.format("%,.2f", dv);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * The doShare overloads differ only in whether the image is a string or a resource id. Each
	 * builds a new Share and shares immediately.
	 */
	public static void doShare(Activity context, String title, String content,
			String img, String url) {

		Share share = new Share(context);
		share.setShareContent(title, content, img, url);
		share.doShare();
	}

	public static void doShare(Activity context, String title, String content,
			int img, String url) {

		Share share = new Share(context);
		share.setShareContent(title, content, img, url);
		share.doShare();
	}

	/**
	 * 保留小数点
	 */
	public static double roundDouble(double d, int n) {
		return new BigDecimal(d).setScale(n, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * Rounds to two decimals, then adds 0.01 when the rounding went down, which gives a ceiling to
	 * the cent: 1.231 becomes 1.23 and then 1.24, while 1.236 stays at 1.24.
	 */
	public static double formateDoubleUp(double f) {
		double f1 = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		if (f > f1) {
			f1 += 0.01;
		}
		return f1;

	}

	/**
	 * The mirror of formateDoubleUp, giving a floor to the cent: 1.236 becomes 1.24 and then 1.23,
	 * while 1.231 stays at 1.23.
	 */
	public static double formateDoubleDown(double f) {
		double f1 = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		if (f1 > f) {
			f1 -= 0.01;
		}
		return f1;
	}

}
