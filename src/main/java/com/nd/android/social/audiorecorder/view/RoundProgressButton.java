/*
 * Draws a circular ring and a clockwise progress arc that starts at the top, filled in proportion
 * to progress / max. Colours, stroke width and an initial max come from styled attributes, falling
 * back to a width of 5 and a max of 100. The accessors are synchronized, and setProgress redraws
 * through postInvalidate, so progress can be updated from a non-UI thread.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.social.audiorecorder.R;

public class RoundProgressButton extends View {

    /**
     * One Paint is reused for both strokes; onDraw resets its colour before each one.
     */
    private Paint paint;

    private int roundColor;     // 圆环背景色
    private int roundProgressColor;     // 圆环进度色
    private float roundWidth;       // 圆环的宽度
    private int max;        // 最大进度
    private int progress;       // 当前进度

    public RoundProgressButton(Context context) {
        this(context, null);
    }

    public RoundProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressButton);
        roundColor = typedArray.getColor(R.styleable.RoundProgressButton_ar_roundColor, 0);
        roundProgressColor = typedArray.getColor(R.styleable.RoundProgressButton_ar_roundProgressColor, 0xFFFFFF00);
        roundWidth = typedArray.getDimension(R.styleable.RoundProgressButton_ar_roundWidth, 5);
        max = typedArray.getInteger(R.styleable.RoundProgressButton_ar_rpb_max, 100);
        typedArray.recycle();
    }


    public synchronized int getMax() {
        return max;
    }

    /**
     * Zero or less is rejected because onDraw divides by max.
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max should be biger than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Values above max are clamped, for example max 10 and progress 15 draws a full ring; negative
     * values throw.
     */
    public synchronized void setProgress(int progress) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width is used for both centre coordinates, so the drawing assumes a square view.
        int centerX = getWidth() / 2;

        // Inset by half the stroke so the ring stays inside the view: width 100 and stroke 10 give
        // centre 50 and radius 45.
        int radius = (int) (centerX - roundWidth / 2);

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);

        // 画出圆环
        canvas.drawCircle(centerX, centerX, radius, paint);
        // 画出进度

        paint.setColor(roundProgressColor);  //设置进度的颜色
        // 270° is the top of the circle; the sweep is progress * 360 / max, so 3 of 12 gives 90°.
        canvas.drawArc(new RectF(centerX-radius,centerX-radius,centerX+radius,centerX+radius),270,(float) (progress * 360) / max,false,paint);  //根据进度画圆弧

    }

}
