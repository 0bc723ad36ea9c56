/*
 * Clips an ImageView's normal drawing to a circle centered in its padded area, for round avatars.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 * An ImageView whose picture is cut to the largest circle that fits inside its padding.
 */
public class RoundImageView extends ImageView {

	private final Path clipPath = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		// A view with no content area draws nothing.
		if (width <= 0 || height <= 0) {
			return;
		}
		clipPath.reset();
		// The radius is half the shorter side: a 100×80 content area with no padding gives a
		// circle of radius 40 at (50, 40).
		clipPath.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
