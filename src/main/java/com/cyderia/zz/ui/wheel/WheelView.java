/*
 * Draws the adapter's item views straight onto its canvas instead of holding them as children,
 * placing each by the float mPosition so frames taken part-way through a scroll show neighbouring
 * items shifted. scroll animates an offset that is added to the position captured at the start. On
 * each frame updateCurrentItem turns that position into a whole current index and notifies the
 * change listeners; when the animation ends the position snaps to a whole item and the scroll
 * listeners are notified. normalize maps indexes into the adapter's range, wrapping when cyclic
 * and clamping otherwise.
 */
package com.cyderia.zz.ui.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.cyderia.material.utils.Utils;
import com.cyderia.zz.ui.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the adapter's items around the current one, with shadows fading in
 * towards the top and bottom edges. It turns by whole items through scroll(); a cyclic wheel
 * wraps from the last item to the first.
 */
public class WheelView extends View {

	private WheelViewAdapter mViewAdapter;
	private int mCurrentItem;
	/** The current item plus the fraction scrolled towards the next one. */
	private float mPosition;
	private int mVisibleItems = 5;
	private boolean mCyclic;
	private Interpolator mInterpolator = new DecelerateInterpolator();
	/**
	 * Gradient stops from edge to centre, shared by both shadows; the default fades from
	 * near-black to transparent.
	 */
	private int[] mShadowColors = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	private ValueAnimator mScroller;
	/**
	 * One recycled view per drawn slot, handed back to the adapter as convertView on the next
	 * draw.
	 */
	private View[] mItemViews = new View[0];
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * Any adapter change only redraws, because the item count and views are read again on each
	 * draw.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}

		@Override
		public void onInvalidated() {
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		if (mViewAdapter != null) {
			mViewAdapter.registerDataSetObserver(mDataObserver);
		}
		// Emptied so views made by the previous adapter are not handed to the new one for reuse.
		mItemViews = new View[0];
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Stops any scrolling and shows the item at index, reporting the change to the listeners. */
	public void setCurrentItem(int index) {
		stopScrolling();
		// Normalized first: with 5 items, an index of 7 becomes 2 when cyclic and 4 otherwise.
		mPosition = normalize(index);
		updateCurrentItem();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/** Shadow colours from the edge towards the centre. */
	public void setShadowColor(int start, int middle, int end) {
		mShadowColors = new int[] { start, middle, end };
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	/** Turns the wheel by the given number of items (negative turns back) over time milliseconds. */
	public void scroll(int itemsToScroll, int time) {
		stopScrolling();
		// Captured after stopScrolling so the new animation starts from where the old one left the
		// wheel.
		final float start = mPosition;
		mScroller = ValueAnimator.ofFloat(0, itemsToScroll);
		mScroller.setDuration(time);
		mScroller.setInterpolator(mInterpolator);
		mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// In a cyclic wheel mPosition can run past the range mid-scroll (4 + 3 = 7 with 5
				// items); updateCurrentItem wraps that to 2, and the end handler stores the
				// wrapped value.
				mPosition = start + (Float) animation.getAnimatedValue();
				updateCurrentItem();
				invalidate();
			}
		});
		mScroller.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// An animator that a later scroll has replaced has nothing left to finish.
				if (mScroller != animation) {
					return;
				}
				mScroller = null;
				mPosition = normalize(Math.round(mPosition));
				updateCurrentItem();
				invalidate();
				// Listeners are iterated over a copy, so one of them may add another from inside
				// its callback.
				for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
			listener.onScrollingStarted(this);
		}
		mScroller.start();
	}

	/** Ends a running scroll on the nearest whole item. */
	public void stopScrolling() {
		if (mScroller != null) {
			mScroller.cancel();
			mScroller = null;
		}
	}

	private int itemsCount() {
		return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
	}

	private int normalize(int index) {
		int count = itemsCount();
		if (count == 0) {
			return 0;
		}
		if (mCyclic) {
			// Java's % keeps the sign, so -1 with 5 items gives (-1 + 5) % 5 = 4.
			return ((index % count) + count) % count;
		}
		return Math.max(0, Math.min(index, count - 1));
	}

	/** Takes the item nearest to mPosition as current and reports a change. */
	private void updateCurrentItem() {
		// Rounding switches the current item halfway between two items: 2.49 stays 2, while 2.5
		// becomes 3.
		int item = normalize(Math.round(mPosition));
		if (item != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = item;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
				listener.onChanged(this, old, item);
			}
		}
	}

	private int itemHeight() {
		if (getHeight() > 0) {
			// Once the view is laid out, its height is split evenly over the visible items.
			return getHeight() / Math.max(1, mVisibleItems);
		}
		if (itemsCount() > 0) {
			// Before layout, the height comes from the first item measured without limits, and 40
			// dp is the fallback.
			View item = mViewAdapter.getItem(0, null, null);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (item.getMeasuredHeight() > 0) {
				return item.getMeasuredHeight();
			}
		}
		return Utils.dpToPx(40, getResources());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for room for exactly mVisibleItems rows plus padding; resolveSize lets the parent's
		// spec cap or fix that height.
		int height = itemHeight() * Math.max(1, mVisibleItems) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		int width = getWidth();
		int height = getHeight();
		if (count == 0 || width == 0 || height == 0) {
			return;
		}
		int itemHeight = itemHeight();
		// Draws one extra item on each side: with 5 visible, slots -3 to 3 draw 7 items, so rows
		// sliding in at the edges are covered.
		int half = mVisibleItems / 2 + 1;
		if (mItemViews.length != half * 2 + 1) {
			mItemViews = new View[half * 2 + 1];
		}
		int base = (int) Math.floor(mPosition);
		canvas.save();
		canvas.clipRect(0, 0, width, height);
		for (int i = -half; i <= half; i++) {
			int index = base + i;
			// Outside the range of a non-cyclic wheel, the slot stays empty.
			if (!mCyclic && (index < 0 || index >= count)) {
				continue;
			}
			View item = mViewAdapter.getItem(normalize(index), mItemViews[i + half], null);
			mItemViews[i + half] = item;
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, itemHeight);
			// Centres the item on the view's middle, offset by its distance from mPosition: with
			// height 200, item height 40, mPosition 2.25 and index 2, this gives 100 - 10 - 20 =
			// 70.
			float top = height / 2f + (index - mPosition) * itemHeight - itemHeight / 2f;
			canvas.save();
			canvas.translate(0, top);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
		// Each shadow covers a third of the height and is drawn over the items after the clip is
		// restored.
		int shadowHeight = height / 3;
		GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mShadowColors);
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mShadowColors);
		bottomShadow.setBounds(0, height - shadowHeight, width, height);
		bottomShadow.draw(canvas);
	}

}
