/*
 * Crops a picture named by the "mCropUri" intent extra and returns the saved crop's URI under that
 * same key. afterCreate reads the source URI, binds listeners and runs LoadImageTask. That task
 * decodes the image downsampled towards maxSize, rotates it by the file's rotation degree and
 * shows it in cropView. Tapping commit runs CropImageTask: it takes the cropped bitmap from
 * cropView, rescales it through FileUtil.scaleBitmap to cropWidth on both sides when needed, and
 * saves it. 200 ms after success it sets RESULT_OK with the saved URI and finishes. The cropping
 * flag blocks a second crop while one runs, and onDestroy recycles the loaded bitmap.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.media.BitmapUtil;
import com.hy.up91.android.edu.media.FileUtil;
import com.hy.up91.android.edu.media.portrait.PortraitPicker;
import com.hy.up91.android.edu.view.widget.CutAvatarView;
import com.nd.hy.android.commons.util.LogUtil;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.io.File;
import java.io.InputStream;

public class CropImageActivity extends AssistActivity implements View.OnClickListener {

    /**
     * The decoded, possibly rotated source image shown in cropView. This activity owns it and
     * recycles it in onDestroy.
     */
    private Bitmap bitmap = null;

    CutAvatarView cropView;

    ImageView backButton;

    TextView commitButton;

    ProgressBarCircularIndeterminate loadingBar;

    private int attempts = 0;
    private boolean hasFailed = false;

    private Uri sourceUri;
    /**
     * Written by cropAndSave and read later by the delayed runnable that builds the result intent.
     */
    private Uri croppedUri;
    private SafeAsyncTask cropTask;
    /**
     * True from CropImageTask.onPreExecute until its onException or onFinally runs, so commit taps
     * during a crop are ignored.
     */
    private boolean cropping = false;
    /**
     * Target bound in pixels for the longer side when choosing the decode sample size.
     */
    final int maxSize = 720;

    public CropImageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        bindViews();
        readSourceUri();
        bindListeners();
        new LoadImageTask().execute();
    }

    private void bindViews() {
        cropView = (CutAvatarView) findView(R.id.src_img);
        backButton = (ImageView) findView(R.id.btn_back);
        commitButton = (TextView) findView(R.id.tv_commit);
        loadingBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
    }

    private void readSourceUri() {
        // With no intent or no "mCropUri" extra, the activity shows a message and finishes, and
        // sourceUri stays unset.
        if (getIntent() == null || !getIntent().hasExtra("mCropUri")) {
            showMessage("portrait_no_picture");
            finish();
            return;
        }

        sourceUri = Uri.parse(getIntent().getStringExtra("mCropUri"));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_commit) {
            // A new task starts only when none exists yet or the previous one has finished. A
            // finished task object is replaced rather than run again.
            if (cropTask == null || !cropping) {
                cropTask = new CropImageTask();
                cropTask.execute();
            }

        } else if (vid == R.id.btn_back) {
            finish();
        }
    }

    private Bitmap decodeBitmap(Uri sourceUri) {
        try {
            InputStream is = getContentResolver().openInputStream(sourceUri);
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // The first pass reads only the image size, so the stream is opened twice: once for
            // the bounds and once for the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            is.close();

            // 长边超过maxSize时，按2的幂缩小采样
            int insampleSize = 1;
            if (opts.outHeight > maxSize || opts.outWidth > maxSize) {
                // The sample size is 2 to the power round(log base 0.5 of maxSize divided by the
                // longer side). For 3000x2000: 720/3000 = 0.24, log0.5 of 0.24 is about 2.06,
                // which rounds to 2, so the sample is 4 and the image decodes to 750x500. Because
                // of rounding the result can stay above maxSize. For 1000x800 the exponent rounds
                // to 0, so the image is decoded at full size.
                insampleSize = (int) Math.pow(2, (int) Math.round(Math.log(maxSize / (double) Math.max(opts.outHeight, opts.outWidth)) / Math.log(0.5)));
            }

            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            opts1.inSampleSize = insampleSize;

            is = getContentResolver().openInputStream(sourceUri);
            Bitmap decoded = BitmapFactory.decodeStream(is, null, opts1);
            is.close();

            return decoded;
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private class LoadImageTask extends SafeAsyncTask {

        private LoadImageTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() throws Exception {
            loadingBar.show();
        }

        @Override
        protected void onSuccess(Object obj) throws Exception{
            // The Integer returned by call, 0 on success or -1 on failure, is passed to
            // onImageLoaded.
            onImageLoaded((Integer) obj);
        }

        @Override
        protected void onException(Exception exception) throws RuntimeException {
            // A thrown exception hides the spinner, shows the load error and finishes the activity
            // 200 ms later.
            loadingBar.hide();
            showMessage(getResources().getString(R.string.mine_file_load_err));
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            loadingBar.hide();
        }

        @Override
        public Object call() throws Exception {
            return loadImage();
        }

        public  Integer loadImage() throws Exception{
            bitmap = decodeBitmap(sourceUri);
            if (bitmap != null) {
                // Rotation applies only when FileUtil.getPath gives an existing file whose
                // rotation degree is above 0. Otherwise the image is shown as decoded.
                File f = new File(FileUtil.getPath(CropImageActivity.this, sourceUri));
                if (f != null && f.exists()) {
                    int r = BitmapUtil.getRotationDegree(f.getAbsolutePath());
                    if (r > 0) {
                        bitmap = BitmapUtil.rotateBitmap(bitmap, r);
                    }
                }
            } else {
                return -1;
            }

            return 0;
        }

        protected void onImageLoaded(Integer r) throws Exception{
            loadingBar.hide();
            // 0 shows the image. Any other code shows the error and finishes at once, with no
            // delay.
            if (r == 0) {
                cropView.setImageBitmap(bitmap);
            } else {
                showMessage(getResources().getString(R.string.mine_file_load_err));
                finish();
            }
        }

    }

    private class CropImageTask extends SafeAsyncTask {

        private CropImageTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() throws Exception {
            super.onPreExecute();
            // The flag is raised before prepareCrop, so a second tap cannot start another crop
            // during the preparation.
            cropping = true;
            loadingBar.show();
            cropView.prepareCrop();
        }

        @Override
        protected void onSuccess(Object obj) throws Exception{
            onCropped((Integer) obj);
        }

        @Override
        protected void onException(Exception exception) throws RuntimeException {
            super.onException(exception);
            // Clearing the flag and hiding the spinner lets the user tap commit again after a
            // failed crop.
            cropping = false;
            loadingBar.hide();
            showMessage(getResources().getString(R.string.mine_file_crop_err));
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            cropping = false;
        }

        @Override
        public Object call() throws Exception {
            return cropAndSave();
        }

        public Integer cropAndSave() throws Exception {
            Bitmap head = cropView.getCroppedBitmap(false);
            Bitmap outhead = head;
            // A null crop returns -1, which onCropped reports as a crop error.
            if (head == null) {
                return -1;
            }

            // Scaling happens only when neither side equals cropWidth, so a bitmap with one
            // matching side is saved unscaled. After scaling, the unscaled head is recycled
            // because only outhead is used from then on.
            if (head.getHeight() != PortraitPicker.cropWidth && head.getWidth() != PortraitPicker.cropWidth) {
                outhead = FileUtil.scaleBitmap(head, PortraitPicker.cropWidth, PortraitPicker.cropWidth);
                head.recycle();
            }

            croppedUri = FileUtil.saveBitmap(AppContext2.getContext(), outhead);
            LogUtil.logDebug("crop_uid:" + String.valueOf(croppedUri));

            // The bitmap has been written by saveBitmap by now, so its pixels are freed here.
            if (outhead != null && !outhead.isRecycled()) {
                outhead.recycle();
            }

            return 0;
        }

        protected void onCropped(Integer r) throws Exception{
            loadingBar.hide();
            super.onSuccess(r);

            // On 0, the result is sent after a 200 ms delay. croppedUri goes back as a string
            // under "mCropUri", the same key this activity read its input from.
            if (r == 0) {

                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("mCropUri", croppedUri.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, 200);
            } else {
                showMessage(getResources().getString(R.string.mine_file_crop_err));
            }
        }
    }
}
