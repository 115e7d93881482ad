/*
 * Hosts a PhotoPickerFragment that does the browsing and selecting, and turns its selection into a
 * result Intent. Settings come from a serialized PickerConfig under EXTRA_KEY_CONFIG or, when that
 * is absent, from deprecated single extras that are folded into a new PickerConfig. The fragment
 * calls back through IPhotoPickerCallback to report the selection count, fetch the done button
 * view and hand over its toolbar. The done button reads the fragment's selection and writes it
 * under three result keys in different formats. The static start methods ask for
 * write-external-storage permission first and let starter actions launch this activity.
 */
package com.nd.android.sdp.common.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

/**
 * PhotoPickerFragment 多选
 */
public class PhotoPickerActivity extends CommonBaseCompatActivity implements IPhotoPickerCallback {

    /**
     * 最大图片选择次数，int类型，默认9
     */
    @Deprecated
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    /**
     * Limit used when neither a config nor the MAX_COUNT extra is given.
     */
    public static final int DEFAULT_MAX_COUNT = 9;

    @Deprecated
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    @Deprecated
    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";

    @Deprecated
    public static final String KEY_IS_ORIGINAL = "IS_ORIGINAL";

    public static final String EXTRA_KEY_CONFIG="CONFIG";



    /**
     * 选择图片的返回key，废弃
     */
    @Deprecated
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * 选择图片的返回key，废弃
     */
    @Deprecated
    public static final String KEY_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";

    /**
     * 选择图片的返回key，废弃
     */
    @Deprecated
    public static final String KEY_SELECTED_PHOTO_INCLUDE_VIDEO = "selected_photo_include_video";




    // Intent 带过来的最多图片数量
    private int maxCount;

    /**
     * Inflated here without a parent and given to the fragment through getCompleteButtonView.
     */
    private Button doneButton;

    private View doneButtonView;

    private PickerConfig config;


    /**
     * Created fresh or found by the "pickFragment" tag after recreation; most callbacks and the
     * done button go through it.
     */
    PhotoPickerFragment pickerFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, which is where a saved fragment is re-created.
        Utils.initLoader(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);

