/*
 * Custom view that turns touches into an ordered list of grid cells and paints them. onTouchEvent
 * drives detectAndAddHit, which finds the free dot under the finger through checkForNewHit and the
 * layout helpers, records it in pattern and patternDrawLookup, and tells the listener; onDraw
 * reads that same state to paint lines and rings. The pattern and its display mode persist after
 * the finger lifts until a new press or clearPattern, so the caller decides when to show Wrong or
 * clear.
 */
package com.altarix.mobile.gestures;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格
 * Nine dots in a 3x3 grid. A pattern is drawn by pressing on a dot and moving over others; each
 * dot is taken once, and a dot lying straight between two taken dots is taken on the way. Lifting
 * the finger reports the pattern. A new press clears the previous pattern.
 * The stored form of a pattern (patternToString) is one digit per cell, row * 3 + column, in
 * drawing order, e.g. "0124" for the top row and the centre.
 */
public class LockPatternView extends View {

	/**
	 * ARGB colours: COLOR_NORMAL for free dots, the other two for taken dots and lines depending
	 * on displayMode.
	 */
	private static final int COLOR_NORMAL = 0xFFBBBBBB;
	private static final int COLOR_CORRECT = 0xFF1E5AA8;
	private static final int COLOR_WRONG = 0xFFE53935;

	/** A press counts for a dot within this share of half a cell from its centre. */
	private static final float HIT_FACTOR = 0.6f;

	/**
	 * Must be set before the first touch that takes a dot, since every callback goes straight to
	 * it.
	 */
	private OnPatternListener onPatternListener;

	/**
	 * Cells in drawing order; the listener gets this same list object, so it also sees later
	 * changes.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * True exactly for the cells in pattern; addCell and clearPattern keep the two in step.
	 */
	private final boolean[][] patternDrawLookup = new boolean[3][3];

	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * True from a press until lift or cancel; while true, onDraw extends the line to inProgressX,
	 * inProgressY.
	 */
	private boolean patternInProgress = false;
	private float inProgressX = -1;
	private float inProgressY = -1;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path currentPath = new Path();

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Round joins and caps keep the line corners and ends smooth.
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * One dot of the grid. There is exactly one Cell per row and column, so equal cells are the
	 * same object and lists of cells compare with List.equals.
	 */
	public static class Cell {
		private final int row;
		private final int column;

		/**
		 * Filled once when the class loads; of() hands out these shared instances.
		 */
		private static final Cell[][] sCells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		private static Cell of(int row, int column) {
			return sCells[row][column];
		}
	}

	/**
	 * How the drawn pattern is coloured: Correct while drawing and after, Wrong (red) once the
	 * caller rejects it.
	 */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		/** A new pattern has begun: its first dot was taken. */
		void onPatternStart();

		/** The pattern on screen was cleared by a new press or a cancelled touch. */
		void onPatternCleared();

		/** A dot was added; the list holds the pattern so far. */
		void onPatternCellAdded(List<Cell> pattern);

