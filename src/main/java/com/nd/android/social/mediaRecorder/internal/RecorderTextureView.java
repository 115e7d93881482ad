/*
 * Shows the camera preview on a TextureView and otherwise works like the surface-based recorder
 * view. It owns a RecorderCore controller built with itself as camera callback, reports surface
 * readiness to the listener, and releases the controller when the texture is destroyed. Unlike
 * that view, it can mirror the front-camera preview with a transform. It also wraps the
 * SurfaceTexture in a Surface for the MediaRecorder, creating it once and releasing it with the
 * texture. onMeasure sizes the view from the controller's video size.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

public class RecorderTextureView extends TextureView implements
        TextureView.SurfaceTextureListener, RecorderView, RecorderCore.CameraCallback {

    private RecorderCore controller;
    private MediaRecorderListener mediaRecorderListener;
    private SurfaceTexture surfaceTexture;
    private ProgressListener viewChangeListener;
    /**
     * Built from surfaceTexture in onRecorderReady on first use and reused for later recorders
     * until the texture is destroyed.
     */
    private Surface surface;
    /**
     * Width last reported for the texture, used as the shift when mirroring.
     */
    private int surfaceWidth;

    /**
     * Only decreases across measure passes, so the preview size stays fixed once the smallest
     * height is found.
     */
    private int minHeight = Integer.MAX_VALUE;

    public RecorderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new RecorderCore(context, this);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceTexture = surface;
        if(mediaRecorderListener != null) {
            mediaRecorderListener.onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        this.surfaceWidth = width;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Teardown order is the controller, then the wrapping Surface, then the texture reference.
        // The Surface is set to null so a new texture gets a fresh wrapper.
        controller.release();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        this.surfaceTexture = null;
        // Returning true lets the view release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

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
            // For example, size {1280, 720} with height 900 gives 900 * 720 / 1280 = 506 px wide,
            // since integer division truncates 506.25.
            int textureViewWidth = textureViewHeight * size[1] / size[0];
            if (isChange && viewChangeListener != null) {
                // Notified only when the smallest height drops, with that height.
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
        if (mediaRecorder != null) {
            // The Surface is built once and reused, so the texture must already be available when
            // the first recorder arrives.
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }
            mediaRecorder.setPreviewDisplay(surface);
        }
    }

    @Override
    public boolean onStartPreview(RecorderOption option, Camera camera, boolean useFront) {
        if ((option != null) && (camera != null) && (surfaceTexture != null)) {
            Matrix matrix = new Matrix();
            // Flips x across the view width: scale by -1, then shift right by surfaceWidth, so
            // with width 720 a point at x=0 lands at 720. Without mirroring the identity matrix is
            // set, which undoes any earlier flip.
            if (useFront && option.isNeedVideoMirror()) {
                matrix.setScale(-1, 1);
                matrix.postTranslate(surfaceWidth, 0);
            }
            setTransform(matrix);
            try {
                // Returns true only when option, camera and texture are all non-null and
                // setPreviewTexture does not throw.
                camera.setPreviewTexture(surfaceTexture);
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
