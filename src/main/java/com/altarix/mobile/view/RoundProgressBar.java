/*
 * Draws a circular progress indicator made of a grey ring, a filled centre disc, up to three
 * overlaid arcs for cumulative progress values, and optional centred text. The constructor reads
 * colours, ring width, max, text visibility and style from XML attributes. Callers set the values
 * with setProgress, setSecondProgress and setThirdProgress in that order, because each later value
 * is stored as a running total on top of the earlier one. The three progress setters request a
 * redraw through postInvalidate, and onDraw rebuilds all paints and geometry from the fields on
 * every pass.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.altarix.mobile.R;
import com.altarix.mobile.util.Util;

public class RoundProgressBar extends View {

	private Paint paint;

	/**
	 * secondPaint, thirdPaint and firstPaint draw the secondProgress, thirdProgress and progress
	 * arcs. onDraw resets their colour, width and style on each pass.
	 */
	private Paint secondPaint;

	private Paint thirdPaint;

	private Paint firstPaint;

	private int roundColor;
	
	private int roundColorWhite;

	private int roundProgressColor;

	private int textColor;

	private float textSize;
	
	private int textSize2;

	private float roundWidth;

	private int max;

	/**
	 * When set in order through the setters, these satisfy progress <= secondProgress <=
	 * thirdProgress <= max, so each arc extends at least as far as the one drawn over it.
	 */
	private int progress;
	private int secondProgress;
	private int thirdProgress;
	
	private int style;

	public static final int STROKE = 0;

	public static final int FILL = 1;
	
	private boolean textIsDisplayable = false;
	String color="#ffffff";
	String purchased="";


	public RoundProgressBar(Context context) {
		this(context, null);
	}
	
	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		paint = new Paint();
		secondPaint = new Paint();
		firstPaint = new Paint();
		thirdPaint = new Paint();

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundColorWhite= mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.WHITE);
		
		roundProgressColor = mTypedArray.getColor(
		R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(
		R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = Util.formatDipToPx(context, 43);

		textSize2 = Util.formatDipToPx(context, 12);


		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		// With no roundWidth attribute this gives 5 + 3 = 8. setRoundWidth later stores its
		// argument without this addition.
		roundWidth=roundWidth+3;
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		mTypedArray.recycle();
	}
	
	Paint paint2 = new Paint();
	
	public void setCircleBackground(String color){
		this.color=color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The centre's x and y both come from the width, so the circles are centred vertically
		// only in a square view. Subtracting half the stroke keeps the ring inside the view: a
		// width of 200 and roundWidth 8 give radius 96, so the stroke spans 92 to 100.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		firstPaint.setColor(Color.rgb(113, 5, 4)); // 设置圆环的颜色
		firstPaint.setStyle(Paint.Style.STROKE); // 设置空心
		firstPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		firstPaint.setAntiAlias(true); // 消除锯齿


		secondPaint.setColor(Color.rgb(255, 204, 154)); // 设置圆环的颜色
		secondPaint.setStyle(Paint.Style.STROKE); // 设置空心
		secondPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		secondPaint.setAntiAlias(true); // 消除锯齿
		
		thirdPaint.setColor(Color.rgb(211, 58, 53)); // 设置圆环的颜色
		thirdPaint.setStyle(Paint.Style.STROKE); // 设置空心
		thirdPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		thirdPaint.setAntiAlias(true); // 消除锯齿


		paint.setStrokeWidth(0);
		paint.setColor(Color.rgb(181, 181, 181));
		paint.setTextSize(textSize);

		// paint keeps the default FILL style here, so this is a grey disc of radius+4. The
		// background disc of radius-4 drawn next leaves only an 8-pixel grey band showing around
		// the arcs.
		canvas.drawCircle(centre, centre, radius+4, paint); // 画出圆环

		Log.e("log", centre+"");
		//中间圆圈
		//background
		paint.setColor(Color.parseColor(color));
		// The colour set just above comes from Color.parseColor, which throws
		// IllegalArgumentException for a string it cannot parse. A bad value from
		// setCircleBackground therefore fails at draw time rather than when it is set.
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		
		canvas.drawCircle(centre, centre, radius-4, paint); // 画出圆环


		paint.setStrokeWidth(0);
		paint.setColor(Color.rgb(220, 220, 220) );

		paint.setTextSize(textSize);



		paint2.setStrokeWidth(0);
		paint2.setColor(textColor);
		paint2.setTextSize(textSize2);

		// percent depends only on progress, yet it gates the text and all three arcs. For example,
		// progress 100 of max 100 gives 100, and every arc is then skipped.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0

		float textWidth2 = paint2.measureText(purchased);
		
		// 仅在绘圆文字可绘制时走以下分支
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			//百分比
			float textWidth = paint.measureText(secondProgress+"%");

			// The number shown comes from Util.myPercent(secondProgress, 100), but the centring
			// width was measured on the raw secondProgress string. The baseline sits 0.2 textSize
			// below the centre.
			canvas.drawText(((int)Util.myPercent(secondProgress, 100))+"%" , centre - textWidth / 2, (float) (centre + textSize * 0.2), paint);

			canvas.drawText(purchased, centre - textWidth2 / 2, (float) (centre + textSize * 0.3+textSize2), paint2); // 文字
		}

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor);  // 设置进度的颜色

		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		// 以第三进度环的条件参数为样式
		switch (style) {
		// Arcs are drawn third, then second, then first, so each smaller cumulative arc paints
		// over the larger one beneath it. Each arc starts at -90 degrees (the top), and its
		// negative sweep runs counter-clockwise: 25 of max 100 gives 25*360/100 = 90, a quarter
		// circle from the top to the left.
		case STROKE: {
			thirdPaint.setStyle(Paint.Style.STROKE);
			if (percent!=100) {
				// The sweep uses integer arithmetic, so it truncates: 1 of max 7 gives 51 degrees.
				// A max of 0 throws ArithmeticException here.
				canvas.drawArc(oval, -90, -(thirdProgress * 360 / max), false, thirdPaint); // 根据进度画圆弧
			}
			break;
		}
		case FILL: {
			thirdPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (percent!=100&&secondProgress != 0) {
				canvas.drawArc(oval, -90, -(thirdProgress * 360 / max), true, thirdPaint); // 根据进度画圆弧
			}
			break;
		}
		default:
			break;
		}
		// 以二进度环的条件参数为样式
		switch (style) {
		case STROKE: {
			secondPaint.setStyle(Paint.Style.STROKE);
			if (percent!=100) {
				canvas.drawArc(oval, -90, -(secondProgress * 360 / max), false, secondPaint); // 根据进度画圆弧
			}
			break;
		}
		case FILL: {
			secondPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (percent!=100&&secondProgress != 0) {
				canvas.drawArc(oval, -90, -(secondProgress * 360 / max), true, secondPaint); // 根据进度画圆弧
			}
			break;
		}
		default:
			break;
		}

		
		// 以进度环的条件参数为样式
		switch (style) {
		case STROKE: {
			firstPaint.setStyle(Paint.Style.STROKE);
			if (percent!=100) {
				canvas.drawArc(oval, -90, -(progress * 360 / max), false, firstPaint); // 根据进度画圆弧
			}
			break;
		}
		case FILL: {
			firstPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// In FILL, the second and third wedges are skipped while secondProgress is 0, whereas
			// this wedge checks progress itself.
			if (progress != 0&&percent!=100){
				canvas.drawArc(oval, -90, -(progress * 360 / max), true, firstPaint); // 根据进度画圆弧
			}
			break;
		}
		default:
			break;
		}

	}




	synchronized public int getMax() {
		return max;
	}

	/**
	 * Negative values are rejected but 0 is allowed. No redraw is requested, and stored progress
	 * values are not clamped to the new max.
	 */
	synchronized public void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	synchronized public int getProgress() {
		return progress;
	}

	synchronized public void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}
	
	/**
	 * Stores progress plus the argument, capped at max: with progress 30 and max 100, an argument
	 * of 50 gives 80, and 90 gives 100. Call setProgress first, since the sum reads its current
	 * value.
	 */
	synchronized public void setSecondProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(this.progress+progress>max)
		{
			progress=max-this.progress;
		}
		if (progress <=max) {
			this.secondProgress = this.progress + progress;
			postInvalidate();
		}

	}

	/**
	 * thirdProgress is stored as a running total: secondProgress plus the argument, capped at max.
	 * With progress 20, secondProgress 50, max 100 and argument 150, the argument becomes 100-50 =
	 * 50 and thirdProgress becomes 100. Call setSecondProgress first.
	 */
	synchronized public void setThirdProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(secondProgress+progress>max)
		{
			progress= max-secondProgress;
		}
		if (progress <= max) {
			this.thirdProgress = secondProgress + progress;
			postInvalidate();
		}

	}
	/**
	 * All three values are zeroed without postInvalidate and without the lock the setters take, so
	 * the old arcs stay on screen until something else redraws the view.
	 */
	public void reset(){
		thirdProgress=0;
		secondProgress=0;
		progress=0;
	}

	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	/**
	 * The value is used on the next draw, and this call does not request a redraw.
	 */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setPurchased1(String string) {
		this.purchased=string;
	}

}
