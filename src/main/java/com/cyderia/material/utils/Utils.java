package com.cyderia.material.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {

	/**
	 * The cast truncates the result: 1.5 dp at density 1.5 is 2.25 px, which is returned as 2.
	 */
	public static int dpToPx(float dp, Resources resources) {
		float px = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());

		// Unlike ViewUtil.dip2px, this does not add 0.5 first, so the value is always rounded
		// down.
		return (int) px;
	}
	
	
	public static int getRelativeTop(View myView) {
	    // Recursion stops only at the view whose id is android.R.id.content. The view must
	    // therefore sit inside that view, and the sum includes the content view's own offset.
	    if (myView.getId() == android.R.id.content)
	        return myView.getTop();
	    else
	        return myView.getTop() + getRelativeTop((View) myView.getParent());
	}


	public static int getRelativeLeft(View myView) {
	    if (myView.getId() == android.R.id.content)
	        return myView.getLeft();
	    else
	        return myView.getLeft() + getRelativeLeft((View) myView.getParent());
	}
}
