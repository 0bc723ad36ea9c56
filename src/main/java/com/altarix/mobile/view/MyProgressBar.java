/*
 * Draws a horizontal progress bar with its percentage written at the right end. setProgress clamps
 * the value and triggers a redraw. onMeasure makes the view 12 dp tall plus padding. onDraw sizes
 * the text to the content height and shortens the bar to leave room for "100%".
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 项目进度条
 * A flat bar filled to the progress (0 to 100) with the percentage written after it.
 */
public class MyProgressBar extends View {

	private static final int TRACK_COLOR = 0xFFE0E0E0;
	private static final int PROGRESS_COLOR = 0xFF1E5AA8;
	private static final int TEXT_COLOR = 0xFF333333;

	/**
	 * Always between 0 and 100 once setProgress has run.
	 */
	private int progress;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Values below 0 or above 100 are drawn as 0 or 100.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asked for is 12 dp plus padding, and resolveSize lets the parent's limits
		// override it. The width is whatever the parent gives.
		int height = (int) (12 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		// Nothing is drawn when padding leaves no room, which also avoids negative sizes below.
		if (height <= 0 || right <= left) {
			return;
		}

		String text = progress + "%";
		paint.setTextSize(height);
		// The room is always measured for "100%", so the bar length stays fixed as the number
		// changes width.
		float textWidth = paint.measureText("100%");
		float barRight = right - textWidth - height / 2;
		float barHeight = height / 2;
		// The bar is half the content height and centered, so its top sits a quarter of the height
		// down.
		float barTop = top + (height - barHeight) / 2;
		float radius = barHeight / 2;

		paint.setColor(TRACK_COLOR);
		rect.set(left, barTop, barRight, barTop + barHeight);
		canvas.drawRoundRect(rect, radius, radius, paint);

		// Progress 0 is skipped because a zero-width rounded rectangle would still draw a sliver
		// at the left edge.
		if (progress > 0) {
			paint.setColor(PROGRESS_COLOR);
			// The fill scales the bar length: a 200 px bar at progress 35 fills 70 px.
			rect.set(left, barTop, left + (barRight - left) * progress / 100f, barTop + barHeight);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}

		paint.setColor(TEXT_COLOR);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The text is right-aligned to the content edge and centered vertically by the same ascent
		// and descent offset.
		canvas.drawText(text, right - paint.measureText(text),
				top + height / 2 - (fm.ascent + fm.descent) / 2, paint);
	}
}
