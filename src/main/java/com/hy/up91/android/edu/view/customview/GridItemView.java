/*
 * Draws one rounded vertical bar for an item's ability value, anchored to the bottom of a fixed
 * 35dp box and colored by which fifth of 0..1 the value falls in. setData must run before the
 * first draw, because onDraw reads the paint and the data it sets. On each draw the bar either
 * grows by a shrinking step and schedules another frame, or jumps to full height when the scrolled
 * flag or the data's no-animation setting is on.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hy.up91.android.edu.service.model.Datas;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class GridItemView extends View {
    /**
     * 上下文
     */
    private Context context;

    private Datas data;

    private int barWidth;
    private int maxBarHeight;
    private float barHeight;
    /**
     * Height already painted, advanced by onDraw toward barHeight.
     */
    private float drawnHeight;

    private Paint paint;
    private String knowledgeName;
    private float abilityPoint;
    private String[] regionNames;

    private int[] levelColors;

    /**
     * Current growth per frame; it starts at barHeight/20 and loses 1/20 of itself on each frame.
     */
    private float shrinkStep;
    /**
     * When true, onDraw paints the full bar at once with no growth.
     */
    private boolean scrolled = false;

    public void setmScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public GridItemView (Context context){
        super(context);
        this.context = context;

        loadDimensions();
        loadColors();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        loadDimensions();
        loadColors();
    }

    /**
     * Colors come from a theme-dependent array resource, and setData indexes entries 0 to 4, so
     * the array needs at least five entries.
     */
    private void loadColors() {
        levelColors = context.getResources()
                .getIntArray(NightModeHelper.getAttrResId(R.attr.color_knowledge_ability_point));
    }

    private void loadDimensions() {
        // The bar is 8dp wide, and its corner radius in onDraw is half of that.
        barWidth = AssistUtils.dpToPx(context, 8);
        maxBarHeight = AssistUtils.dpToPx(context, 35);
        regionNames = context.getResources().getStringArray(R.array.ability_region);
    }

    /**
     * Picks the color band from the value. For example, 0.45 falls in [0.4, 0.6) and takes
     * levelColors[2], and negative values take levelColors[0]. Values above 1 or NaN match no
     * branch, so the new Paint keeps its default color.
     */
    public void setData(Datas data) {
        this.data = data;
        abilityPoint = this.data.getAbilityPoint();
        knowledgeName = data.getTitle();

        paint = new Paint();
        paint.setAntiAlias(true);
        if(abilityPoint < 0.2) {
            paint.setColor(levelColors[0]);
        } else if(0.2 <= abilityPoint && abilityPoint < 0.4) {
            paint.setColor(levelColors[1]);
        } else if(0.4 <= abilityPoint && abilityPoint < 0.6) {
            paint.setColor(levelColors[2]);
        } else if(0.6 <= abilityPoint && abilityPoint < 0.8) {
            paint.setColor(levelColors[3]);
        } else if(0.8 <= abilityPoint && abilityPoint <= 1) {
            paint.setColor(levelColors[4]);
        }

        // For example, 0.5 gives 17.5dp, while 0.1 gives 3.5dp and is raised to 8dp, so the bar is
        // never shorter than its own width.
        barHeight = maxBarHeight * abilityPoint;
        if (barHeight < AssistUtils.dpToPx(context, 8)) {
            barHeight = AssistUtils.dpToPx(context, 8);
        }

        shrinkStep = barHeight / 20;
    }

    public float getAbilityPoint() {
        return data.getAbilityPoint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrolled) {
            drawnHeight = barHeight;
        }
        // The bar's top is offset down by the unfilled height, so the bar grows upward from the
        // bottom edge.
        int offset = (int) (maxBarHeight - drawnHeight);
        canvas.drawRoundRect(new RectF(0, offset, barWidth, maxBarHeight),
                barWidth / 2, barWidth / 2, paint);

        // Each frame adds the step and then cuts the step by 1/20. After k frames the height is
        // barHeight*(1-(19/20)^k), about 64% after 20 frames, so the bar nears its target ever
        // more slowly.
        if (!data.isNoAnimDraw()) {
            if (drawnHeight < barHeight) {
                drawnHeight += shrinkStep;
                shrinkStep -= shrinkStep / 20;
                invalidate();
            }
        } else {
            // Without animation, the next frame draws the full height.
            if (drawnHeight < barHeight) {
                drawnHeight = barHeight;
                invalidate();
            }
        }

    }
}