		/** The finger was lifted with at least one dot taken. */
		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * "" gives an empty pattern.
	 */
	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		for (int i = 0; i < string.length(); i++) {
			// Each character must be a digit 0 to 8: '4' gives row 1, column 1, while a higher
			// digit would index past the grid.
			int b = string.charAt(i) - '0';
			result.add(Cell.of(b / 3, b % 3));
		}
		return result;
	}

	public static String patternToString(List<Cell> pattern) {
		StringBuilder sb = new StringBuilder(pattern.size());
		for (Cell cell : pattern) {
			// Cell (2, 1) is written as '7'.
			sb.append((char) ('0' + cell.row * 3 + cell.column));
		}
		return sb.toString();
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/**
	 * Removes the pattern from the screen and returns to the Correct mode.
	 */
	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				patternDrawLookup[i][j] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		patternInProgress = false;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	/**
	 * Touches are ignored until enableInput().
	 */
	public void disableInput() {
		inputEnabled = false;
	}

	/** The grid is the largest square that fits inside the padding, centred. */
	private float gridSize() {
		// A 600 x 900 view without padding gives a 600 grid and 200-pixel cells.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
	}

	private float cellSize() {
		return gridSize() / 3;
	}

	private float centerX(int column) {
		// Left edge of the centred grid; in that example it is 0, so column 1 centres at 0 + 200 +
		// 100 = 300.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - gridSize()) / 2;
		return left + column * cellSize() + cellSize() / 2;
	}

	private float centerY(int row) {
		// Top edge; in that example (900 - 600) / 2 = 150, so row 0 centres at 150 + 100 = 250.
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - gridSize()) / 2;
		return top + row * cellSize() + cellSize() / 2;
	}

	/** The dot under (x, y) that is not yet taken, or null. */
	private Cell checkForNewHit(float x, float y) {
		// For 200-pixel cells the hit radius is 100 * 0.6 = 60.
		float radius = cellSize() / 2 * HIT_FACTOR;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				// Taken dots are skipped, so passing over one again adds nothing.
				if (dx * dx + dy * dy <= radius * radius && !patternDrawLookup[row][column]) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		// Lookup and list change together before the listener sees the grown pattern.
		patternDrawLookup[cell.row][cell.column] = true;
		pattern.add(cell);
		onPatternListener.onPatternCellAdded(pattern);
	}

	/**
	 * Takes the dot under (x, y), first taking the dot straight between it and the last one
	 * (e.g. the centre between two corners) if that is still free.
	 */
	private void detectAndAddHit(float x, float y) {
		Cell cell = checkForNewHit(x, y);
		if (cell == null) {
			return;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// Both steps even means each is 0 or 2 cells: (0,0) to (0,2) passes (0,1), and (0,0)
			// to (2,2) passes (1,1). Java gives -2 % 2 == 0, so leftward and upward moves work the
			// same; one-step and knight-like moves have no cell between.
			if ((dRow % 2 == 0) && (dColumn % 2 == 0)) {
				Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
				if (!patternDrawLookup[middle.row][middle.column]) {
					// Added before the hit cell so the list keeps drawing order.
					addCell(middle);
				}
			}
		} else {
			// Only the first dot starts a pattern; a press that misses every dot starts nothing
			// until the finger reaches one.
			onPatternListener.onPatternStart();
		}
		addCell(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			// Returning false leaves the event to other views while input is off.
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean hadPattern = !pattern.isEmpty();
			// Clearing also resets the mode to Correct; the listener hears of it only if a pattern
			// was on screen.
			clearPattern();
			if (hadPattern) {
				onPatternListener.onPatternCleared();
			}
			patternInProgress = true;
			detectAndAddHit(x, y);
			inProgressX = x;
			inProgressY = y;
			invalidate();
			// Returning true claims the gesture so the following MOVE and UP events arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (patternInProgress) {
				// Points batched between two MOVE events are checked too, so a fast swipe across a
				// dot still takes it.
				for (int i = 0; i < event.getHistorySize(); i++) {
					detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				detectAndAddHit(x, y);
				inProgressX = x;
				inProgressY = y;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (patternInProgress) {
				patternInProgress = false;
				invalidate();
				// A lift with no dot taken reports nothing; a drawn pattern stays until the next
				// press or clearPattern.
				if (!pattern.isEmpty()) {
					onPatternListener.onPatternDetected(pattern);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// Only a gesture still in progress is dropped; a finished pattern survives a cancel.
			if (patternInProgress) {
				clearPattern();
				onPatternListener.onPatternCleared();
			}
			return true;
		}
		// Any other action, such as a second pointer's, is not handled.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = cellSize() / 2 * HIT_FACTOR;
		// Taken dots and lines share one colour, chosen by displayMode.
		int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

		// The lines between the taken dots, and from the last one to the finger.
		if (!pattern.isEmpty()) {
			pathPaint.setColor(activeColor);
			// setAlpha must follow setColor, since setColor takes its alpha from the colour.
			pathPaint.setAlpha(160);
			// For a 60 radius the line is 15 wide and the ring stroke below is max(2, 5) = 5.
			pathPaint.setStrokeWidth(radius / 4);
			// Rewinding one Path reuses it instead of making a new one every frame.
			currentPath.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				Cell cell = pattern.get(i);
				if (i == 0) {
					currentPath.moveTo(centerX(cell.column), centerY(cell.row));
				} else {
					currentPath.lineTo(centerX(cell.column), centerY(cell.row));
				}
			}
			if (patternInProgress) {
				currentPath.lineTo(inProgressX, inProgressY);
			}
			// Lines go down first so the circles paint over their ends.
			canvas.drawPath(currentPath, pathPaint);
		}

		circlePaint.setStrokeWidth(Math.max(2, radius / 12));
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = centerX(column);
				float cy = centerY(row);
				if (patternDrawLookup[row][column]) {
					circlePaint.setColor(activeColor);
					circlePaint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(cx, cy, radius, circlePaint);
					circlePaint.setStyle(Paint.Style.FILL);
					// A taken dot gets its ring plus a filled centre a third of the radius, 20 for
					// a 60 radius.
					canvas.drawCircle(cx, cy, radius / 3, circlePaint);
				} else {
					circlePaint.setColor(COLOR_NORMAL);
					circlePaint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(cx, cy, radius, circlePaint);
				}
			}
		}
	}
}
