/*
 * Shows short, centred messages through one shared Toast with a custom layout, whose text view is
 * kept in static fields. Both showToast overloads lead into initToast, and the int overload first
 * looks up the string resource. The first call inflates the layout from the application context
 * and shows it. Later calls reuse the same Toast and change the text only when it differs from the
 * last message.
 */
package com.cyderia.zz.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evveria.app.R;

/**
 * 
 * @Description: Toast调用类
 * 
 */
public class CostumToast {
	/**
	 * Null until the first call. After that, every message goes through this one instance, so
	 * later messages update its text instead of building new toasts.
	 */
	private static Toast mToast = null;
	private static TextView textView;
	private static String oldMsg;
	private static long oneTime=0;
	private static long twoTime=0;
	private static Handler mHandler=new Handler();

	/**
	 * Toast 弹出框
	 * @param mContext
	 * @param text
	 * @param duration
	 */
	public static void showToast(Context mContext, String text, int duration) {
		initToast(mContext, text, duration);
	}

	private static void initToast(Context mContext, String text, int during) {
		if (mToast == null) {// 首次使用时，构造Toast
			// The view and the toast are built from the application context of mContext.
			View layout = LayoutInflater.from(mContext.getApplicationContext()).inflate(
					R.layout.customtoast, null);
            textView=(TextView) layout.findViewById(R.id.tvTextToast);
            textView.setText(text);
            mToast = new Toast(mContext.getApplicationContext());
            mToast.setGravity(Gravity.CENTER, 0, 30);
            mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setView(layout);
			mToast.show();// 显示Toast
			oneTime=System.currentTimeMillis();
			oldMsg=text;
		} else {// 如果有旧的Toast,则对Toast进行重置
			twoTime=System.currentTimeMillis();
			// A repeated message shows the toast again without touching the text view. A different
			// message is written into the reused text view first.
			if(text.equals(oldMsg)){
			if(twoTime-oneTime>0){
				mToast.show();
				} 
		
			}else{
				textView.setText(text);
				mToast.show();
			}
			oldMsg = text;
		}
		oneTime=twoTime;
	}

	public static void showToast(Context mContext, int resId, int duration) {
		initToast(mContext, mContext.getResources().getString(resId), duration);
	}
}
