/*
 * Displays a picture fitted into the view and, once prepareCrop is called, draws a white square
 * outline over its centre. getCroppedBitmap cuts the matching square out of the bitmap given to
 * setImageBitmap. Both use the same square: three quarters of the shorter side, centred. The cut
 * maps that square back into bitmap pixels through the inverse image matrix, so it returns what
 * lies inside the outline on screen.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a picture with a square crop frame in its middle; the square part of the picture is cut
 * out as the avatar.
 */
public class CutAvatarView extends ImageView {

    /**
     * Set only by setImageBitmap; a picture set as a drawable or resource leaves it null, and
     * getCroppedBitmap then returns null.
     */
    private Bitmap bitmap;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean prepared;

    public CutAvatarView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CutAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
    }

    /**
     * Shows the crop frame.
     */
    public void prepareCrop() {
        prepared = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prepared) {
            // Example: an 800 x 1200 view gives side 600, left 100, top 300.
            int side = Math.min(getWidth(), getHeight()) * 3 / 4;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }

    /**
     * The part of the picture inside the crop frame, as a new bitmap; the source is recycled when asked.
     */
    public Bitmap getCroppedBitmap(boolean recycleSource) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Fallback for when the view cannot be mapped (not laid out, no drawable, matrix not
        // invertible): the centred square of three quarters of the bitmap's shorter side.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 3 / 4;
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        Drawable drawable = getDrawable();
        Matrix inverse = new Matrix();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0 && getImageMatrix().invert(inverse)) {
            int frameSide = Math.min(getWidth(), getHeight()) * 3 / 4;
            // Padding is subtracted because the image matrix places the drawable inside the padded
            // content area.
            float frameLeft = (getWidth() - frameSide) / 2 - getPaddingLeft();
            float frameTop = (getHeight() - frameSide) / 2 - getPaddingTop();
            RectF frame = new RectF(frameLeft, frameTop, frameLeft + frameSide, frameTop + frameSide);
            // Worked case: a 1000 x 500 bitmap, with an intrinsic size equal to it, in an 800 x
            // 800 view with no padding is drawn at scale 0.8, 800 x 400 from top 200. Frame
            // 100..700 maps to x 125..875 and y -125..625.
            inverse.mapRect(frame);
            // Converts drawable units to bitmap pixels; they differ when the drawable's intrinsic
            // size was density-scaled.
            float sx = (float) bitmap.getWidth() / drawable.getIntrinsicWidth();
            float sy = (float) bitmap.getHeight() / drawable.getIntrinsicHeight();
            int fx = Math.max(0, Math.round(frame.left * sx));
            int fy = Math.max(0, Math.round(frame.top * sy));
            int fw = Math.min(bitmap.getWidth(), Math.round(frame.right * sx)) - fx;
            int fh = Math.min(bitmap.getHeight(), Math.round(frame.bottom * sy)) - fy;
            // Where the frame reaches past the picture, the largest square in their overlap is cut,
            // so that the avatar stays square.
            if (fw > 0 && fh > 0) {
                // In the worked case, fw 750 and fh 500 give side 500 at x 250, y 0.
                side = Math.min(fw, fh);
                x = fx + (fw - side) / 2;
                y = fy + (fh - side) / 2;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, side, side);
        // createBitmap may return the source itself when the square covers all of it, so recycling
        // is skipped then.
        if (recycleSource && cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }
}
