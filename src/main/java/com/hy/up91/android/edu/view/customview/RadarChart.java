/*
 * Draws a themed web bitmap centred horizontally and, over it, a five-axis pentagon made of
 * colored sectors whose vertices lie at value times radius from the centre. setData must run
 * before the first draw, because onDraw reads the stored values. The displayed values start at 0
 * and grow toward the data. Each onDraw calls computeVertices, which advances them one step, and
 * onDraw invalidates again while the first value is still below its target.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChart extends View {

    private List<Float> values;
    private PointF center;
    private float radius;
    private Bitmap webBitmap;

    /**
     * Animated values shown on each axis; they persist across setData calls, so new data animates
     * from the current shape.
     */
    private Float[] currentValues = {0f, 0f, 0f, 0f, 0f};
    /**
     * Per-axis growth per frame; it starts at value/20 and loses 1/20 of itself each frame.
     */
    private Float[] speeds = {0f, 0f, 0f, 0f, 0f};

    /**
     * Indices 0 to 4 are read in drawRadar, so at least five colors are needed.
     */
    public int[] colors;

    private boolean firstDraw = true;
    private boolean animating = true;
    private int webLayers = 25;

    public RadarChart(Context context) {
        super(context);
        colors = context.getResources()
                .getIntArray(NightModeHelper.getAttrResId(R.attr.color_knowledge_radar));

        loadWebBitmap();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = context.getResources()
                .getIntArray(NightModeHelper.getAttrResId(R.attr.color_knowledge_radar));

        loadWebBitmap();
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadWebBitmap();
    }

    /**
     * The list needs at least five entries, and only the first five are used.
     */
    public void setData(List<Float> data) {
        values = data;

        for (int i = 0; i < 5; i++) {
            float newSpeed = values.get(i) / 20;
            speeds[i] = newSpeed;
        }
        invalidate();
    }

    private void loadWebBitmap() {
        webBitmap = BitmapFactory.decodeResource(getResources(),
                NightModeHelper.getAttrResId(R.attr.bg_radar_web));
        // For example, a 400px high bitmap with 8dp = 24px gives 200*0.8 - 24 = 136px.
        radius = webBitmap.getHeight()/2 * 0.8f - AssistUtils.dpToPx(getContext(), 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre sits at half the bitmap's height, because the bitmap is drawn from the top
        // edge. The rect keeps the bitmap's own size and centres it horizontally.
        center = new PointF(getWidth()/2, webBitmap.getHeight()/2);

        Rect rect = new Rect((getWidth() - webBitmap.getWidth())/2, 0,
                getWidth() - (getWidth() - webBitmap.getWidth())/2, webBitmap.getHeight());
        canvas.drawBitmap(webBitmap, null, rect, new Paint());
        firstDraw = false;

        drawRadar(canvas);
        // Keep redrawing until the animated values reach the data or can no longer advance
        if (currentValues[0] < values.get(0) && currentValues[0] + speeds[0] > currentValues[0]) {
            invalidate();
        }
    }

    /**
     * Sector i is the triangle from the centre to vertex i and vertex i+1, with the last sector
     * wrapping to vertex 0. It is filled with colors[i] and edged by a 2px spoke in colors[3] at
     * alpha 0xcc.
     */
    private void drawRadar(Canvas canvas) {
        Paint fillPaint = new Paint();
        fillPaint.setColor(colors[0]);
        fillPaint.setAntiAlias(true);

        Paint strokePaint = new Paint();
        strokePaint.setColor(colors[3]);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setAlpha(0xcc);
        strokePaint.setAntiAlias(true);

        List<PointF> vertices = computeVertices(values);
        for (int i=0; i<vertices.size(); i++) {
            Path path = new Path();
            fillPaint.setColor(colors[i]);

            path.moveTo(center.x, center.y);
            path.lineTo(vertices.get(i).x, vertices.get(i).y);
            if(i == vertices.size()-1) {
                path.lineTo(vertices.get(0).x, vertices.get(0).y);
            } else {
                path.lineTo(vertices.get(i+1).x, vertices.get(i+1).y);
            }
            path.close();
            canvas.drawPath(path, fillPaint);
            canvas.drawLine(center.x, center.y, vertices.get(i).x, vertices.get(i).y, strokePaint);
        }
    }

    /**
     * Each call advances the animation one step as a side effect, so it must run once per frame.
     */
    protected List<PointF> computeVertices(List<Float> data) {
        float sides = 5;

        List<PointF> result = new ArrayList<>();
        for (int i = 0; i < sides; i++) {
            // Every axis advances only while axis 0 is below its target, so all axes stop together
            // when axis 0 gets there.
            if (currentValues[0] < data.get(0)) {
                currentValues[i] += speeds[i];
                speeds[i] = speeds[i] - speeds[i]/20;
            }

            PointF point = new PointF();
            // Vertex 0 is straight above the centre, and later vertices follow every 72 degrees,
            // moving counterclockwise on screen. For example, a value of 0.5 with a radius of 136
            // puts vertex 0 at 68px above the centre.
            point.set((float) (center.x - currentValues[i]*radius*Math.sin(2 * i * Math.PI / sides)),
                    (float) (center.y - currentValues[i]*radius*Math.cos(2 * i * Math.PI / sides)));
            result.add(point);
        }
        return result;
    }
}
