/*
 * Draws a vertical index strip of 28 entries and turns touches on it into letter callbacks.
 * onTouchEvent maps the finger's height to an entry and stores it in selected. It then redraws and
 * calls the listener only when the entry changes. onDraw reads selected to tint the strip and
 * highlight that entry. Lifting or cancelling the touch clears selected and calls onTouchAssortUP.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条
 * The column of index letters beside the bank list: "↑", A to Z and "#". Touching or dragging
 * over it reports the letter under the finger each time it changes; lifting the finger reports
 * onTouchAssortUP().
 */
public class ContactLeftListview extends View {

	/**
	 * The order here is the order on screen and the order of the indexes that touches map to.
	 */
	private static final String[] ASSORTS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private static final int TEXT_COLOR = 0xFF666666;
	private static final int TOUCHED_TEXT_COLOR = 0xFF1E5AA8;
	private static final int TOUCHED_BACKGROUND = 0x33000000;

	private OnTouchAssortListener onTouchAssortListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Index of the letter under the finger, or -1 when not touched. */
	private int selected = -1;

	public ContactLeftListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouchAssortListener) {
		this.onTouchAssortListener = onTouchAssortListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selected != -1) {
			canvas.drawColor(TOUCHED_BACKGROUND);
		}
		// Each entry gets an equal share of the height. The text size is capped by both that share
		// and the width, so it fits in either direction.
		float itemHeight = (float) getHeight() / ASSORTS.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < ASSORTS.length; i++) {
			paint.setColor(i == selected ? TOUCHED_TEXT_COLOR : TEXT_COLOR);
			paint.setFakeBoldText(i == selected);
			// Subtracting half of ascent plus descent, where ascent is negative, centres the
			// glyphs on the entry's middle line.
			float y = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(ASSORTS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The y position scales to an entry: with a height of 560, y = 45 gives 45 / 560 × 28 =
		// 2.25, which becomes entry 2, "B". The clamp covers a finger dragged above or below the
		// view.
		int index = (int) (event.getY() / getHeight() * ASSORTS.length);
		index = Math.max(0, Math.min(ASSORTS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The listener is called without a null check, so one must be set before the first
			// touch.
			if (index != selected) {
				selected = index;
				invalidate();
				onTouchAssortListener.onTouchAssortListener(ASSORTS[index]);
			}
			// Returning true on ACTION_DOWN makes the view receive the MOVE and UP events that
			// follow.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			invalidate();
			onTouchAssortListener.onTouchAssortUP();
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface OnTouchAssortListener {
		public void onTouchAssortListener(String assort);

		public void onTouchAssortUP();
	}
}
