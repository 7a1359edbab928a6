/*
 * A finger's path on a 3×3 grid of dots becomes an ordered list of cells, reported to a listener.
 * Touch events go through touchCell and hitCell to find the dot under the finger, then through
 * addCell and addOne to record it. mPattern (the order) and mChosen (a per-dot flag) are kept in
 * step, and onDraw reads both to paint the lines and dots. The listener always receives copies of
 * mPattern, so a list it keeps does not change when the view later adds or clears cells.
 */
package com.cyderia.zz.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 grid of dots on which a pattern is drawn with one finger. Each dot the finger passes is
 * added once; a dot lying halfway between two chosen ones is added on the way. Lifting the finger
 * reports the cells in drawing order. The pattern stays shown, green or red by display mode, until
 * clearPattern or the next touch.
 */
public class LockPatternView extends View {

	/** A dot of the grid, by row and column, each 0 to 2. */
	public static class Cell {
		/**
		 * Holds one shared instance per dot, so of() always returns the same object for a position
		 * and cells can be compared by identity; a row or column outside 0 to 2 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		public final int row;
		public final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		/** The pattern as drawn. */
		Correct,
		/** The pattern was refused. */
		Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_DOT = 0xFFFFFFFF;
	private static final int COLOR_CORRECT = 0xFF32B8FF;
	private static final int COLOR_WRONG = 0xFFFF4444;

	/**
	 * Cells in drawing order; mChosen is the same set by position, so both must be changed
	 * together.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mChosen = new boolean[3][3];
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener mOnPatternListener;
	private DisplayMode mDisplayMode = DisplayMode.Correct;
	private boolean mDrawing;
	private float mFingerX, mFingerY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mDisplayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		for (boolean[] row : mChosen) {
			java.util.Arrays.fill(row, false);
		}
		mDrawing = false;
		// Drawing a new pattern always starts in the Correct mode, whatever the screen set for the
		// last one.
		mDisplayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// When the height is not fixed, the view is made square: AT_MOST caps the height at the
		// width, and UNSPECIFIED uses the width as the height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Each dot takes a third of the shorter content side, so the grid stays square. For example, a
	 * 300×400 view without padding gives cells of 100.
	 */
	private float cellSize() {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		float size = cellSize();
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
		return left + size * column + size / 2;
	}

	private float centerY(int row) {
		float size = cellSize();
		// Centres the grid in the longer side. For the 300×400 example, top is (400 - 300) / 2 =
		// 50, so centerY(0) is 100.
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
		return top + size * row + size / 2;
	}

	/** The dot under (x, y), or null. */
	private Cell hitCell(float x, float y) {
		// The hit radius (0.35 of a cell) is a little larger than the drawn ring (0.3), so a touch
		// just outside the ring still counts. With 100-pixel cells, a touch up to 35 pixels from
		// the centre hits.
		float radius = cellSize() * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int rowGap = cell.row - last.row;
			int columnGap = cell.column - last.column;
			// A jump of two in a row or column skips a dot. The midpoint is last + gap/2: for
			// example, (0,0) to (2,2) adds (1,1) first, while (0,0) to (2,1) has a column gap of 1
			// and adds nothing.
			if (Math.abs(rowGap) != 1 && Math.abs(columnGap) != 1) {
				int middleRow = last.row + rowGap / 2;
				int middleColumn = last.column + columnGap / 2;
				if (!mChosen[middleRow][middleColumn]) {
					addOne(Cell.of(middleRow, middleColumn));
				}
			}
		}
		addOne(cell);
	}

	private void addOne(Cell cell) {
		mChosen[cell.row][cell.column] = true;
		mPattern.add(cell);
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		mFingerX = event.getX();
		mFingerY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// onPatternCleared is reported only when a pattern was actually shown before this
			// touch.
			boolean hadPattern = !mPattern.isEmpty();
			clearPattern();
			if (hadPattern && mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
			}
			mDrawing = true;
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternStart();
			}
			// Checks the touch-down point itself, so a pattern can start on the dot first pressed.
			touchCell();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDrawing) {
				// A fast swipe delivers several batched positions in one event; checking each of
				// them keeps dots between the samples from being skipped.
				for (int i = 0; i < event.getHistorySize(); i++) {
					mFingerX = event.getHistoricalX(i);
					mFingerY = event.getHistoricalY(i);
					touchCell();
				}
				mFingerX = event.getX();
				mFingerY = event.getY();
				touchCell();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDrawing) {
				mDrawing = false;
				invalidate();
				// A touch that hit no dot reports nothing.
				if (!mPattern.isEmpty() && mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDrawing) {
				clearPattern();
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternCleared();
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void touchCell() {
		Cell cell = hitCell(mFingerX, mFingerY);
		if (cell != null && !mChosen[cell.row][cell.column]) {
			addCell(cell);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		// Before layout the size is 0, so nothing is drawn.
		if (size <= 0) {
			return;
		}
		int color = mDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		mPaint.setStrokeWidth(size * 0.04f);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(color);
		for (int i = 1; i < mPattern.size(); i++) {
			Cell from = mPattern.get(i - 1);
			Cell to = mPattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), mPaint);
		}
		// While the finger is down, a line follows it from the last chosen dot.
		if (mDrawing && !mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), mFingerX, mFingerY, mPaint);
		}
		// Dots are painted after the lines, so each ring covers the line ends at its centre.
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float x = centerX(column);
				float y = centerY(row);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(mChosen[row][column] ? color : COLOR_DOT);
				canvas.drawCircle(x, y, size * 0.3f, mPaint);
				if (mChosen[row][column]) {
					mPaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(x, y, size * 0.1f, mPaint);
				}
			}
		}
	}

}
