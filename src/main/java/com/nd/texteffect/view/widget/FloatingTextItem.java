/*
 * One line of text that moves leftward across a canvas, drawn as a coloured outline under a
 * coloured fill. The constructor takes a size, colours and text decoding from TextEffectConfig and
 * EmotionManager and builds both layouts. draw paints them at the current position and, when
 * asked, moves the item left. isOffScreen and collidesWith use the position, the width and the
 * view size recorded by draw or setViewSize, so a caller can drop items that have left and test
 * whether an item would catch up with one ahead.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;

public class FloatingTextItem implements FloatingItem {

    private int posX;

    private int posY;

    private double speed;

    /**
     * Shared by all items. Each advancing draw subtracts speedScale * speed from posX, and the int
     * compound assignment truncates: 100 - 8 * 0.35 = 97.2 becomes 97.
     */
    private static int speedScale = 8;

    private CharSequence text;

    private int textSize;

    private TextEffectConfig config;

    private StaticLayout strokeLayout;
    private StaticLayout fillLayout;

    private Random random;

    /**
     * Extra gap that collidesWith demands ahead of another item; it stays 0 until setViewSize sets
     * it to a fifth of the width.
     */
    private int margin = 0;

    private int textWidth;
    private int textHeight;
    private int viewWidth;
    private int viewHeight;

    public FloatingTextItem(Context context, CharSequence t, int textSize, int x, int y, double speed) {
        this.text = t;
        this.textSize = textSize;
        this.posX = x;
        this.posY = y;
        this.speed = speed;
        random = new Random(System.nanoTime());
        config = new TextEffectConfig(context.getApplicationContext());
        buildLayouts();
    }

    public FloatingTextItem(Context context, CharSequence t, int x, int y, double speed) {
        // Passing -1 as the size makes buildLayouts pick a random one.
        this(context, new SpannableString(t), -1, x, y, speed);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void buildLayouts() {
        if (textSize <= 0) {
            textSize = randomTextSize();
        }

        text = EmotionManager.getInstance().decode(this.text, textSize, textSize);
        int bgColor = randomColor();
        int edgeColor;
        // A fill in the highlight colour takes its outline from strokeColors. Any other fill takes
        // it from colors and may match, and then the stroke width is 0.
        if (config.highlightColor == bgColor) {
            edgeColor = randomStrokeColor();
        } else {
            edgeColor = randomColor();
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(bgColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        this.textHeight = measureHeight(textPaint);

        fillLayout = new StaticLayout(text, textPaint, (int)Layout.getDesiredWidth(text, 0, text.length(), textPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        this.textWidth = fillLayout.getWidth();

        TextPaint outlinePaint = new TextPaint();
        outlinePaint.setColor(edgeColor);
        outlinePaint.setTextSize(textSize);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Integer division, e.g. size 48 and outlineSize 16 give 48 / 16 + 2 = 5.
        outlinePaint.setStrokeWidth(bgColor == edgeColor ? 0 : textSize / config.outlineSize + 2);
        outlinePaint.setAntiAlias(true);
        this.strokeLayout = new StaticLayout(text, outlinePaint, (int)Layout.getDesiredWidth(text, 0, text.length(), outlinePaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

    }


    @Override
    public void draw(Canvas canvas, boolean advance) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        if (w != viewWidth || h != viewHeight) {
            viewWidth = w;
            viewHeight = h;
        }

        canvas.save();
        canvas.translate(posX, posY);
        // The outline is drawn first so the fill covers its inner half.
        strokeLayout.draw(canvas);
        fillLayout.draw(canvas);
        canvas.restore();
        if (advance) {
            posX -= speedScale * speed;
        }
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public int randomColor() {
        return config.colors[random.nextInt(config.colors.length)];
    }

    public int randomStrokeColor() {
        return config.strokeColors[random.nextInt(config.strokeColors.length)];
    }

    /**
     * A first pick of index 0 or 1 is drawn again once. With six sizes, each of those two has a
     * chance of 1/18 and each of the others 4/18.
     */
    public int randomTextSize() {
        int index = random.nextInt(config.textSizes.length);
        if (index < 2) {
            index = random.nextInt(config.textSizes.length);
        }
        return config.textSizes[index];
    }

    @Override
    public double getSpeed() {
        return speed;
    }

    @Override
    public boolean isOffScreen() {
        // True once the right edge has passed x = 0: with width 120, -121 is off screen and -120
        // is not.
        if (posX < 0 && Math.abs(posX) > textWidth) {
            return true;
        }
        return false;
    }

    public void setViewSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
        this.margin = w / 5;
    }

    @Override
    public int getWidth() {
        return textWidth;
    }

    @Override
    public int getX() {
        return posX;
    }

    /**
     * Keeps the size already chosen but picks new colours.
     */
    @Override
    public void setText(CharSequence t) {
        this.text = t;
        buildLayouts();
    }

    /**
     * Before draw or setViewSize, viewWidth is 0, so any item with a positive right edge collides.
     * Example: another at x 100, width 200, speed 0.3 needs 300 / 2.4 = 125 frames; this item at
     * 0.6 covers 600 px, more than 300 + 216, so it collides.
     */
    @Override
    public boolean collidesWith(FloatingItem another) {
        if (another.getWidth() + another.getX() > viewWidth) {
            return true;
        }
        if (another.getSpeed() >= speed) {
            return false;
        } else {
            // 另一项右边缘移到左侧所需时间内，本项移动的距离是否超过该右边缘加间隔
            double anotherRight = another.getX() + another.getWidth();
            return (anotherRight / (another.getSpeed() * speedScale) * speed * speedScale) > anotherRight + margin;
        }
    }

    private static int measureHeight(TextPaint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.top) + 2;
    }

}
