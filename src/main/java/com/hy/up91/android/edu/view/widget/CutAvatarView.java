package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a picture with a square crop frame in its middle; the square part of the picture is cut
 * out as the avatar.
 */
public class CutAvatarView extends ImageView {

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
            int side = Math.min(getWidth(), getHeight()) * 3 / 4;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }

    /**
     * The square in the middle of the picture, as a new bitmap; the source is recycled when asked.
     */
    public Bitmap getCroppedBitmap(boolean recycleSource) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 3 / 4;
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (recycleSource && cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }
}
