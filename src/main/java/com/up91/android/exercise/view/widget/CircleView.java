/*
 * Draws one anti-aliased filled circle, centred and as large as the shorter side allows. Its
 * colour is one of four, chosen by setColor.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A filled circle marking a mastery level of the wrong-answer book: colour 1 not mastered (red),
 * 2 to strengthen (orange), 3 mastered (green), 4 off (grey).
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Indexed by level minus 1. setColor clamps the level first, so the index stays between 0 and
     * 3.
     */
    private static final int[] LEVEL_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFFCCCCCC};

    public void setColor(int level) {
        // Levels below 1 act as 1 and levels above 4 act as 4. For example, 0 picks index 0 and 9
        // picks index 3. invalidate then asks for a redraw in the new colour.
        paint.setColor(LEVEL_COLORS[Math.max(1, Math.min(4, level)) - 1]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side. A 40 by 30 view gets radius 15, centred at (20,
        // 15).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
