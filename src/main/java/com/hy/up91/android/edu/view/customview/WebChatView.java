/*
 * A container that inflates a radar chart and a prediction label, and passes new chart values and
 * prediction text to them through updateData. Its own onMeasure and onLayout override the
 * RelativeLayout rules: it takes the full size it is offered and stacks the children from top to
 * bottom at the left edge.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.List;

public class WebChatView extends RelativeLayout {

    private RadarChart radarChart;
    private TextView predictionView;
    private Context context;

    public WebChatView (Context context){
        super(context);
        this.context = context;

        getView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WebChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        getView();
    }

    private void getView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_web_chat, this, true);
        radarChart = (RadarChart) findViewById(R.id.rc);
        predictionView = (TextView) findViewById(R.id.tv_prediction);
    }

    /**
     * A null prediction keeps the previous text. The typeface is loaded again on every call.
     */
    public void updateData(List<Float> data, String predictionScore) {
        radarChart.setData(data);
        if(predictionScore != null) {
            predictionView.setText(predictionScore);
        }

        applyTypeface();
        invalidate();
    }

    /**
     * Creates a new Typeface from the app's assets on each call, with no caching.
     */
    public void applyTypeface() {
        Typeface typefaceTime = Typeface.createFromAsset(context.getAssets(), "time.otf");
        predictionView.setTypeface(typefaceTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes RelativeLayout computes are replaced. measureChildren measures every child
        // again with this view's own specs, and this view's size then comes from the specs alone.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Both AT_MOST and EXACTLY return the full spec size, so the view fills the space it is
     * offered even when set to wrap_content. UNSPECIFIED gives 0.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int result;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * Uses the same rule as measureWidth, applied to the height spec.
     */
    private int measureHeight(int heightSpec) {
        int specMode = MeasureSpec.getMode(heightSpec);
        int specSize = MeasureSpec.getSize(heightSpec);

        int result;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 0;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stack the children vertically
        int childCount = getChildCount();
        int croodY = 0;
        // Each child sits at x = 0 with its measured size, directly below the one before it. For
        // example, heights of 400 and 60 place the first child at 0–400 and the second at 400–460.
        // Padding, margins and the given l and t are not applied.
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int measureHeight = view.getMeasuredHeight();
            int measuredWidth = view.getMeasuredWidth();

            view.layout(0, croodY, measuredWidth, croodY + measureHeight);
            croodY += measureHeight;
        }
    }
}
