/*
 * Animates a wave by drawing a sliding horizontal window of a wave bitmap into the bottom part of
 * the view, with the part's height set by a percentage rate. setMasterRate stores the rate,
 * computes the target rectangle and creates a WaveHandler. The WaveHandler starts a background
 * WaveThread that posts a message about every 50ms. Each message makes the handler advance the
 * window's offset and invalidate the view. The thread stops once the rate is 0 or less or the view
 * is gone.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.commons.util.display.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.lang.ref.WeakReference;

public class PorterDuffXfermodeView extends View {

    /**
     * Replaced by each setMasterRate call.
     */
    private WaveHandler handler;

    private int viewWidth;
    private int viewHeight;
    /** 波浪背景的默认扫描速度 默认为3 */
    private int scrollStep;
    /** 波浪背景的宽度 默认260 */
    private static int waveWidth;
    /** 波浪背景顶端的留白 默认为20 */
    private int waveMargin;
    /** 波浪背景对象 @DrawableRes(R.drawable.bg_wave) */
    private Bitmap waveBitmap;
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * srcRect picks the window inside the bitmap, and dstRect is the bottom strip of the view it
     * is drawn into.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    /** 百分比 */
    private static int waveRate;
    /** 是否处于运行状态 */
    private boolean running = false;
    /** 波浪背景X轴的偏移量 */
    public int waveOffset;

    /**
     * waveWidth and waveRate are static and shared by every instance. Constructing or configuring
     * one view changes what all of them draw, and a rate of 0 ends every view's timer.
     */
    public PorterDuffXfermodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        loadBitmap();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        scrollStep = DisplayUtil.dpToPx(getContext(), 3);
        waveWidth = DisplayUtil.dpToPx(getContext(), 260);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 推进波浪扫描
     */
    public void advanceWave() {
        // The offset wraps to 0 once the window would pass the bitmap's right edge. For example,
        // with a 1200px bitmap, a 780px window and a 9px step, the offset runs 0, 9, 18 and so on
        // until it reaches 420 or more, then restarts.
        waveOffset += scrollStep;
        if(waveOffset >= waveBitmap.getWidth() - waveWidth) {
            waveOffset = 0;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(0);

        // Drawing happens in an offscreen layer the size of the view, which restoreToCount
        // composites back.
        int count = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // The source height, viewHeight*rate/100 + waveMargin, equals dstRect's height, so only
        // the width is scaled, from waveWidth to viewWidth.
        srcRect.set(waveOffset, 0, waveOffset + waveWidth, viewHeight*waveRate/100 + waveMargin);
        canvas.drawBitmap(waveBitmap, srcRect, dstRect, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    private void loadBitmap() {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        ops.inPurgeable = true;
        ops.inInputShareable = true;
        waveBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_wave);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    public void setMasterRate(int masterRate) {
        // Rates from 1 to 19 are raised to 20, so a small nonzero rate still shows a visible wave.
        // Zero and negative values are stored as given.
        if(masterRate > 0 && masterRate < 20) {
            masterRate = 20;
        }
        waveRate = masterRate;

        if(waveRate != 0) {
            waveMargin = DisplayUtil.dpToPx(getContext(), 20);
        }

        // For example, with a height of 300, a rate of 50 and a 60px margin, the strip runs from y
        // = 90 to 300. Before the first size change, viewWidth and viewHeight are 0, so
        // onSizeChanged computes the rectangle again.
        dstRect.set(0, viewHeight - viewHeight*waveRate/100 - waveMargin, viewWidth, viewHeight);
        // Each call creates a new handler on the calling thread's Looper, so it must be called
        // from a Looper thread. A timer thread starts only when this view's is not running.
        handler = new WaveHandler(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        if(waveRate != 0) {
            waveMargin = DisplayUtil.dpToPx(getContext(), 20);
        }

        dstRect.set(0, viewHeight - viewHeight*waveRate/100 - waveMargin, viewWidth, viewHeight);
    }

    /**
     * Holds the view through a WeakReference so that pending messages do not keep it alive.
     */
    private static class WaveHandler extends Handler {
        private final WeakReference<PorterDuffXfermodeView> viewRef;

        public WaveHandler (PorterDuffXfermodeView view){
            viewRef = new WeakReference<PorterDuffXfermodeView>(view);
            // The running flag is checked and set under the same class lock that WaveThread uses
            // to clear it, so a stopping thread and a new start cannot overlap.
            synchronized (PorterDuffXfermodeView.class) {
                if (!view.running) {
                    view.running = true;
                    new WaveThread(this).start();
                }
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            PorterDuffXfermodeView view = viewRef.get();
            if (view != null) {
                view.advanceWave();
                //界面重新绘制
                view.invalidate();
            }
        }
    }

    private static class WaveThread extends Thread {
        private final WeakReference<Handler> handlerRef;
        public WaveThread (Handler handler){
            this.handlerRef = new WeakReference<>(handler);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            super.run();
            // The handler is read from its weak reference once, before the loop starts.
            Handler handler = handlerRef.get();
            try {
                // The stop check runs under the class lock and then the thread sleeps for 50ms,
                // which gives about 20 frames per second. On exit, the thread clears running so
                // the next setMasterRate can start a new thread.
                while (true) {
                    synchronized (PorterDuffXfermodeView.class) {
                        PorterDuffXfermodeView view = handler == null ? null : ((WaveHandler) handler).viewRef.get();
                        if (waveRate <= 0 || view == null) {
                            if (view != null) {
                                view.running = false;
                            }
                            return;
                        }
                    }
                    Thread.sleep(50);
                    handler.sendEmptyMessage(0);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
