package com.cyderia.bannerview.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Page transformer that first resets what the subclasses change (alpha, rotation, scale, pivot,
 * translation), then lets onTransform set the effect. Unless isPagingEnabled says true, a page is
 * shifted back by its scroll offset so it stays in place while the effect plays.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

	/**
	 * @param position the page's offset from the centre, in pages: 0 centred, -1 one page left,
	 *            1 one page right
	 */
	protected abstract void onTransform(View view, float position);

	@Override
	public void transformPage(View view, float position) {
		ViewHelper.setAlpha(view, 1f);
		ViewHelper.setRotation(view, 0f);
		ViewHelper.setRotationX(view, 0f);
		ViewHelper.setRotationY(view, 0f);
		ViewHelper.setScaleX(view, 1f);
		ViewHelper.setScaleY(view, 1f);
		ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
		ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
		ViewHelper.setTranslationY(view, 0f);
		ViewHelper.setTranslationX(view, isPagingEnabled() ? 0f : -view.getWidth() * position);
		onTransform(view, position);
	}

	protected boolean isPagingEnabled() {
		return false;
	}

}
