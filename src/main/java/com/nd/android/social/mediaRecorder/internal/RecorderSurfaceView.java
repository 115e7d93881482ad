/*
 * Shows the camera preview on a SurfaceView and owns a RecorderCore controller, built with this
 * view as its camera callback and handed out through getRecorderCommand. Surface lifecycle
 * callbacks track the current SurfaceHolder, tell the listener when the surface is ready, and
 * release the controller when the surface is destroyed. onStartPreview and onRecorderReady attach
 * a camera and a MediaRecorder to the held surface. onMeasure shapes the view to the controller's
 * video size.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

public class RecorderSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, RecorderView, RecorderCore.CameraCallback {

    private RecorderCore controller;
    private MediaRecorderListener mediaRecorderListener;
    private SurfaceHolder holder;
    private ProgressListener viewChangeListener;

    /**
     * Smallest measured height seen so far. It only ever decreases, which keeps the preview from
     * growing when a later layout pass offers more room.
     */
    private int minHeight = Integer.MAX_VALUE;

    public RecorderSurfaceView(Context context) {
        this(context, null);
    }

    public RecorderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new RecorderCore(context, this);
        SurfaceHolder surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // The push-buffer type is needed for camera preview on older platform releases, where it
        // is not set automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if(mediaRecorderListener != null) {
            // Only a listener set before the surface is created gets this call; one set later is
            // never told the surface already exists.
            mediaRecorderListener.onSurfaceReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        // The recorder is released whenever the surface goes away, because its preview target no
        // longer exists.
        controller.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int[] size = controller.getVideoSize();
        if (size != null) {
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            //按视频宽高比设置view大小
            setMeasuredDimension(width, height);
            int viewHeight = getMeasuredHeight();
            boolean isChange = false;
            if (viewHeight < minHeight) {
                minHeight = viewHeight;
                isChange = true;
            }

            int textureViewHeight = minHeight;
            // The width is the locked height times size[1]/size[0]. For example, a size of {640,
            // 480} with height 1000 gives 1000 * 480 / 640 = 750 px.
            int textureViewWidth = textureViewHeight * size[1] / size[0];
            if (isChange && viewChangeListener != null) {
                // Notified only when the smallest height drops. It gets that height and the width
                // from it.
                viewChangeListener.onViewSizeChanged(textureViewWidth, textureViewHeight);
            }
            int measureSpecHeight = MeasureSpec.makeMeasureSpec(textureViewHeight,
                    MeasureSpec.EXACTLY);
            int measureSpecWidth = MeasureSpec.makeMeasureSpec(
                    textureViewWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = measureSpecHeight;
            widthMeasureSpec = measureSpecWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRecorderReady(MediaRecorder mediaRecorder) {
        // If the holder is null, the recorder gets no preview display.
        if ((mediaRecorder != null) && (holder != null)) {
            mediaRecorder.setPreviewDisplay(holder.getSurface());
        }
    }

    @Override
    public boolean onStartPreview(RecorderOption option, Camera camera, boolean useFront) {
        // option and useFront are not used here, so this view never mirrors the front camera. It
        // returns false when the camera is null or setPreviewDisplay throws.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RecorderCommand getRecorderCommand() {
        return controller;
    }

    @Override
    public void setMediaRecorderListener(MediaRecorderListener listener) {
        this.mediaRecorderListener = listener;
    }

    @Override
    public void setRecorderViewChangeListener(ProgressListener listener) {
        this.viewChangeListener = listener;
    }

}
