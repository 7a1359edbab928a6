/*
 * Keeps a ViewPager that fills the layout and a LinearLayout of dots pinned to its bottom, both
 * built in the constructor. The pager's adapter reads mSliders directly, so addSlider and
 * removeAllSliders must notify it and rebuild the dots after every change to the list. On each
 * page change the listener looks up the leaving and arriving slide views by their position tags,
 * moves mCurrent, redraws the dots, then calls the custom animation's four callbacks in a fixed
 * order.
 */
package com.cyderia.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyderia.bannerview.Animations.BaseAnimationInterface;
import com.cyderia.bannerview.SliderTypes.BaseSliderView;
import com.cyderia.material.utils.Utils;

import java.util.ArrayList;

/**
 * Banner that pages through its slides by swiping, with a row of dots marking the current one.
 * Without an exact height from the layout it takes two fifths of its width.
 */
public class SliderLayout extends RelativeLayout {

	/** Where the dots sit. */
	public enum PresetIndicators {
		/**
		 * Only the horizontal part of this gravity is read by setPresetIndicator; the dots are put
		 * at the bottom whatever the gravity says.
		 */
		Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		final int gravity;

		PresetIndicators(int gravity) {
			this.gravity = gravity;
		}
	}

	/**
	 * List order is page order, and mCurrent indexes into it.
	 */
	private final ArrayList<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private final ViewPager mViewPager;
	private final LinearLayout mIndicator;
	private BaseAnimationInterface mCustomAnimation;
	/**
	 * Index of the selected page, which decides the opaque dot; removeAllSliders resets it to 0.
	 */
	private int mCurrent;

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(new SliderAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Both views are looked up before mCurrent moves, so leaving is the old page.
				// Either may be null when the pager has not created that page's view, which
				// DescriptionAnimation checks for.
				View leaving = findSlide(mCurrent);
				View arriving = findSlide(position);
				mCurrent = position;
				updateIndicator();
				if (mCustomAnimation != null) {
					mCustomAnimation.onPrepareCurrentItemLeaveScreen(leaving);
					mCustomAnimation.onPrepareNextItemShowInScreen(arriving);
					mCustomAnimation.onCurrentItemDisappear(leaving);
					mCustomAnimation.onNextItemAppear(arriving);
				}
			}
		});
		// The pager is added before the dots, so RelativeLayout draws the dots above the slides.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(context);
		// 8 dp of padding keeps the dots off the banner's edges.
		int padding = Utils.dpToPx(8, getResources());
		mIndicator.setPadding(padding, padding, padding, padding);
		addView(mIndicator);
		setPresetIndicator(PresetIndicators.Center_Bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width's size is used whatever its mode. Example: a 1000 px width with a wrap_content
		// height gives an exact height of 1000 * 2 / 5 = 400 px.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = MeasureSpec.getSize(widthMeasureSpec) * 2 / 5;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		// Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
		// every page, which also refreshes their position tags.
		mViewPager.getAdapter().notifyDataSetChanged();
		updateIndicator();
	}

	public void removeAllSliders() {
		mSliders.clear();
		// Reset so the first dot is opaque once new slides are added.
		mCurrent = 0;
		mViewPager.getAdapter().notifyDataSetChanged();
		updateIndicator();
	}

	public void setPresetIndicator(PresetIndicators presetIndicator) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		// Only a centred horizontal gravity adds a rule; any other leaves the dots at the bottom
		// left.
		if ((presetIndicator.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
			params.addRule(CENTER_HORIZONTAL);
		}
		mIndicator.setLayoutParams(params);
	}

	/** Called around every change of slide. */
	public void setCustomAnimation(BaseAnimationInterface animation) {
		mCustomAnimation = animation;
	}

	private View findSlide(int position) {
		// Matches the Integer tag set in instantiateItem; findViewWithTag compares with equals, so
		// the boxed position matches.
		return mViewPager.findViewWithTag(position);
	}

	/** One dot per slide, the current one opaque; no dots for a single slide. */
	private void updateIndicator() {
		mIndicator.removeAllViews();
		if (mSliders.size() < 2) {
			return;
		}
		// At density 2 a dot is 14 px wide with 7 px margins on each side, so neighbouring dots
		// are 14 px apart.
		int size = Utils.dpToPx(7, getResources());
		for (int i = 0; i < mSliders.size(); i++) {
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			// The current dot is opaque white; the others are white at alpha 0x80, about half
			// opacity.
			shape.setColor(i == mCurrent ? 0xFFFFFFFF : 0x80FFFFFF);
			dot.setBackgroundDrawable(shape);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = params.rightMargin = size / 2;
			mIndicator.addView(dot, params);
		}
	}

	private class SliderAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the slide's own view, the one instantiateItem returns.
			return view == object;
		}

		/** Slides are rebuilt whenever the list changes. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// getView builds a new view on each call, so a rebuilt page gets a fresh view; its tag
			// is the position that findSlide looks up.
			View v = mSliders.get(position).getView();
			v.setTag(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
