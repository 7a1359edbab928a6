/*
 * Sets a page's alpha from its position: fully opaque at 0, fading linearly to 0 at one page
 * either side, and a fixed 0.6 alpha beyond that.
 */
package com.cyderia.bannerview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		if (position < -1 || position > 1) {
			ViewHelper.setAlpha(view, 0.6f);
		} else if (position <= 0 || position <= 1) {
			// Alpha equals one minus the distance from 0, so -0.5 gives 0.5 and 0.25 gives 0.75.
			ViewHelper.setAlpha(view, position <= 0 ? 1 + position : (1 - position));
		} else if (position == 0) {
			ViewHelper.setAlpha(view, 1);
		}
	}

}
