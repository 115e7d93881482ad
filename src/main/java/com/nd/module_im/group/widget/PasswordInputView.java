/*
 * A numeric EditText that hides its own text and cursor. It paints six outlined boxes across its
 * width and draws one dot per typed character, filling from the left. Input is capped at six
 * characters, so the dot count never exceeds the box count.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A six-digit password input drawn as six boxes with a dot for each typed digit.
 */
public class PasswordInputView extends AppCompatEditText {

    /**
     * Both the length filter and the number of boxes drawn come from this value, so changing it
     * changes both together.
     */
    public static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at six characters, which keeps typed within the loop bound in onDraw.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the digits themselves are never painted; only the boxes
        // and dots appear.
        int width = getWidth();
        int height = getHeight();
        // Example: a 300px-wide view gives 50px cells. Each box is inset 1px on every side so
        // neighbouring borders stay apart.
        float cell = width / (float) PASSWORD_LENGTH;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, height - 1, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // The radius is an eighth of the smaller of cell width and height. For example, 50px cells
        // in a 40px-high view give a radius of 5, centred in each filled cell.
        float radius = Math.min(cell, height) / 8f;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(i * cell + cell / 2, height / 2f, radius, dotPaint);
        }
    }
}
