/*
 * Shows text that flashes and is then split along a slanted cut, drawn on a canvas rather than as
 * a child view. startAnimation sends MSG_FIRST_BLINK through a WeakHandler, and onMessage handles
 * it. Each blink swaps the text colour and the background fill, and after the first step it shows
 * a white zigzag outline. The sixth blink schedules MSG_SPLIT, which draws the text as two clipped
 * halves, tilts the right half and reports the end. onLayout must run before drawing, because it
 * measures and places textView and builds the three paths that onDraw uses.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageListener;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;

public class LightningView extends BaseView implements MessageListener {
    
    /**
     * Never added as a child: onLayout measures and places it by hand, and onDraw draws it onto
     * this view's canvas.
     */
    private TextView textView;
    private Path lightningPath;// lighting分割path
    private Path leftClipPath;// 左文字path，用于分割
    private Path rightClipPath;// 右边文字path，用于分割
    /**
     * When true, onDraw draws the left clip region straight and the right one rotated; when false
     * it draws the whole text once.
     */
    private boolean splitMode;//分割模式
    /**
     * Zero means no background fill; any other value fills the whole view before the text is
     * drawn, and the next blink also uses it as the text colour.
     */
    private int flashColor;// 闪动颜色
    /**
     * Counts handled MSG_FIRST_BLINK messages; the sixth ends the blinking.
     */
    private int blinkCount;//闪动次数
    
    private boolean outlineVisible;// 是否显示闪电描边
    
    /**
     * onMessage handles only these two codes, plus an empty branch for 1.
     */
    private static final int MSG_FIRST_BLINK = 0;
    private static final int MSG_SPLIT = 2;
    
    /**
     * Created on the first startAnimation, so it stays null until then; stopAnimation checks for
     * that.
     */
    private WeakHandler handler;// 抖动消息handler
    
    public LightningView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public LightningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LightningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView() {
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        lightningPath = new Path();
    }
    
    // 构建闪电分割path
    private void buildLightningPath() {
        lightningPath.reset();
        // The path starts at the top edge, a quarter of the text width right of centre; with a
        // 600px view and 200px text that is x = 300 + 50 = 350.
        lightningPath.moveTo((getMeasuredWidth() >> 1) + (textView.getMeasuredWidth() >> 2), 0);
        ArrayList<Float> factorU = new ArrayList<Float>();
        factorU.add(0.095f);
        factorU.add(0.1074f);
        factorU.add(0.125f);
        factorU.add(0.139f);
        factorU.add(0.16f);
        factorU.add(0.186f);
        factorU.add(0.213f);
        factorU.add(0.217f);
        factorU.add(0.240f);
        factorU.add(0.252f);
        factorU.add(0.299f);
        factorU.add(0.329f);
        factorU.add(0.373f);
        factorU.add(0.401f);
        factorU.add(0.423f);
        factorU.add(0.444f);
        factorU.add(0.461f);
        factorU.add(0.469f);
        factorU.add(0.470f);
        factorU.add(0.480f);
        factorU.add(0.503f);
        
        ArrayList<Float> factorV = new ArrayList<Float>();
        factorV.add(0.926f);
        factorV.add(0.893f);
        factorV.add(0.876f);
        factorV.add(0.856f);
        factorV.add(0.850f);
        factorV.add(0.838f);
        factorV.add(0.800f);
        factorV.add(0.777f);
        factorV.add(0.720f);
        factorV.add(0.6455f);
        factorV.add(0.585f);
        factorV.add(0.5145f);
        factorV.add(0.461f);
        factorV.add(0.410f);
        factorV.add(0.333f);
        factorV.add(0.310f);
        factorV.add(0.289f);
        factorV.add(0.2111f);
        factorV.add(0.190f);
        factorV.add(0.101f);
        factorV.add(0.090f);
        // The loop takes its count from factorU and reads factorV by the same index, so both lists
        // must keep the same length (21 here). Each point has y = height × factorU and x = centre
        // + textWidth/4 × factorV; with height 300, centre 300 and text width 200, the first point
        // is (346.3, 28.5).
        final int length = factorU.size();
        for (int i = 0; i < length; i++) {
            float factorx = factorV.get(i);
            float startx = getMeasuredWidth() >> 1;
            float offsetx = textView.getMeasuredWidth() >> 2;
            float x = startx + offsetx * factorx;
            
            float factory = factorU.get(i);
            float y = getMeasuredHeight() * factory;
            
            lightningPath.lineTo(x, y);
            
        }
        // The zigzag ends at the centre of the view.
        lightningPath.lineTo(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
        
    }
    
    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text falls back to the lightning default string.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_lightning);
        }
        // Unchanged text skips decoding and relayout, so calling this again with the same string
        // is cheap.
        if (!text.equals(effectText)) {// 如果和现在的内容不一样才set
            super.setEffectText(text);
            // Emoticon codes are decoded into images sized to the current text size in pixels.
            CharSequence cs = EmotionManager.getInstance().decode(text, (int) textView.getTextSize(),
                    (int) textView.getTextSize());
            textView.setText(cs);
            // A relayout is needed because onLayout re-measures the text and rebuilds every path
            // from its new size.
            requestLayout();
        }
    }
    
    @Override
    public EffectType getEffectType() {
        return EffectType.LIGHTNING;
    }
    
    @Override
    public void stopAnimation() {
        // Removing all pending messages stops a blink or split that is already queued.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        outlineVisible = false;// 取消描边
        flashColor = 0;
        blinkCount = 0;
        // Stopping jumps to the split end state, not back to merged text, and does not call
        // notifyEffectEnd.
        splitMode = true;
        textView.setTextColor(Color.WHITE);// 颜色恢复
        invalidate();// 触发重新绘制(取消描边显示)
    }
    
    @Override
    public void startAnimation() {
        super.startAnimation();
        if (null == handler) {
            handler = new WeakHandler(this);
        }
        // Each run starts from merged, unfilled text; the zero counter lets the blink loop run its
        // full six steps.
        splitMode = false;// 先回到合并状态
        flashColor = 0;
        blinkCount = 0;
        // Clears any blink chain still queued, so a restart does not run two chains at once.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_FIRST_BLINK);
    }
    
    // 计算闪电分割的path和文字区域
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Wraps the text at two thirds of this view's width, e.g. 400px for a 600px view; the
        // layout's width and height become the text's exact size.
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), getMeasuredWidth() * 2 / 3,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        ViewGroup.LayoutParams lps = textView.getLayoutParams();
        // The params are created only once; later passes reuse them and size the text through the
        // exact measure below.
        if (lps == null) {
            lps = new ViewGroup.MarginLayoutParams(layout.getWidth(), layout.getHeight());
            textView.setLayoutParams(lps);
        }
        // Measures with EXACTLY so the text view has the same size as the StaticLayout.
        textView.measure(MeasureSpec.makeMeasureSpec(layout.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layout.getHeight(), MeasureSpec.EXACTLY));
        // Centres the text in this view; the halving shifts drop odd pixels.
        int startX = (getMeasuredWidth() - textView.getMeasuredWidth()) >> 1;
        int startY = (getMeasuredHeight() - textView.getMeasuredHeight()) >> 1;
        textView.layout(startX, startY, startX + textView.getMeasuredWidth(), startY + textView.getMeasuredHeight());
        
        // Must follow textView.measure, because the path uses the text's measured width.
        buildLightningPath();
        
        leftClipPath = new Path();
        leftClipPath.moveTo(0, 0);
        // The left region runs from the top-left corner to 20px right of the text's middle at the
        // top, then to the middle at the bottom. With 200px text the cut goes from x = 120 at the
        // top to x = 100 at the bottom.
        leftClipPath.lineTo((textView.getMeasuredWidth() >> 1) + 20, 0);
        leftClipPath.lineTo(textView.getMeasuredWidth() >> 1, textView.getMeasuredHeight());
        leftClipPath.lineTo(0, textView.getMeasuredHeight());
        leftClipPath.lineTo(0, 0);
        
        rightClipPath = new Path();
        // The right region is the other side of the same slanted cut, so the two regions share one
        // edge and together cover the text.
        rightClipPath.moveTo((textView.getMeasuredWidth() >> 1) + 20, 0);
        rightClipPath.lineTo(textView.getMeasuredWidth() >> 1, textView.getMeasuredHeight());
        rightClipPath.lineTo(textView.getMeasuredWidth(), textView.getMeasuredHeight());
        rightClipPath.lineTo(textView.getMeasuredWidth(), 0);
        rightClipPath.lineTo((textView.getMeasuredWidth() >> 1) + 20, 0);
        
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (flashColor != 0) {
            canvas.drawColor(flashColor);
        }
        if (splitMode) {
            canvas.save();
            // Moves the origin to the text's top-left, because the clip paths are built in the
            // text's own coordinates.
            canvas.translate(textView.getLeft(), textView.getTop());
            canvas.clipPath(leftClipPath);
            textView.draw(canvas);
            canvas.restore();
            
            canvas.save();
            canvas.translate(textView.getLeft(), textView.getTop());
            // Turns the right half 20 degrees about the bottom end of the cut. Its foot stays in
            // place while the top swings, which opens the gap.
            canvas.rotate(20, textView.getMeasuredWidth() >> 1, textView.getMeasuredHeight());
            canvas.clipPath(rightClipPath);
            textView.draw(canvas);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(textView.getLeft(), textView.getTop());
            textView.draw(canvas);
            canvas.restore();
        }
        
        // The outline is drawn last, so it lies over the text and the fill.
        if (outlineVisible) {
            drawOutline(canvas);
        }
    }
    
    // 画闪电描边
    private void drawOutline(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke is converted to pixels for the current screen density.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                .getDisplayMetrics()));
        canvas.drawPath(lightningPath, paint);
    }
    
    private int toggleColor(int color) {
        // Any value other than black, including the starting 0, gives black, so the first blink
        // fills the background black.
        return color == Color.BLACK ? Color.WHITE : Color.BLACK;
    }
    
    @Override
    public void onMessage(Message msg) {
        // Trace from flashColor 0: the text turns transparent and the fill black; then black text
        // on white; then white text on black, and so on. The outline turns on at the first black
        // fill and stays on until the split.
        if (msg.what == MSG_FIRST_BLINK) {// 第一抖
            textView.setTextColor(flashColor);
            flashColor = toggleColor(flashColor);
            if (flashColor == Color.BLACK) {
                outlineVisible = true;// 转到黑色时，描边添加，方法重绘
            }
            invalidate();
            blinkCount++;
            // The six blinks are 70ms apart, and the split follows 30ms after the last, about
            // 380ms after the first message. The text is reset to white so the halves show white.
            if (blinkCount == 6) {// 抖动6次过后，抖动停止，切换到掰开状态。
                textView.setTextColor(Color.WHITE);
                handler.sendEmptyMessageDelayed(MSG_SPLIT, 30);
            } else {// 延迟70毫秒，继续抖动
                handler.sendEmptyMessageDelayed(MSG_FIRST_BLINK, 70);
            }
        } else if (msg.what == 1) {
            
        } else if (msg.what == MSG_SPLIT) {
            // Final state: split halves, no outline, no fill and white text. Only then are
            // listeners told the effect ended.
            splitMode = true;
            outlineVisible = false;
            flashColor = 0;
            blinkCount = 0;
            textView.setTextColor(Color.WHITE);
            invalidate();
            notifyEffectEnd();
        }
    }
}
