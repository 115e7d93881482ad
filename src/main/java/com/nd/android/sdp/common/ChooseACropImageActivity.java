/*
 * Runs a pick-then-crop flow for one image: it opens the photo picker, passes the chosen file to a
 * crop screen, and returns the cropped file path and the picked path to its caller. The static
 * start overloads first ask for write-external-storage permission through RxPermissions. One of
 * three starter actions then launches this activity with either aspect and output-size extras or a
 * ready-made crop Intent. outputUri and originalPath carry state from the picker result to the
 * crop result, and they are saved and restored across recreation so the crop result can still be
 * reported.
 */
package com.nd.android.sdp.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.hy.component.cropimage.CropImageIntentBuilder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

public class ChooseACropImageActivity extends Activity {

    /**
     * Extra key for the face-detection flag; it is read only when the activity was launched with
     * extras and no crop Intent.
     */
    public static final String FACEDETECTION = "FACEDETECTION";
    /**
     * Extra key for a caller-built crop Intent; when present it replaces all aspect, output-size
     * and face-detection settings.
     */
    public static final String CROP_IMAGE_INTENT = "cropImageIntent";
    /**
     * The two request codes let onActivityResult tell the picker's result from the crop screen's
     * result.
     */
    public static final int CHOOSE_REQUEST_CODE = 101;
    public static final int CROP_REQUEST_CODE = 102;
    /**
     * Where the cropped image is written; set just before the crop screen starts and read when it
     * returns, so it must survive recreation.
     */
    private Uri outputUri;
    private Bundle extras;
    public static final String SAVE_URI = "saveUri";
    /**
     * Path of the image picked in the first step, echoed back to the caller with the crop result.
     */
    private String originalPath;
    /**
     * Still used as the result key for the cropped file path.
     */
    @Deprecated
    public static final String CROP_IMAGE_PATH = "crop_image_path";
    /**
     * Still used as the result key for the picked path and as the saved-state key for
     * originalPath.
     */
    @Deprecated
    public static final String IMAGE_ORIGINAL_PATH = "originalPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.Transparent);

        // 获取传递过来的剪切智能
        extras = getIntent().getExtras();

        // The picker is launched only on a fresh start; after recreation the picker or cropper is
        // already running and its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            // The picker allows one image, with the camera shown and no video or original-quality
            // option.
            PhotoPickerActivity.startWithConfig(this, CHOOSE_REQUEST_CODE,
                    new PickerConfig.Builder().setMaxCount(1).setNeedOriginal(false)
                            .setShowCamera(true)
                            .setDoneTextRes(R.string.picker_yes)
                            .setVideo(false)
                            .build());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result other than OK from either step closes this activity without calling
        // setResult, so the caller receives RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);

