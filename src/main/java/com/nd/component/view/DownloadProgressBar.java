/*
 * A horizontal progress bar that draws a rounded outline and, inside it, a filled rounded bar
 * whose length is currentCount/maxCount of the inner width. onMeasure stores the size into width
 * and height, and onDraw reads them. setCurrentCount caps the value at whatever maxCount holds at
 * the time and then requests a redraw. Unless the parent gives an exact height, the bar is 15 dp
 * tall.
 */
package com.nd.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressBar extends View {

    /**
     * Starts at 0. Above maxCount it is capped by setCurrentCount, but it is not capped below.
     */
    private float currentCount;

    /**
     * Divisor of the fill ratio in onDraw. It stays 0 until setMaxCount is called.
     */
    private float maxCount;

    /**
     * Written only in onMeasure and read by onDraw, so it holds the last measured size.
     */
    private int width;

    private int height;

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadProgressBar(Context context) {
        super(context);
        init(context);
    }
    
    private void init(Context context){
    	
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int r = height / 2;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.rgb(0, 144, 255));

        // Half the outline height makes both ends semicircular; e.g. height 30 gives a radius of
        // 14.
        int round = (height - 2) / 2;


        // Insets the outline by 2 px on every side so the 2 px stroke is not clipped at the view
        // edges.
        RectF rectF = new RectF(2 , 2 , width - 2 , height - 2);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(rectF, round, round, paint);
        RectF progress = new RectF();
        paint.setStyle(Paint.Style.FILL);
        // The inner gap is 2 dp plus the 2 px outline; at density 2, dpToPx(2) is 4, so padding is
        // 6.
        int padding = dpToPx(2)+2;
        int oval = (height - padding) / 2;
        // The ratio is between 0 and 1 only while currentCount lies in [0, maxCount].
        float progressWidth = currentCount / maxCount;
        // The right edge is the inset plus the ratio of the inner width; e.g. width 200, padding 6,
        // ratio 0.5 gives 6 + 94 = 100.
        progress.set(padding, padding,  padding + progressWidth * (width - 2 * padding), height - padding);
        canvas.drawRoundRect(progress, oval, oval, paint);

    }

    /**
     * Rounds dp*density half away from zero by adding ±0.5 before the int cast truncates; e.g. 15
     * dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    private int dpToPx(int dp) {
        int result;
        float scale = getContext().getResources().getDisplayMetrics().density;
        result = (int) ((dp >= 0 ? 1 : -1) * 0.5f + (float) dp * scale);
        return result;
    }
    public void setMaxCount(float count) {
        maxCount = count;
    }

    /**
     * A value above maxCount is stored as maxCount; invalidate then schedules onDraw with the new
     * fill.
     */
    public void setCurrentCount(float count) {
    	if(count > maxCount ){
    		currentCount = maxCount;
    	}else{
    		 currentCount = count;
    	}
        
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
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the full offered width; UNSPECIFIED yields 0.
        if (widthSpecMode == MeasureSpec.EXACTLY
                || widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else {
        	width = 0;
        }

        // Only an EXACTLY height spec is honoured; anything else fixes the height at 15 dp.
        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = dpToPx(15);
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }
}
