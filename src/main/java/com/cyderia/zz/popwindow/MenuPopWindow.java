/*
 * Builds a focusable dropdown popup with a resource-defined width that holds a caller-supplied
 * view; call setShowView before show so width and height are set from the measured content. show
 * pushes the popup right by screen width minus popup width.
 */
package com.cyderia.zz.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

public class MenuPopWindow extends PopupWindow {

	private Context mContext = null;
	
	private int mDeviceW = 480;
	
	private int mWindowW = 300;
	
	public MenuPopWindow(Context context) {
		super(context);
		mContext = context;
		initUI();
	}
	
	public MenuPopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}
	
	public void setShowView(View view) {
		setContentView(view);
		// Zero is an UNSPECIFIED MeasureSpec, so the view reports its natural height; the window
		// height is that plus 3 px.
		view.measure(0, 0);
		setWidth(mWindowW);
		setHeight(view.getMeasuredHeight() + 3);
	}
	
	public void show(View anchor) {
		// Offset is relative to the anchor's left edge, e.g. screen 480 px and width 300 gives x
		// offset 180.
		showAsDropDown(anchor, mDeviceW-getWidth(), 0);
	}
	
	private void initUI() {
		setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.v_line));
		// Both field defaults are replaced here, so 480 and 300 only matter if this throws.
		mDeviceW = CommonUtils.getDeviceWidthAndHeightWithPixel()[0];
		mWindowW = (int) mContext.getResources().getDimension(R.dimen.menu_pop_width);
		setOutsideTouchable(true);
		setFocusable(true);
	}
}
