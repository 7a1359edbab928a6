/*
 * Wraps a ListView with a header row whose height follows a downward drag and a footer row that
 * starts a load. Moves at the top of the list grow or shrink the header through setHeaderHeight,
 * which also picks the hint. On release the header either locks at full height and calls
 * onRefresh, or collapses. mRefreshing and mLoading are the busy flags that the stop methods
 * clear, and while one is set a new pull or load request is ignored. The list is its own scroll
 * listener, so a later setOnScrollListener call replaces the load-at-bottom check.
 */
package com.cyderia.zz.ui.pulllistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.material.utils.Utils;

/**
 * List with pull-down refresh and load-more. The refresh header is always the first row, so the
 * list's click positions are one above the adapter's. Pulling the header past its full height and
 * letting go calls onRefresh; tapping the footer, or stopping a scroll at the bottom, calls
 * onLoadMore. Each stays busy until stopRefresh or stopLoadMore (or setPullLoadEnable).
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Finger travel per pixel of header. */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListViewListener;
	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final TextView mFooter;
	private final int mHeaderFullHeight;
	private int mHeaderHeight;
	/**
	 * -1 means no touch is being tracked; a move that arrives first takes its own y as the
	 * starting point.
	 */
	private float mLastY = -1;
	private boolean mPulling;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing;
	private boolean mLoading;

	public PullListView(Context context) {
		this(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A header at least this tall triggers a refresh on release, and it is held at this height
		// while refreshing.
		mHeaderFullHeight = Utils.dpToPx(60, getResources());

		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = text(context, 14, Color.parseColor("#666666"));
		mHeaderTime = text(context, 12, Color.parseColor("#999999"));
		mHeaderTime.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The content starts at height zero; setHeaderHeight changes this layout parameter to open
		// and close the row.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Passing false makes the header row not selectable, so it cannot be clicked.
		addHeaderView(header, null, false);
		setHeaderHeight(0);

		mFooter = text(context, 14, Color.parseColor("#666666"));
		int padding = Utils.dpToPx(14, getResources());
		mFooter.setPadding(0, padding, 0, padding);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// Starts with the footer hidden and its text already set.
		setPullLoadEnable(false);

		super.setOnScrollListener(this);
	}

	private static TextView text(Context context, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public IXListViewListener getmListViewListener() {
		return mListViewListener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		// While a refresh runs, the header stays open until stopRefresh closes it.
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	/** Shows or hides the footer and ends a load; hidden, it neither shows nor loads. */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// Clearing mLoading lets a newly enabled footer load again, even if the previous load was
		// never stopped.
		mLoading = false;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooter.setText("点击加载更多");
	}

	/** Shown under the header hint as the time of the last refresh. */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooter.setText("点击加载更多");
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights from an upward drag are clamped: dragging 30 px up on a 10 px header
		// gives 10 + (int)(-30 / 1.8) = 10 - 16 = -6, stored as 0.
		mHeaderHeight = Math.max(0, height);
		mHeaderContent.getLayoutParams().height = mHeaderHeight;
		mHeaderContent.requestLayout();
		if (mRefreshing) {
			mHeaderHint.setText("正在刷新...");
		} else {
			// The hint changes to release-to-refresh once the header reaches full height.
			mHeaderHint.setText(mHeaderHeight >= mHeaderFullHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		// Both the footer click and the idle-at-bottom check come here, so repeated triggers do
		// nothing until the load ends.
		if (mPullLoadEnable && !mLoading) {
			mLoading = true;
			mFooter.setText("正在加载...");
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY < 0) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				if (!mPulling) {
					// The list forgets the press, so letting go does not click a row.
					mPulling = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// Finger travel is divided by PULL_RATIO: a 90 px drag adds 50 px of header.
				setHeaderHeight(mHeaderHeight + (int) (deltaY / PULL_RATIO));
				// Keeps the header row pinned at the top while it grows.
				setSelection(0);
				// The move is consumed here, so the list does not also scroll by it.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			boolean pulled = mPulling;
			mPulling = false;
			// Decides on release. At or past full height, with refresh still enabled, the header
			// locks open and onRefresh runs once; a shorter header collapses.
			if (!mRefreshing && mHeaderHeight > 0) {
				if (mHeaderHeight >= mHeaderFullHeight && mPullRefreshEnable) {
					mRefreshing = true;
					setHeaderHeight(mHeaderFullHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// The list already received a cancel, so the release is swallowed instead of being
			// passed on.
			if (pulled) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this checks that the footer row is
		// visible when scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
