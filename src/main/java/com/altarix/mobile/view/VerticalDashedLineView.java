/*
 * Draws a grey dashed, nearly vertical line in pixels from (0,1) to (1,1480), a fixed length
 * whatever the view's height, building a new Paint and Path on every draw.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class VerticalDashedLineView extends View {

	public VerticalDashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalDashedLineView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(153, 153, 153));
		Path path = new Path();
		path.moveTo(0,1);
		path.lineTo(1, 1480);
		// Dashes of 4 pixels alternate with gaps of 10, with the pattern offset by a phase of 1.
		PathEffect effects = new DashPathEffect(new float[] { 4, 10, 4, 10 },1);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);

	}

}
