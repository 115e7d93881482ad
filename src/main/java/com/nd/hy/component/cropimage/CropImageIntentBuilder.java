package com.nd.hy.component.cropimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds the Intent that opens the app's crop screen on an image: the aspect ratio and output
 * size wanted, where to save the result, and whether to look for faces first.
 */
public class CropImageIntentBuilder {

    /** The crop screen of the app. */
    static final String CROP_ACTIVITY = "com.hy.up91.android.edu.view.activity.CropImageActivity";

    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;
    private final Uri saveUri;
    private Uri sourceImage;
    private boolean doFaceDetection = true;

    public CropImageIntentBuilder(int aspectX, int aspectY, int outputX, int outputY, Uri saveUri) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.saveUri = saveUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public CropImageIntentBuilder setDoFaceDetection(boolean doFaceDetection) {
        this.doFaceDetection = doFaceDetection;
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, CROP_ACTIVITY);
        if (sourceImage != null) {
            intent.setData(sourceImage);
            intent.putExtra("mCropUri", sourceImage.toString());
        }
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", !doFaceDetection);
        intent.putExtra("output", saveUri);
        return intent;
    }
}
