/*
 * Draws a bullet-comment effect: copies of the effect text appear in horizontal lanes, and a fixed
 * arrangement of copies is shown at rest. startAnimation starts a 20-second timer and switches to
 * the scrolling state. In that state onDraw removes items that report isOffScreen, draws the rest,
 * adds a new item to a free lane after a random delay, and calls invalidate to draw the next
 * frame. When the timer ends, spawning stops but the lanes keep being drawn until they empty; then
 * the resting arrangement is drawn and the effect end is reported. stopAnimation goes straight to
 * the resting arrangement without that report.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.widget.FloatingItem;
import com.nd.texteffect.view.widget.FloatingTextItem;
import com.nd.texteffect.view.widget.TextEffectConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * 弹幕效果
 */
public class BarrageView extends BaseGroupView {

    private static final String TAG = BarrageView.class.getSimpleName();
    /**
     * Static arrangement that spawnInitialBarrages builds once and that is drawn whenever the view
     * is not scrolling; setEffectText changes these items' text in place instead of rebuilding
     * them.
     */
    private ArrayList<FloatingItem> items; // 消息条目列表
    private static final int STATE_NORMAL = 0; // 静止状态
    private static final int STATE_FULL = 1; // 弹幕滚动状态

    private Random random = new Random(System.currentTimeMillis());
    private int canvasHeight = 0; // 画布高度
    private int canvasWidth = 0;  // 画布宽度
    /**
     * Height of one lane in px, set on the first draw from the font metrics, or to canvasHeight /
     * 6 when more than six lanes would fit.
     */
    private int lineHeight = 0;
    /**
     * Number of lanes, at most 6; it is 0 when the canvas is shorter than one line.
     */
    private int channelCount = 0;
    /**
     * Wall-clock ms of the last spawn; each scrolling frame compares the time since then with a
     * fresh randomDelay.
     */
    private long lastSpawnTime = 0;
    /**
     * STATE_FULL while the timer runs and new items spawn, STATE_NORMAL otherwise.
     */
    private int state; // 状态
    /**
     * Maps a lane index to its moving items in spawn order; findChannel checks a new item only
     * against the last entry of a lane.
     */
    private HashMap<Integer, ArrayList<FloatingItem>> channels; // 通道记录
    private CountDownTimer timer;
    private TextEffectConfig config;
    /**
     * Set by stopAnimation and cleared when the timer finishes; in the resting state it decides
     * whether onDraw reports the effect end.
     */
    private boolean paused;
    private final int firstLineY = config.outlineSize; // 第一行Y坐标

