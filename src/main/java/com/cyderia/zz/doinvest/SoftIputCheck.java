/*
 * Detects the soft keyboard opening or closing from changes to the bottom edge of a root view, and
 * reports them through the abstract open and close methods. Both constructors store the root view
 * and set a threshold of one third of the display height. regestListener attaches the layout
 * listener, and it must be called before any callback can fire.
 */
package com.cyderia.zz.doinvest;

import android.app.Activity;
import android.view.View;

/**
 * 通过根布局底边的变化判断软键盘的弹出与收起
 */
public abstract class SoftIputCheck
{
	private int keyHeight;
	private int screenHeight;
	private Activity cotext;
	private View activityRootView;

	public SoftIputCheck(Activity cotext, int rootid)
	{
		super();
		this.cotext = cotext;
		activityRootView = cotext.findViewById(rootid);
		screenHeight = cotext.getWindowManager().getDefaultDisplay().getHeight();// 屏幕高度
		// A 1920-pixel-high display gives a threshold of 640.
		keyHeight = screenHeight / 3;// 布局高度变化超过屏幕的三分之一视为键盘弹出或收起
	}
	
	public SoftIputCheck(Activity cotext, View rootView)
	{
		super();
		this.cotext = cotext;
		activityRootView = rootView;
		screenHeight = cotext.getWindowManager().getDefaultDisplay().getHeight();// 屏幕高度
		keyHeight = screenHeight / 3;// 布局高度变化超过屏幕的三分之一视为键盘弹出或收起
	}
	
	public void regestListener()
	{
		activityRootView.addOnLayoutChangeListener(mOnLayoutChangeListener);
	}

	// 根布局变化监听
	private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener()
	{
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
		{
			// Layouts with a zero bottom are skipped. With a threshold of 640, a bottom moving
			// from 1900 to 1100 calls open, the reverse move calls close, and smaller changes are
			// ignored.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))
			{
				open();
			} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))
			{
				close();
			}
		}
	};
	
	/**
	 * Exposes the listener so a caller can remove it from the root view.
	 */
	public View.OnLayoutChangeListener getmOnLayoutChangeListener()
	{
		return mOnLayoutChangeListener;
	}

	public abstract void open();

	public abstract void close();
}
