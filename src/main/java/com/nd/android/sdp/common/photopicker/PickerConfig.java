/*
 * Holds the picker options as a Serializable value so it can be put into an Intent extra, and is
 * filled only through the nested Builder. Each Builder setter writes straight into one instance
 * and returns the builder for chaining. With no setter called, the defaults are the activity's
 * default maximum, camera and video entries shown, no original option, no preselected files and
 * the picker_done text.
 */
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the photo picker offers: how many may be picked, camera and video entries, the original
 * option, files picked beforehand and the done button's text.
 */
public class PickerConfig implements Serializable {

    private int maxCount = PhotoPickerActivity.DEFAULT_MAX_COUNT;
    private boolean showCamera = true;
    private boolean video = true;
    private boolean needOriginal;
    private boolean selectImagesOriginal;
    private ArrayList<String> chooseImages = new ArrayList<>();
    private int doneTextRes = R.string.picker_done;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isNeedOriginal() {
        return needOriginal;
    }

    public boolean isSelectImagesOriginal() {
        return selectImagesOriginal;
    }

    public ArrayList<String> getChooseImages() {
        return chooseImages;
    }

    public int getDoneTextRes() {
        return doneTextRes;
    }

    public static class Builder {

        /**
         * build returns this same instance, not a copy, so setters called after build still change
         * a config already handed out.
         */
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean original) {
            config.selectImagesOriginal = original;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> chooseImages) {
            // Copies the list so later edits to the caller's list do not show here; null becomes
            // an empty list, so getChooseImages never returns null.
            config.chooseImages = chooseImages == null ? new ArrayList<String>() : new ArrayList<>(chooseImages);
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            config.doneTextRes = doneTextRes;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
