/*
 * Shows a rotating banner of pictures. The pictures come from AdvertisingAdapter inside an
 * AdapterViewFlipper, with one dot per picture. nextTask moves to the next picture and reposts
 * itself every 4 s. startPlay and stopPlay post and remove that task, and attach and detach call
 * them, so it runs only while the view is on screen. setData replaces the pictures, rebuilds the
 * dots and restarts the timer. A horizontal fling changes the picture and restarts the timer from
 * zero.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;

import com.altarix.mobile.R;
import com.altarix.mobile.adapter.AdvertisingAdapter;
import com.altarix.mobile.domain.ImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告
 * Shows the pictures of imageData one at a time, moving on every few seconds while it is on
 * screen; a horizontal fling moves to the next or previous picture. A row of dots marks the
 * picture shown.
 */
public class SlideShowView extends RelativeLayout {

	/**
	 * Milliseconds between automatic moves.
	 */
	private static final long INTERVAL = 4000;

	private static final int DOT_ON = 0xFFFFFFFF;
	private static final int DOT_OFF = 0x80FFFFFF;

	/** The pictures shown, as last given to setData. */
	public List<ImageData> imageData = new ArrayList<ImageData>();

	private AdapterViewFlipper viewPager;
	private LinearLayout dotLayout;
	private AdvertisingAdapter adapter;
	private GestureDetector gestureDetector;

	/**
	 * Each run schedules the next one, so a single post keeps the slideshow going until stopPlay
	 * removes it.
	 */
	private final Runnable nextTask = new Runnable() {
		@Override
		public void run() {
			viewPager.showNext();
			updateDots();
			postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		viewPager = (AdapterViewFlipper) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		adapter = new AdvertisingAdapter(context);
		viewPager.setAdapter(adapter);

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming ACTION_DOWN lets the detector see the rest of the gesture, which it
				// needs to report a fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// With fewer than two pictures, or a mostly vertical swipe, the fling is left
				// unhandled.
				if (imageData.size() < 2 || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				// A negative X velocity means the finger moved left, which brings up the next
				// picture.
				if (velocityX < 0) {
					viewPager.showNext();
				} else {
					viewPager.showPrevious();
				}
				updateDots();
				// The picture picked by hand stays a full interval.
				stopPlay();
				startPlay();
				return true;
			}
		});
	}

	public void setData(List<ImageData> imageData) {
		this.imageData = imageData;
		// The timer is stopped before the data changes, so no move runs against the old list.
		stopPlay();
		adapter.setData(imageData);

		float density = getResources().getDisplayMetrics().density;
		int size = (int) (8 * density);
		dotLayout.removeAllViews();
		for (int i = 0; i < imageData.size(); i++) {
			View dot = new View(getContext());
			// Each dot gets its own GradientDrawable, so setColor in updateDots changes only that
			// dot.
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			dot.setBackground(shape);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			// An 8 dp dot with 4 dp on each side puts 8 dp between neighbouring dots.
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			dotLayout.addView(dot, lp);
		}
		if (imageData.size() > 0) {
			viewPager.setDisplayedChild(0);
		}
		updateDots();
		// When the view is not attached, onAttachedToWindow starts the timer later.
		if (isAttachedToWindow()) {
			startPlay();
		}
	}

	private void updateDots() {
		int current = viewPager.getDisplayedChild();
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			((GradientDrawable) dotLayout.getChildAt(i).getBackground()).setColor(i == current ? DOT_ON : DOT_OFF);
		}
	}

	private void startPlay() {
		// A single picture, or none, never rotates.
		if (imageData.size() > 1) {
			postDelayed(nextTask, INTERVAL);
		}
	}

	private void stopPlay() {
		removeCallbacks(nextTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Stopping first keeps a second attach from leaving two timers running.
		stopPlay();
		startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPlay();
		super.onDetachedFromWindow();
	}
}