                // An empty selection shows a failure toast and ends the flow.
                if (result.getPathList().isEmpty()) {
                    Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                originalPath = result.getPathList().get(0);

                Uri uri = Uri.fromFile(new File(originalPath));//加载本地文件

                // -1 means "not given"; these defaults also apply when the activity was started
                // without extras.
                int aspectX = -1;
                int aspectY = -1;
                int outputX = -1;
                int outputY = -1;
                boolean faceDetection = true;

                if (extras != null) {
                    // A caller-supplied crop Intent only gets the picked image set as its data.
                    // Its EXTRA_OUTPUT becomes outputUri so the crop result can report it.
                    Intent cropImageIntent = extras.getParcelable(CROP_IMAGE_INTENT);
                    if (cropImageIntent != null) {
                        cropImageIntent.setDataAndType(uri, "image/*");
                        outputUri = cropImageIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                        startActivityForResult(cropImageIntent, CROP_REQUEST_CODE);
                        return;
                    }

                    // The starter actions always put all four keys, with -1 for values the caller
                    // left out; Bundle.getInt returns 0 for a key that is absent.
                    aspectX = extras.getInt("aspectX");
                    aspectY = extras.getInt("aspectY");
                    outputX = extras.getInt("outputX");
                    outputY = extras.getInt("outputY");
                    faceDetection = extras.getBoolean(FACEDETECTION);
                }

                // If no save location is obtained, the flow ends without a result.
                outputUri = Utils.getSaveUri(this);
                if (outputUri != null) {

                    CropImageIntentBuilder bitmapCrop;

                    // Only aspectX and outputX are tested. For example, start(a, rc, 16, 9) gives
                    // outputs of -1 and takes the second branch, a 16:9 crop with output size 0,0.
                    // start(a, rc, 1, 1, 200, 200) takes the first branch. With no aspect given,
                    // the crop defaults to a 1:1 square.
                    if (aspectX != -1 && outputX != -1) {
                        bitmapCrop = new CropImageIntentBuilder(aspectX, aspectY, outputX, outputY, outputUri);
                    } else if (aspectX != -1) {
                        bitmapCrop = new CropImageIntentBuilder(aspectX, aspectY, 0, 0, outputUri);
                    } else {
                        bitmapCrop = new CropImageIntentBuilder(1, 1, 0, 0, outputUri);
                    }
                    bitmapCrop.setSourceImage(uri);
                    // Without extras the face-detection setting is left to the builder.
                    if (extras != null) {
                        bitmapCrop.setDoFaceDetection(faceDetection);
                    }
                    Intent intent = bitmapCrop.getIntent(this);
                    startActivityForResult(intent, CROP_REQUEST_CODE);
                } else {
                    finish();
                }
            } else if (requestCode == CROP_REQUEST_CODE) {
                // outputUri was set before the crop screen started or was restored from saved
                // state.
                Intent data1 = new Intent();
                data1.putExtra(CROP_IMAGE_PATH, outputUri.getPath());
                data1.putExtra(IMAGE_ORIGINAL_PATH, originalPath);
                setResult(RESULT_OK, data1);
                finish();

            }
        } else
        //取消则关闭
        {
            finish();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are needed when the crop result arrives after the activity has been
        // recreated.
        outState.putParcelable(SAVE_URI, outputUri);
        outState.putString(IMAGE_ORIGINAL_PATH, originalPath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(SAVE_URI, outputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the values saved in onSaveInstanceState so the crop branch of onActivityResult
        // can build its result.
        outputUri = savedInstanceState.getParcelable(SAVE_URI);
        originalPath = savedInstanceState.getString(IMAGE_ORIGINAL_PATH);
    }

    // -----------------------------------------------------------------------------------------
    // startForResult

    public static void start(Activity activity, int requestCode) {
        // Shorthand with no aspect or output size, which crops a 1:1 square with face detection
        // on; the overloads below fill the unset values with -1 in the same way.
        start(activity, requestCode, -1, -1, -1, -1, true);
    }

    public static void start(Activity activity, int requestCode, boolean faceDetection) {
        start(activity, requestCode, -1, -1, -1, -1, faceDetection);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, true);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    public static void start(Fragment fragment, int requestCode) {
        start(fragment, requestCode, -1, -1, -1, -1, true);
    }

    public static void start(Fragment fragment, int requestCode, boolean faceDetection) {
        start(fragment, requestCode, -1, -1, -1, -1, faceDetection);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, true);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY) {
        // Unlike the other shorthand overloads, the ones that give an output size turn face
        // detection off.
        start(activity, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY) {
        start(fragment, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY, boolean faceDetection) {
        // The crop activity opens only if the permission is granted; on denial nothing is started
        // and the caller gets no result.
        RxPermissions.getInstance(activity)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new CropActivityStarter(activity, aspectX, aspectY, outputX, outputY, faceDetection, requestCode));
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY, boolean faceDetection) {
        // Permission is requested through the hosting activity, but the launch goes through the
        // fragment so that the fragment receives the result.
        RxPermissions.getInstance(fragment.getActivity())
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new CropFragmentStarter(fragment, aspectX, aspectY, outputX, outputY, faceDetection, requestCode));
    }

    /**
     * The given crop Intent travels as an extra and is used as is, apart from its data and type.
     */
    public static void startWithCropIntent(Activity activity, int requestCode, Intent cropIntent) {
        RxPermissions.getInstance(activity)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new CropIntentStarter(activity, cropIntent, requestCode));
    }

}
