/*
 * Draws a filled rectangle with the fixed label OPEN, and reports a click to one listener when a
 * touch is released inside the view. onMeasure picks the size and also builds every paint, the
 * drawing bounds and both touch regions. onDraw and onTouchEvent therefore depend on a measure
 * pass having run first; until then those fields are null.
 */
package cn.zenmerel.usbdemo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.solnemex.ClickActionListener;
import app.solnemex.StyleableIds;

public class ButtonM extends View {
	public int width, height;
	public RectF bounds;
	public Region leftRegion, rightRegion;
	public Paint bgPaint, textPaint, strokePaint;

	public final String label = "OPEN";
	public float textSize;

	/**
	 * Holds the x and y of the most recent ACTION_UP, relative to the view's top-left corner.
	 */
	public final float[] touchPoint = new float[2];
	public ClickActionListener clickListener;

	public ButtonM(Context context) {
		this(context, null);
	}

	public ButtonM(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ButtonM);
		if (ta != null) {
			// getDimension returns a pixel value. If the attribute is not set, 35 is used as the
			// pixel size.
			textSize = ta.getDimension(StyleableIds.ButtonM_textSize, 35);
			ta.recycle();
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(bounds, bgPaint);
		// The text starts a quarter of the width in, and its baseline sits two thirds of the way
		// down. With integer division, a 200x200 view gives x = 50 and y = 133.
		canvas.drawText(label, 0, label.length(), width / 4, height * 2 / 3, textPaint);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wm = MeasureSpec.getMode(widthMeasureSpec);
		int ws = MeasureSpec.getSize(widthMeasureSpec);
		// 200 px is the default and is kept for UNSPECIFIED. AT_MOST caps it: a 150 px limit gives
		// 150, a 300 px limit keeps 200. EXACTLY takes the parent's size unchanged.
		width = 200;
		switch (wm) {
		case MeasureSpec.EXACTLY:
			width = ws;
			break;
		case MeasureSpec.AT_MOST:
			width = Math.min(ws, 200);
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			break;
		}
		int hm = MeasureSpec.getMode(heightMeasureSpec);
		int hs = MeasureSpec.getSize(heightMeasureSpec);
		height = 200;
		switch (hm) {
		case MeasureSpec.EXACTLY:
			height = hs;
			break;
		case MeasureSpec.AT_MOST:
			height = Math.min(hs, 200);
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			break;
		}

		// Paints and shapes are rebuilt on every measure pass, so they follow the latest size and
		// textSize.
		bgPaint = new Paint();
		bgPaint.setColor(Color.parseColor("#3a89d1"));
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bgPaint.setStrokeWidth(2);
		bounds = new RectF(0, 0, width, height);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(11);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setStrokeWidth(8);

		// The split is at 70% of the width. For width 200, the left region spans x 0 to 140 and
		// the right spans 140 to 200, so together they cover the whole view.
		leftRegion = new Region(0, 0, width * 7 / 10, height);
		rightRegion = new Region(width * 7 / 10, 0, width, height);


		setMeasuredDimension(width, height);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP leads to a click; other actions pass through without one.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchPoint[0] = event.getX();
			touchPoint[1] = event.getY();
			// Coordinates are truncated to int before the region test. Both regions lead to the
			// same callback.
			if (leftRegion.contains((int) touchPoint[0], (int) touchPoint[1])) {
				if (clickListener != null) {
					clickListener.onButtonClick();
				}
			} else if (rightRegion.contains((int) event.getX(), (int) event.getY())) {
				if (clickListener != null) {
					clickListener.onButtonClick();
				}
			}
		}
		// true is returned for every action, including ACTION_DOWN, so the view keeps receiving
		// the gesture until ACTION_UP arrives.
		return true;
	}

	/**
	 * Replaces any earlier listener. Passing null stops callbacks, because both call sites check
	 * for null.
	 */
	public void setClickListener(ClickActionListener listener) {
		this.clickListener = listener;
	}
}
