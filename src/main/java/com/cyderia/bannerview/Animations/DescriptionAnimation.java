package com.cyderia.bannerview.Animations;

import android.view.View;

import com.cyderia.bannerview.SliderTypes.BaseSliderView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evveria.app.R;

/**
 * Hides a slide's description while slides change, and slides it up from the bottom edge when its
 * slide has arrived.
 */
public class DescriptionAnimation implements BaseAnimationInterface {

	private static final long DURATION = 400;

	@Override
	public void onPrepareCurrentItemLeaveScreen(View current) {
		hide(current);
	}

	@Override
	public void onPrepareNextItemShowInScreen(View next) {
		hide(next);
	}

	@Override
	public void onCurrentItemDisappear(View view) {
	}

	@Override
	public void onNextItemAppear(View view) {
		View description = description(view);
		if (description != null && description.getVisibility() != View.GONE) {
			description.setVisibility(View.VISIBLE);
			float height = description.getHeight();
			ObjectAnimator.ofFloat(description, "translationY", height, 0).setDuration(DURATION).start();
		}
	}

	private void hide(View view) {
		View description = description(view);
		if (description != null && description.getVisibility() != View.GONE) {
			description.setVisibility(View.INVISIBLE);
		}
	}

	/** The description bar of a slide made by a {@link BaseSliderView}, or null. A bar left GONE (no description) stays so. */
	private View description(View view) {
		return view == null ? null : view.findViewById(R.id.slider_description_layout);
	}

}
