/*
 * Leaves pages at negative positions untranslated and shifts pages at positive positions left by
 * width times position, so a 400 px page at 0.5 moves -200 px.
 */
package com.cyderia.bannerview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		ViewHelper.setTranslationX(view, position < 0 ? 0f : -view.getWidth() * position);
	}

}
