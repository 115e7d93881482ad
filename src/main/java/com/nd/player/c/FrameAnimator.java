/*
 * Plays an InteractionResource's image list as a frame animation in an ImageView. start() computes
 * the frame interval and then either shows a lone frame at once or launches FrameThread.
 * FrameThread posts one message per frame index to the handler and sleeps between them. The
 * handler decodes each frame synchronously with Universal Image Loader on its own thread and sets
 * it on the view. The running flag is shared by both threads and stop() clears it; after the last
 * frame the handler calls stop() and then the FinishCallback.
 */
package com.nd.player.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.player.callback.FinishCallback;
import com.nd.player.bean.InteractionResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FrameAnimator {

    private InteractionResource resource;
    private ImageView imageView;
    private FinishCallback listener;

    /**
     * Frame decoding options: no memory or disk caching since each frame is shown once, and
     * RGB_565 bitmaps, which use half the memory of ARGB_8888.
     */
    private DisplayImageOptions options;
    private long lastDecodeTime;

    private boolean running;
    private FrameThread frameThread;

    private int frameCount;
    private int frameInterval;
    private int screenWidth;
    private int screenHeight;

    public FrameAnimator(InteractionResource resource, ImageView imageView, FinishCallback listener) {
        this.resource = resource;
        this.imageView = imageView;
        this.listener = listener;

        // get screen size
        WindowManager wm = (WindowManager) imageView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // set options for universal-image-loader
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .cacheInMemory(false) // no need to cache
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
    }

    public void start() {
        if (resource == null || resource.getImgSrc() == null
                || resource.getImgSrc().size() <= 0) {
            return;
        }

        frameCount = resource.getImgSrc().size();
        int fps = resource.getSecongFrames();
        if (fps == 0) fps = 1000; // 0: default to fastest
        // Integer division: 25 fps gives 40 ms, 3 fps gives 333 ms, and the 1000 fallback gives 1
        // ms.
        frameInterval = 1000 / fps;

        lastDecodeTime = 0;
        running = true;

        // A single frame is decoded synchronously on the calling thread with no worker thread, and
        // the finish callback is not called in this branch.
        if (frameCount == 1) {
            String filepath = resource.getImgSrc().get(0);
            Bitmap frameBitmap = BitmapFactory.decodeFile(filepath);
            imageView.setImageBitmap(frameBitmap);
        } else {
            frameThread = new FrameThread();
            frameThread.start();
        }
    }

    public void stop() {
        running = false;
        // Interrupting wakes FrameThread from its sleep; the catch only logs, so the loop ends
        // because running is now false.
        if (frameThread != null && !frameThread.isInterrupted()) {
            frameThread.interrupt();
        }
    }

    private class FrameThread extends Thread {
        public void run() {
            int i = 0;
            while (running && i < frameCount) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                // arg1 = 1 marks a frame message for the handler; arg2 carries the frame index,
                // from 0 to frameCount - 1.
                msg.arg2 = i++;
                handler.sendMessage(msg);

                try {
                    Log.i("FrameImgUtils","Thead sleep time:" + frameInterval);
                    Thread.sleep(frameInterval);
                } catch (InterruptedException e) {
                    Log.i("FrameImgUtils","Thread is interrupted.");
                }
            }
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the FrameAnimator, and decoding and setImageBitmap run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    int currentIndex = msg.arg2;
                    String path = resource.getImgSrc().get(currentIndex);
                    long start = System.currentTimeMillis();
                    String imageUri = "file://" + path;
                    Bitmap frameBitmap = ImageLoader.getInstance().loadImageSync(imageUri, options);
                    if (frameBitmap != null) {
                        Log.i("FrameImgUtils","bitmap width after decoding:" + frameBitmap.getWidth());
                    }
                    imageView.setImageBitmap(frameBitmap);
                    lastDecodeTime = System.currentTimeMillis() - start;
                    Log.i("FrameImgUtils","Image decoding time: " + lastDecodeTime);

                    // Only the message for the last index ends playback; a failed decode yields
                    // null, which clears the view but still advances toward the end.
                    if (currentIndex >= frameCount - 1) {
                        // animation finished
                        stop();
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
