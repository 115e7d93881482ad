/*
 * Draws its text centred in white and, while blinking, switches each half second between the plain
 * text and a second frame: the text with "|" appended, decoded by EmotionManager, so a cursor
 * appears to flash after it. setSource builds both layouts and their widths. onDraw takes the view
 * width from the first canvas it gets and shrinks the text size when the text is wider than the
 * view. It rebuilds the layouts when needed and, while blinking, invalidates after each frame to
 * keep the animation running.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 压缩解码并闪烁的光标
 */
public class CursorTextView extends TextView {

    /**
     * decodedText is the cursor frame. The expression text + "|" turns the source into a String
     * before decoding, so spans on the source are not carried into it.
     */
    private CharSequence text = null;
    private CharSequence decodedText = null;
    private StaticLayout textLayout;
    private StaticLayout decodedLayout;
    private boolean blinking;
    /**
     * Zero until the first onDraw, which sets it to that canvas width; it is never updated after
     * that.
     */
    private int viewWidth;
    private int textWidth;
    private int decodedWidth;

    private TextPaint paint;


    public CursorTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startBlink() {
        blinking = true;
        invalidate();
    }

    public void stopBlink() {
        blinking = false;
        invalidate();
    }

    /**
     * The source must be non-null because its length is read. Each layout is as wide as the text's
     * desired width, cut to an int, plus one pixel, so one line fits without wrapping.
     */
    public void setSource(CharSequence source) {
        paint = new TextPaint();
        paint.setTextSize(getTextSize());
        paint.setColor(Color.WHITE);
        text = source;
        decodedText = EmotionManager.getInstance().decode(text + "|", (int) getTextSize(), (int) getTextSize());
        textLayout = new StaticLayout(this.text, paint, (int)Layout.getDesiredWidth(text, 0, text.length(), paint) + 1, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        textWidth = textLayout.getWidth();
        decodedLayout = new StaticLayout(this.decodedText, paint, (int)Layout.getDesiredWidth(decodedText, 0, decodedText.length(), paint) + 1, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        decodedWidth = decodedLayout.getWidth();
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth == 0) {
            viewWidth = canvas.getWidth();
        }
        float textSize = getTextSize();
        if (paint != null) {
            textSize = paint.getTextSize();
        } else {
            paint = new TextPaint();
            text = getText();
        }
        // Overflowing text is scaled by viewWidth / decodedWidth, for example 40 * 300 / 400 = 30.
        // If the plain text is still too wide, this frame draws nothing and the next frame scales
        // again from the smaller paint size. Otherwise textLayout is cleared so the layouts are
        // rebuilt below.
        if (textWidth > viewWidth) {
            textSize = (textSize * viewWidth) / decodedWidth;
            paint.setTextSize(textSize);
            paint.setColor(Color.WHITE);

            textWidth = (int) Layout.getDesiredWidth(text, 0, text.length(), paint) + 1;
            if (textWidth > viewWidth) {
                invalidate();
                return;
            } else {
                textLayout = null;
            }
        }
        if (textLayout == null) {
            decodedText = EmotionManager.getInstance().decode(text + "|", (int) textSize, (int) textSize);
            textLayout = new StaticLayout(this.text, paint, (int)Layout.getDesiredWidth(text, 0, text.length(), paint) + 1, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            textWidth = textLayout.getWidth();
            decodedLayout = new StaticLayout(this.decodedText, paint, (int)Layout.getDesiredWidth(decodedText, 0, decodedText.length(), paint) + 1, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            decodedWidth = decodedLayout.getWidth();
        }
        if (blinking) {
            // A remainder of 700 ms shows the cursor frame; a remainder of 200 ms shows the plain
            // text.
            if (System.currentTimeMillis() % 1000 > 500) {
                canvas.translate((viewWidth - decodedWidth) / 2, 0.0f);
                decodedLayout.draw(canvas);
            } else {
                canvas.translate((viewWidth - textWidth) / 2, 0.0f);
                textLayout.draw(canvas);
            }
            invalidate();
        } else {
            canvas.translate((viewWidth - textWidth) / 2, 0.0f);
            textLayout.draw(canvas);
        }
    }
}
