/*
 * Draws a scan overlay across the whole view: four dim rectangles surround a centred square frame,
 * eight short bars mark its corners, and a white hint sits centred below it. onDraw gets the frame
 * from getFramingRect on every draw, so the frame follows the view's current size, and the corner
 * bars and text size scale with the frame.
 */
package com.cyderia.zz.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scan overlay: the area around a centred square frame is dimmed, the frame has bright corners,
 * and a hint below it tells where to put the code.
 */
public class ViewfinderView extends View {

	/**
	 * The alpha byte 0x60 is well below opaque, so whatever lies beneath the mask still shows
	 * through, only darker.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int CORNER_COLOR = 0xFF32B8FF;
	private static final String HINT = "将二维码放入框内，即可自动扫描";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context) {
		this(context, null);
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The scan frame: a square of 5/8 of the shorter side, centred. */
	public Rect getFramingRect() {
		// Example: a 1080×1920 view gives side 1080*5/8 = 675, left (1080-675)/2 = 202 and top
		// (1920-675)/2 = 622, with integer division rounding down.
		int side = Math.min(getWidth(), getHeight()) * 5 / 8;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Rect frame = getFramingRect();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// The four mask rectangles cover everything outside the frame without overlapping:
		// full-width bands above and below it, and side strips that run only between frame.top and
		// frame.bottom, so no area is dimmed twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(CORNER_COLOR);
		// Each corner is two bars, one along each edge, 1/8 of the frame long and at least 2 px
		// thick; a 675 px frame gives length 84 and thickness 11.
		int length = frame.width() / 8;
		int thick = Math.max(2, frame.width() / 60);
		canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
		canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

		paint.setColor(0xFFFFFFFF);
		// The text size is 1/16 of the frame width, and the baseline sits two text sizes below the
		// frame, centred by the CENTER alignment.
		paint.setTextSize(frame.width() / 16f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(HINT, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
	}

}
