/*
 * Shows the effect text centred over a background colour and animates it by flashing that colour
 * and shaking the text sideways. The TextView is never attached as a child: onLayout measures and
 * places it by hand, and onDraw paints it after the background. startAnimation posts message 0
 * through a WeakHandler that has this view as its listener. Each message 0 advances the flash,
 * flips the shake and queues the next step 30 ms later; message 1 restores the resting look and
 * reports the effect end. stopAnimation drops any queued messages and restores the same look
 * without reporting.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageListener;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

/**
 * 闪瞬效果
 */
public class FlashShakeView extends BaseView implements MessageListener {

    /**
     * Drawn by hand and never added to the view tree; only onLayout sets its bounds.
     */
    private TextView textView; // 文字控件
    /**
     * Horizontal shift of the text in px: 0 at rest, otherwise alternating between +10 and -10.
     */
    private float shakeOffset; // 抖动偏移量
    /**
     * Index into flashColors, taken modulo its length. The resting value 2 selects
     * Color.TRANSPARENT; the initial 0 selects the first colour.
     */
    private int flashCount; // 闪烁次数
    private WeakHandler handler;
    /**
     * Six colours, advanced one per step: counts 0 to 10 pick indexes 0 through 5, then 0 through
     * 4.
     */
    private int[] flashColors = new int[] { getResources().getColor(R.color.color12),
            getResources().getColor(R.color.color16),
            Color.TRANSPARENT, getResources().getColor(R.color.color20),
            Color.WHITE, // 白色
            getResources().getColor(R.color.color13) };

    public FlashShakeView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlashShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashShakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 计算文本长度
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), getMeasuredWidth() * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // Layout params are set only once; later passes depend on the exact measure specs below.
        if (textView.getLayoutParams() == null) {
            textView.setLayoutParams(new ViewGroup.MarginLayoutParams(layout.getWidth(), layout.getHeight()));
        }
        // 重新布局文本控件
        textView.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layout.getHeight(), View.MeasureSpec.EXACTLY));
        // Subtraction binds tighter than >>, so this is (parent - child) / 2: a 900 px view with a
        // 600 px box gives x = 150.
        int x = getMeasuredWidth() - textView.getMeasuredWidth() >> 1;
        int y = getMeasuredHeight() - textView.getMeasuredHeight() >> 1;
        textView.layout(x, y, x + textView.getMeasuredWidth(), y + textView.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 闪烁背景色
        canvas.drawColor(flashColors[flashCount % flashColors.length]);
        canvas.save();
        // Moves to the text's laid-out origin plus shakeOffset; save and restore keep this
        // translation from affecting later drawing.
        canvas.translate(textView.getLeft() + shakeOffset, textView.getTop());
        textView.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMessage(Message msg) {
        // Starting from 0, the offset goes 10, -10, 10 and so on. The text turns yellow and stays
        // yellow until message 1 or stopAnimation.
        if (msg.what == 0) {
            // 向左右两侧偏移
            shakeOffset = shakeOffset <= 0.0f ? 10 : -10;
            // 文字变色
            textView.setTextColor(Color.YELLOW);
            invalidate();
            flashCount++;
            // The count runs from 0, every 30 ms. At 10, one final message 1 restores the resting
            // state about 30 ms later and reports the effect's end.
            if (flashCount < 10) {
                handler.sendEmptyMessageDelayed(0, 30);
            } else {
                handler.sendEmptyMessageDelayed(1, 30);
            }
        } else if (msg.what == 1) {
            // Resting look: no shift, flashCount 2 for a transparent background, and white text.
            shakeOffset = 0;
            flashCount = 2;
            textView.setTextColor(Color.WHITE);
            invalidate();
            notifyEffectEnd();
        }
    }

    @Override
    public void stopAnimation() {
        // Removing the queued steps means no later message 1 fires, which is why stopping never
        // calls notifyEffectEnd.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        shakeOffset = 0;
        flashCount = 2;
        textView.setTextColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void startAnimation() {
        // The handler is created once and kept. Older queued steps are dropped before the first
        // step is sent with no delay; shakeOffset is not reset, so a restart continues its
        // alternation.
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        flashCount = 0;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.FLASHSHAKE;
    }

    @Override
    public void setEffectText(String text) {

        // Blank or whitespace-only text falls back to the flash-shake string resource.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_flashshake);
        }

        if (!text.equals(effectText)) {
            super.setEffectText(text);
            // EmotionManager.decode gets the current text size in px as both size arguments.
            // requestLayout then reruns onLayout so the text box fits the new text.
            textView.setText(EmotionManager.getInstance().decode(text, (int) textView.getTextSize(), (int) textView.getTextSize()));
            requestLayout();
        }
    }
}
