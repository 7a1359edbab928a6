/*
 * Flips each page about its vertical centre line by 180 degrees per page of offset, and hides it
 * once it has turned past edge-on.
 */
package com.cyderia.bannerview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer {
	@Override
	protected void onTransform(View view, float position) {
		float rotation = 180f * position;
		// At position 0.6 the rotation is 108, which is past 90, so the page gets alpha 0.
		ViewHelper.setAlpha(view, (rotation > 90f) || (rotation < -90f) ? 0 : 1);

		ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
		ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
		ViewHelper.setRotationY(view, rotation);
	}
}
