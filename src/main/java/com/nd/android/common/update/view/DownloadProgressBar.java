/*
 * Draws a horizontal pill-shaped progress bar: a blue 2-pixel outline with fully rounded ends, and
 * inside it a filled bar whose width follows currentCount over maxCount. Callers set the maximum
 * first, then pass counts to setCurrentCount, which caps them and triggers a redraw. onMeasure
 * stores the width and height that onDraw later reads.
 */
package com.nd.android.common.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class DownloadProgressBar extends View {

	private float currentCount;
	private float maxCount;

	private int measuredHeight;
	private int measuredWidth;

	public DownloadProgressBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public DownloadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadProgressBar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.rgb(0x00, 0x90, 0xff));
		final int increase = 2;
		// The outline is inset 2 px on every side so the 2-pixel stroke, centred on its path,
		// stays inside the view. The corner radius is half of the height minus 2, so a height of
		// 30 gives 14 and the ends come out round.
		int progressHeight = measuredHeight - increase;
		int radius = progressHeight / 2;
		RectF rec_1 = new RectF(increase, increase, measuredWidth - increase,
				measuredHeight - increase);
		paint.setStrokeWidth(2);
		canvas.drawRoundRect(rec_1, radius, radius, paint);
		paint.setStyle(Paint.Style.FILL);
		// The fill sits a further 2 dp inside the outline, and its right edge is that inset plus
		// the progress fraction times the width minus both insets. For example, 50 of 100 on
		// width 300 at density 2 gives an inset of 6 and a right edge of 150.
		canvas.drawRoundRect(
				new RectF(
						increase
								+ dpToPx(increase),
						increase
								+ dpToPx(increase),
						(increase + dpToPx(increase)) + (float) ((double) currentCount / maxCount * (measuredWidth - 2 * (increase + dpToPx(increase)))),
						measuredHeight - (increase + dpToPx(increase))),
				(measuredHeight - (increase + dpToPx(increase))) / 2,
				(measuredHeight - (increase + dpToPx(increase))) / 2, paint);
	}

	private int dpToPx(int dp) {
		// Rounds half away from zero, so 15 dp at density 1.5 gives 22.5 plus 0.5, which is 23 px.
		return (int) ((double) dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5 : -0.5));
	}

	public void setMaxCount(float count) {
		maxCount = count;
	}

	public void setCurrentCount(float count) {
		// Counts above the maximum are cut to it, so setMaxCount must come first; while maxCount
		// is still 0, every positive count becomes 0. Negative counts pass through unchanged.
		currentCount = count > maxCount ? maxCount : count;
		invalidate();
	}

	public float getMaxCount() {
		return maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// EXACTLY and AT_MOST both take the full offered width; UNSPECIFIED gives a width of 0.
		if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST) {
			measuredWidth = widthSize;
		} else {
			measuredWidth = 0;
		}

		// Unless the parent fixes the height exactly, the bar is 15 dp tall, e.g. 30 px at density
		// 2.
		if (heightMode == MeasureSpec.AT_MOST
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			measuredHeight = dpToPx(15);
		} else {
			measuredHeight = heightSize;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
