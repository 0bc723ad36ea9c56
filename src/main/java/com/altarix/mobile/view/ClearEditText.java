/*
 * Adds a clear button to a text field. The button is a drawn grey "×" placed as the right compound
 * drawable. Text changes and focus changes both call updateClearIcon, which shows the button only
 * while the field is focused and not empty. onTouchEvent treats a finger lifted over the button's
 * column as a tap and empties the field. Emptying the field fires onTextChanged, which hides the
 * button again.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框
 * While the field has focus and holds text, a round "×" sits at its right end; tapping it empties
 * the field.
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18 dp in pixels, for example 36 px at density 2.0.
		int size = (int) (18 * getResources().getDisplayMetrics().density);
		clearDrawable = new ClearDrawable();
		// setCompoundDrawables uses the drawable's own bounds, so they must be set before it is
		// first shown.
		clearDrawable.setBounds(0, 0, size, size);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of the compound drawables is the right one; a null means the button is hidden
		// and the tap is ignored.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			float x = event.getX();
			// The area from getWidth() minus total right padding to getWidth() minus plain right
			// padding is the column the right drawable sits in.
			if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		// The event is still passed on, so normal focus and cursor handling happen on the same
		// tap.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// TextView sets its first text while it is being built, before clearDrawable exists.
		if (clearDrawable != null) {
			updateClearIcon();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = hasFocus() && length() > 0 ? clearDrawable : null;
		// Comparing the instance skips setCompoundDrawables, and the layout pass it triggers, when
		// nothing changes.
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	/**
	 * A grey disc with a white cross.
	 */
	private static class ClearDrawable extends Drawable {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			float cx = b.exactCenterX();
			float cy = b.exactCenterY();
			// For an 18×18 bound, r is 9, the stroke is 2.25 and each cross arm reaches 3.6 from
			// the center.
			float r = Math.min(b.width(), b.height()) / 2f;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFBBBBBB);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(r / 4);
			float d = r * 0.4f;
			canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
			canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			// TRANSLUCENT because the corners outside the disc are left transparent.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
