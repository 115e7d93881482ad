/*
 * Shows the effect text centred and animates it spinning and growing from small until it lands at
 * a slight tilt, then briefly enlarges the activity's content view. The TextView is laid out by
 * hand in onLayout and painted in onDraw under the rotation and scale in the fields, both applied
 * around the canvas centre. startAnimation sets the start pose and posts message 1001 through a
 * WeakHandler. Each 1001 turns and grows the text and reposts itself until rotation reaches 0;
 * message 1002 then sets the resting pose, plays the wall bump and reports the effect end.
 * stopAnimation drops queued steps and sets the resting pose without reporting.
 */
package com.nd.texteffect.view;

import android.app.Activity;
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
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageListener;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

/**
 * 撞墙效果
 */
public class KnockWallView extends BaseView implements MessageListener {

    private TextView textView; // 文字控件
    /**
     * Degrees about the canvas centre: 8 at rest, and rising from -720 to 0 while animating.
     */
    private float rotation; // 旋转角度
    /**
     * Uniform scale about the canvas centre. The constructor leaves it at 0, so the text draws at
     * zero size until startAnimation or stopAnimation sets it.
     */
    private float scale; // 缩放比例
    private WeakHandler handler;

    public KnockWallView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public KnockWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnockWallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rotation = 8.0f;
        initView();
    }

    private void initView() {
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void setEffectText(String text) {

        // Blank or whitespace-only text falls back to the knock-wall string resource; unchanged
        // text causes no relayout.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_knockwall);
        }

        if (!text.equals(effectText)) {
            super.setEffectText(text);
            // The decoded text is sized by the current text size in px, and requestLayout resizes
            // the text box.
            CharSequence sequence = EmotionManager.getInstance().decode(text, (int) textView.getTextSize(), (int) textView.getTextSize());
            textView.setText(sequence);
            requestLayout();
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.KNOCKWALL;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 计算文本长度
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), getMeasuredWidth() * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        if (textView.getLayoutParams() == null) {
            textView.setLayoutParams(new ViewGroup.MarginLayoutParams(layout.getWidth(), layout.getHeight()));
        }
        // 重新布局文本控件
        textView.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layout.getHeight(), View.MeasureSpec.EXACTLY));
        // (width - box width) / 2, because - binds tighter than >>.
        int x = getMeasuredWidth() - textView.getMeasuredWidth() >> 1;
        int y = getMeasuredHeight() - textView.getMeasuredHeight() >> 1;
        textView.layout(x, y, x + textView.getMeasuredWidth(), y + textView.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Rotates, then scales, both around the centre, then moves to the text's laid-out origin;
        // at rest this gives an 8 degree tilt at full size.
        int pivotX = canvas.getWidth() >> 1;
        int pivotY = canvas.getHeight() >> 1;
        canvas.rotate(rotation, pivotX, pivotY);
        canvas.scale(scale, scale, pivotX, pivotY);
        canvas.translate(textView.getLeft(), textView.getTop());
        textView.draw(canvas);
        canvas.restore();
    }

    @Override
    public void stopAnimation() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cancelling the queued steps means 1002 never runs, so there is no wall bump and no end
        // report.
        rotation = 8.0f;
        scale = 1.0f;
        invalidate();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        // Start pose is two full turns back at 10% size; the first 1001 step is sent with no
        // delay.
        rotation = -720;
        scale = 0.1f;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(1001);
    }

    private void playWallAnimation() {
        // Only an Activity context has a window to reach; with any other context the bump is
        // skipped.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // Scales the content view from 100% to 110% about its centre for 10 ms. ScaleAnimation
            // does not keep its end state by default, so the content goes back to its normal size.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, contentView.getWidth() >> 1, contentView.getHeight() >> 1);
            animation.setDuration(10);
            contentView.startAnimation(animation);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {

        // From -720 in 30 degree steps, rotation reaches 0 on the 24th message, when scale is 0.1
        // * 1.1^24, about 0.985. That message skips invalidate and hands over to 1002, which snaps
        // the pose to 8 degrees and 1.0.
        case 1001:
            rotation += 30.0f;
            scale *= 1.1f;
            if (rotation >= 0) {
                handler.sendEmptyMessage(1002);
            } else {
                invalidate();
                // Reposted with no delay, so the pace depends on how fast the looper handles
                // messages rather than on a fixed interval.
                handler.sendEmptyMessage(1001);
            }
            break;
        case 1002:
            rotation = 8.0f;
            scale = 1.0f;
            invalidate();
            playWallAnimation();
            notifyEffectEnd();
            break;
        default:
            break;
        }
    }
}
