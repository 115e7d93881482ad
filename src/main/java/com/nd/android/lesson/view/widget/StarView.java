/*
 * Draws five stars in a row, each filled for the part of the score that falls on it. setScore
 * clamps the score to 0..STARS and invalidates the view. onDraw derives a square cell size from
 * the laid-out size and rebuilds the one shared Path for each cell. It draws every star empty,
 * then draws it again filled, clipped to the covered fraction. onMeasure asks for five 16dp cells
 * plus padding.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Five stars showing a score out of 5; a fractional score fills the last star in part.
 */
public class StarView extends View {

    protected static final int STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * setScore keeps this within 0..STARS; StarScoreView reads it directly.
     */
    protected float score;

    public StarView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#FFE0E0E0"));
        fullPaint.setColor(Color.parseColor("#FFFFB300"));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setScore(int score) {
        setScore((float) score);
    }

    public void setScore(float score) {
        // For example, 7 becomes 5 and -1 becomes 0.
        this.score = Math.max(0, Math.min(STARS, score));
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is 16dp per star: at density 2 each star is 32px, so the wanted width is 160 plus
        // horizontal padding. resolveSize still obeys an exact size or at-most limit from the
        // parent.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    protected float starSize() {
        // Cells are square, taking the smaller of the width per star and the inner height. With a
        // width of 200, a height of 30 and no padding, the result is min(40, 30) = 30. Stars start
        // at the left padding, so any spare width stays empty on the right.
        return Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS,
                getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(star, emptyPaint);
            // This is the share of star i that the score covers. For a score of 3.4, stars 0 to 2
            // get 1, star 3 gets 0.4 and star 4 is clamped to 0.
            float fill = Math.max(0, Math.min(1, score - i));
            if (fill > 0) {
                // save and restore confine the clip to this star, so the following stars are not
                // cut by it.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        // The single Path is reused for every cell, so the previous star must be cleared first.
        star.reset();
        float cx = left + size / 2, cy = top + size / 2, outer = size * 0.48f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points go round every 36 degrees starting at the top (pi/2), alternating between
            // the outer and inner radius. y is subtracted because screen y grows downward.
            double a = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(a));
            float y = (float) (cy - r * Math.sin(a));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
