package com.cyderia.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that spreads a translucent circle from the ripple origin when it is pressed. The origin
 * is the touch point unless setxRippleOrigin/setyRippleOrigin fixed it; the circle grows by the
 * ripple speed in pixels per frame until it covers the layout.
 */
public class LayoutRipple extends RelativeLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Float xRippleOrigin;
	private Float yRippleOrigin;
	private int rippleSpeed = 10;
	private float x = -1, y = -1, radius;

	public LayoutRipple(Context context) {
		this(context, null);
	}

	public LayoutRipple(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setClickable(true);
		paint.setColor(0xFF666666);
	}

	public void setxRippleOrigin(float xRippleOrigin) {
		this.xRippleOrigin = xRippleOrigin;
	}

	public void setyRippleOrigin(float yRippleOrigin) {
		this.yRippleOrigin = yRippleOrigin;
	}

	public void setRippleColor(int rippleColor) {
		paint.setColor(rippleColor);
	}

	public void setRippleSpeed(int rippleSpeed) {
		this.rippleSpeed = rippleSpeed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
			x = xRippleOrigin != null ? xRippleOrigin : event.getX();
			y = yRippleOrigin != null ? yRippleOrigin : event.getY();
			radius = 0;
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (x < 0) {
			return;
		}
		int alpha = paint.getAlpha();
		paint.setAlpha(alpha / 3);
		canvas.drawCircle(x, y, radius, paint);
		paint.setAlpha(alpha);
		radius += rippleSpeed;
		if (radius > getWidth() + getHeight()) {
			x = -1;
		}
		invalidate();
	}

}