        // initPicker must run first because it creates doneButton and pickerFragment, which
        // initDoneButton uses.
        initPicker(savedInstanceState);
        initDoneButton();
    }

    private void initDoneButton() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ArrayList<IPickerData> results=pickerFragment.getSelected();
                boolean isOriginal=pickerFragment.getIsOriginal();
                returnSelected(results,isOriginal);
            }
        });

    }

    private void initPicker(Bundle savedInstanceState) {

        // Null when the activity was started through the deprecated extras-based start methods.
        config=(PickerConfig)getIntent().getSerializableExtra(EXTRA_KEY_CONFIG);

        doneButtonView = getLayoutInflater().inflate(R.layout.picker_view_done_button, null, false);
        doneButton = (Button) doneButtonView.findViewById(R.id.picker_done);
        // Starts disabled with the plain label; config is already read because it chooses the
        // label text.
        setBtnTextBy(0);
        // While the button is disabled, touches are consumed so it shows no press; when it is
        // enabled, returning false lets the normal click handling run.
        doneButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (doneButton.isEnabled()) {
                    return false;
                }
                return true;
            }
        });

        if (config!=null){
            maxCount=config.getMaxCount();
        }else{
            maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        }


        boolean showCamera;
        boolean isShowVideo;
        boolean isOriginal;

        // After recreation the fragment manager has already restored the tagged fragment, so it is
        // reused; config may then stay null if the activity was started with the legacy extras.
        if (savedInstanceState != null) {
            pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("pickFragment");
        } else {

            if (config==null){
                // Legacy defaults when extras are missing: camera on, video on, original option
                // off.
                showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
                isShowVideo = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, true);
                isOriginal = getIntent().getBooleanExtra(KEY_IS_ORIGINAL, false);
                config=new PickerConfig.Builder().setShowCamera(showCamera).setVideo(isShowVideo)
                        .setNeedOriginal(isOriginal).setMaxCount(maxCount).build();
            }

            // 初始化fragment
            pickerFragment = PhotoPickerFragment.newInstance(config);
        }
        // The tag is what lets findFragmentByTag return this fragment after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, pickerFragment, "pickFragment").commit();

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, for example a camera capture started by the fragment, is forwarded to the
        // fragment.
        pickerFragment.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The toolbar's up button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Deprecated
    public static void start(Context context, int maxSize, int reqCode) {
        // The deprecated chain fills in defaults step by step: camera on, then video off, then
        // original option on.
        start(context, maxSize, reqCode, true);
    }
    @Deprecated
    public static void start(Context context, int maxSize, int reqCode, boolean showCamera) {
        start(context, maxSize, reqCode, showCamera, false);
    }
    @Deprecated
    public static void start(Context context, int maxSize, int reqCode, boolean showCamera, boolean isShowVideo) {
        start(context, maxSize, reqCode, showCamera, isShowVideo, true);
    }
    @Deprecated
    public static void start(final @NonNull Fragment fragment, final int maxSize, final int reqCode, final boolean showCamera, final boolean isShowVideo) {
        start(fragment, maxSize, reqCode, showCamera, isShowVideo, true);
    }
    @Deprecated
    public static void start(Context context, final int maxSize, final int reqCode, final boolean showCamera, final boolean isShowVideo, final boolean isOriginal) {
        // The picker opens only after the permission is granted; CtxPickerStarter receives the
        // grant flag.
        RxPermissions.getInstance(context)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new CtxPickerStarter(context, maxSize, showCamera, isShowVideo, isOriginal, reqCode));
    }

    @Deprecated
    public static void start(Fragment fragment, int maxSize, int reqCode, boolean showCamera, boolean isShowVideo, boolean isOriginal) {
        // Permission is requested through the hosting activity, while FragPickerStarter is built
        // with the fragment itself.
        RxPermissions.getInstance(fragment.getActivity())
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new FragPickerStarter(fragment, maxSize, showCamera, isShowVideo, isOriginal, reqCode));
    }

    @Deprecated
    public static void startWithConfig(@NonNull Activity activity, int requestCode, @NonNull PickerConfig config){
        // The config is handed to CtxConfigPickerStarter, which starts the picker once permission
        // is granted.
        RxPermissions.getInstance(activity)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new CtxConfigPickerStarter(activity, config, requestCode));
    }

    @Deprecated
    public static void startWithConfig(@NonNull Fragment fragment, int requestCode, @NonNull PickerConfig config){
        RxPermissions.getInstance(fragment.getActivity())
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new FragConfigPickerStarter(fragment, config,requestCode));
    }



    @Override
    public void onBackPressed() {
        // The activity closes with RESULT_CANCELED only when the fragment reports its directory
        // list is gone; otherwise the press is not passed on and the activity stays open.
        if (pickerFragment.isDirectoryGone()) {
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    @Override
    public void onSelectChange(int selectCount) {
        setBtnTextBy(selectCount);
    }

    /**
     * Updates the done button's enabled state and label together. For example, with maxCount 9 and
     * 3 selected, the button is enabled and reads the label followed by "(3/9)"; with 0 selected,
     * it is disabled and shows the plain label.
     */
    public void setBtnTextBy(int selectCount) {
        int stringId;
        if (config!=null){
            stringId=config.getDoneTextRes();
        }else {
            stringId=R.string.picker_done;
        }
        doneButton.setEnabled(selectCount > 0);
        doneButton.setText(getBtnText(stringId, selectCount));
    }


    public String getBtnText(@StringRes int today, int count) {
        String doneText = getResources().getString(today);
        // With no selection the counter suffix is left off.
        if (count != 0) {
            doneText = doneText + "(" + count + "/" + maxCount + ")";
        }
        return doneText;
    }



    @Override
    public View getCompleteButtonView() {
        return doneButtonView;
    }

    /**
     * Writes three parallel results from the same selection. The legacy key gets Result objects
     * carrying each path, and V2 gets a PhotoPickerResult of path strings. The include-video key
     * gets a result built from the selected items themselves. The isOriginal flag is applied to
     * all three.
     */
    final void returnSelected(ArrayList<IPickerData> images, boolean isOriginal) {
        Intent data = new Intent();
        ArrayList<String> selectedPhotos = new ArrayList<>();
        ArrayList<Result> result = new ArrayList<Result>();
        for (IPickerData image : images) {
            selectedPhotos.add(image.getPath());
            result.add(new Result(image.getPath(), isOriginal));
        }
        PhotoPickerResult pickerResult = new PhotoPickerResult(selectedPhotos, isOriginal);
        data.putExtra(KEY_SELECTED_PHOTOS, result);
        data.putExtra(KEY_SELECTED_PHOTOS_V2, pickerResult);
        data.putExtra(KEY_SELECTED_PHOTO_INCLUDE_VIDEO, new PhotoIncludeVideoResult(images, isOriginal));
        setResult(RESULT_OK, data);

        // The fragment's onDestroy is called directly before finish, so the fragment's own
        // teardown runs once here and again when the fragment is really destroyed.
        pickerFragment.onDestroy();

        finish();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }
}
