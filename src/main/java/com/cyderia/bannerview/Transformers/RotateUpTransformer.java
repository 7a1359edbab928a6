/*
 * Rotates each page about its top centre by -15 degrees per page of offset, and resets its
 * horizontal translation to zero.
 */
package com.cyderia.bannerview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {
	private static final float ROT_MOD = -15f;

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		// At position 1 the page is turned -15 degrees; at -1 it is turned 15.
		final float rotation = ROT_MOD * position;

		ViewHelper.setPivotX(view, width * 0.5f);
		ViewHelper.setPivotY(view, 0);
		ViewHelper.setTranslationX(view, 0);
		ViewHelper.setRotation(view, rotation);
	}

	/**
	 * Overrides the base class's paging flag to return true.
	 */
	@Override
	protected boolean isPagingEnabled() {
		return true;
	}
}