    public BarrageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        // Both the config (text sizes, weights, speeds, base size) and the lane map must exist
        // before the first onDraw, since the drawing code reads them without null checks.
        config = new TextEffectConfig(getContext());
        setBackgroundResource(android.R.color.transparent);
        // Runs 20 s with 1 s ticks; the ticks do nothing, and onFinish ends the spawning phase.
        timer = new CountDownTimer(20000, 1000) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onTimerFinished();
            }
        };

        channels = new HashMap<Integer, ArrayList<FloatingItem>>();
    }

    @Override
    public void setEffectText(String text) {

        // Blank or whitespace-only text falls back to the barrage string resource, so a blank
        // barrage is never shown.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_barrage);
        }

        // Unchanged text is skipped, so repeated calls do not relayout. Otherwise the stored text
        // and every static item's text are updated.
        if (!text.equals(effectText)) {
            super.setEffectText(text);

            if (items != null && !items.isEmpty()) {
                for (FloatingItem item : items) {
                    item.setText(effectText);
                }
            }

            requestLayout();
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.BARRAGE;
    }

    @Override
    public void startAnimation() {

        timer.start();
        state = STATE_FULL;

        // Clearing the lane lists makes a run start with no leftover items from an earlier run;
        // invalidate then starts the self-repeating onDraw loop.
        clearChannels();
        invalidate();
    }

    @Override
    public void stopAnimation() {
        // With paused set, the next onDraw clears the lanes and draws the static arrangement
        // without calling notifyEffectEnd.
        timer.cancel();
        state = STATE_NORMAL;
        paused = true;
        invalidate();
    }

    /**
     * 计时器结束
     */
    private void onTimerFinished() {
        // Leaves the lanes as they are: onDraw's last branch keeps drawing them without spawning
        // until all are empty, then reports the end because paused is false.
        state = STATE_NORMAL;
        paused = false;
        invalidate();
    }

    /**
     * 产生初始弹幕条目 每个通道产生一个条目，再补一个
     */
    private void spawnInitialBarrages(Canvas canvas) {

        // One item per lane, sized by config.textSizes[i], with its x at config.weights[i] times
        // the width and centred in its lane; lineHeight 40 with size 30 gives y = 40 * i + 5. Both
        // arrays need at least channelCount entries.
        items = new ArrayList<FloatingItem>();
        for (int i = 0; i < channelCount; i++) {

            FloatingTextItem item = new FloatingTextItem(getContext(), effectText, config.textSizes[i], 0, 0, randomSpeed());
            int y = lineHeight * i + (lineHeight - config.textSizes[i]) / 2;
            item.setPosition((int) (config.weights[i] * canvasWidth), y);
            item.draw(canvas, false);
            items.add(item);
        }

        // The extra item takes the last entries of textSizes and weights and is centred in lane 1,
        // so it shares that lane with the lane-1 item at another x.
        int index = config.textSizes.length - 1;
        FloatingTextItem item2 = new FloatingTextItem(getContext(), effectText, config.textSizes[index], 0, 0, randomSpeed());
        int y = lineHeight + (lineHeight - config.textSizes[index]) / 2;
        item2.setPosition((int) (config.weights[index] * canvasWidth), y);
        item2.draw(canvas, false);
        items.add(item2);
    }

    private void drawBarrages(Canvas canvas) {

        // items is never reset to null, so after the first build this method only redraws the same
        // items.
        if (items == null || items.isEmpty()) {
            spawnInitialBarrages(canvas);
        }

        for (FloatingItem item : items) {
            item.draw(canvas, false);
        }
    }

    /**
     * 查找可用通道
     */
    private int findChannel(Canvas canvas, FloatingItem item) {

        // 初始化通道
        if (canvasWidth == 0) {
            // Same lane setup as onDraw, run if canvasWidth is still 0.
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            lineHeight = getMaxLineHeight();
            channelCount = canvasHeight / lineHeight;

            if (channelCount > 6) {
                channelCount = 6;
                lineHeight = canvasHeight / channelCount;
            }
        }
        // 尝试查找合适的通道
        try {
            // The first pass returns the lowest lane with no list or an empty list, so empty lanes
            // fill from the top down.
            for (int i = 0; i < channelCount; i++) {
                ArrayList<FloatingItem> channel = channels.get(i);
                if (channel == null || channel.size() == 0) {
                    return i;
                }
            }

            // The second pass starts at a random lane and wraps around; with 4 lanes and offset 3
            // it checks 3, 0, 1, 2 and takes the first lane whose newest item does not collide
            // with the new one.
            int offset = random.nextInt(channelCount);
            for (int i = 0; i < channelCount; i++) {
                ArrayList<FloatingItem> channel = channels.get((i + offset) % channelCount);
                if (channel == null || channel.size() == 0) {
                    return (i + offset) % channelCount;
                }

                if (!item.collidesWith(channel.get(channel.size() - 1))) {
                    return (i + offset) % channelCount;
                }
            }
        } catch (Exception e) {
            // With channelCount 0, random.nextInt(0) throws IllegalArgumentException, which is
            // caught here and leads to -1.
            Log.w(TAG, "findChannel,Exception:" + e.toString());
        }

        // -1 means no lane can take the item now, and onDraw discards it.
        return -1;
    }

    /**
     * 清空整个弹幕区
     */
    private void clearChannels() {
        if (channels != null) {
            // Lists are emptied in place under a lock on the map, not removed, so their keys stay
            // in the map.
            synchronized (channels) {
                for (int i = 0; i < channels.size(); i++) {
                    ArrayList<FloatingItem> chanelList = channels.get(i);
                    if (chanelList != null) {
                        chanelList.clear();
                    }
                }
            }
        }
    }

    /**
     * 弹幕区是否已无弹幕存在
     */
    private boolean isChannelsEmpty() {

        // Adds up the list sizes for keys 0 to size - 1; a map with no entries counts as empty.
        int count = 0;
        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                ArrayList<FloatingItem> chanelList = channels.get(i);
                if (chanelList != null) {
                    count += chanelList.size();
                }
            }
        }
        return count == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lane layout is worked out once, from the first canvas size, and later size changes
        // keep these values.
        if (canvasHeight == 0) {
            canvasHeight = canvas.getHeight();
            canvasWidth = canvas.getWidth();
            lineHeight = getMaxLineHeight();
            channelCount = canvasHeight / lineHeight;

            // Integer division: a 200 px canvas with 28 px lines gives 7 lanes, which is capped to
            // 6 with lineHeight 200 / 6 = 33.
            if (channelCount > 6) {
                channelCount = 6;
                lineHeight = canvasHeight / channelCount;
            }
        }

        if (STATE_FULL == state) {
            try {

                for (int i = 0; i < channels.size(); i++) {
                    ArrayList<FloatingItem> channel = channels.get(i);
                    if (channel == null || channel.isEmpty()) {
                        continue;
                    }
                    Iterator<FloatingItem> ite = channel.iterator();
                    while (ite.hasNext()) {
                        FloatingItem item = ite.next();
                        // Removing through the iterator lets the lane list change while it is
                        // being walked.
                        if (item.isOffScreen()) {
                            ite.remove();
                        } else {
                            // 条目在显示区域
                            item.draw(canvas, true);
                        }
                    }
                }

                // 产生弹幕
                if (System.currentTimeMillis() - lastSpawnTime > randomDelay()) {
                    lastSpawnTime = System.currentTimeMillis();
                    final FloatingTextItem item = new FloatingTextItem(getContext(), effectText, 0, 0, randomSpeed());
                    item.setViewSize(canvas.getWidth(), canvas.getHeight());
                    int channel = findChannel(canvas, item);
                    if (channel >= 0) {

                        int y = 0 == channel ? firstLineY : lineHeight * channel; // 保证第一行与顶部有约束大小的距离
                        // New items start 2 px inside the right edge; unlike the static items, y
                        // is the top of the lane rather than centred in it.
                        item.setPosition(canvas.getWidth() - 2, y);
                        item.draw(canvas, true);

                        ArrayList<FloatingItem> channelItems = this.channels.get(channel);
                        // A lane's list is created the first time the lane is used and is stored
                        // back under that lane index.
                        if (channelItems == null) {
                            channelItems = new ArrayList<FloatingItem>();
                        }
                        channelItems.add(item);

                        this.channels.put(channel, channelItems);

                    }
                }
            } catch (Exception ite) {

                // An exception in a frame is logged, and the frame still ends with invalidate, so
                // the loop keeps running.
                Log.i(TAG, ite.getMessage());
            }

            invalidate();
        } else if (paused || isChannelsEmpty()) {
            // Paused, or every lane empty: moving items are dropped, the static arrangement is
            // drawn, and no invalidate follows, so the redraw loop stops here.
            channels.clear();
            drawBarrages(canvas);
            // With paused false, this runs on any resting draw with empty lanes, including one
            // before the first start.
            if (!paused) {
                notifyEffectEnd();
            }
        } else {
            // The timer has ended but items remain, so the remaining items keep being pruned and
            // drawn, with no spawning, until the lanes empty.
            for (int i = 0; i < channels.size(); i++) {
                ArrayList<FloatingItem> channel = channels.get(i);
                if (channel == null || channel.isEmpty()) {
                    continue;
                }
                Iterator<FloatingItem> ite = channel.iterator();
                while (ite.hasNext()) {
                    FloatingItem item = ite.next();
                    if (item.isOffScreen()) {
                        ite.remove();
                    } else {
                        // 条目在显示区域
                        item.draw(canvas, true);
                    }
                }
            }

            invalidate();
        }
    }

    /**
     * 获取最大行高度
     */
    private int getMaxLineHeight() {

        // Height from the font's top to its descent at config.baseSize, rounded up, plus 2 px; top
        // -20.3 and descent 5.1 give 26 + 2 = 28.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(config.baseSize);
        Paint.FontMetrics fmOrigin = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fmOrigin.descent - fmOrigin.top) + 2;
        return textHeight;
    }

    /**
     * 根据文字长度，返回生成间隔系数 文字越长，间隔越大
     */
    private double getRateByTextLength() {

        final int length = effectText.length();
        // Under 10 chars gives 1.5, 10 to 29 gives 2.0, 30 to 59 gives 2.5, and 60 or more gives
        // 3; empty text gives 1.
        if (!TextUtils.isEmpty(effectText)) {
            if (length < 10)
                return 1.5;
            else if (length < 30)
                return 2.0;
            else if (length < 60)
                return 2.5;
            else
                return 3;
        } else {
            return 1;
        }
    }

    /**
     * 弹幕生成间隔 随机300-600ms，再乘以文字长度系数
     */
    private long randomDelay() {

        // nextFloat() lies in [0, 1), so the factor runs from 1 to 2; at rate 2.0 the delay falls
        // between 600 and 1200 ms.
        return (long) ((random.nextFloat() + 1.0f) * 300 * getRateByTextLength());
    }

    /**
     * 弹幕移动速度
     */
    private double randomSpeed() {
        // Each entry of config.speeds is equally likely.
        return config.speeds[random.nextInt(config.speeds.length)];
    }
}
