/*
 * Builds the picker screen in code: a toolbar holding the host's done button, a three-column photo
 * grid with a folder list laid over it, and a bottom bar with the folder button, the "original"
 * check box and the preview button. onCreate reads the config from the arguments, falling back to
 * defaults, and onCreateView creates the views and then starts loading. Queries run on io threads
 * and deliver on the main thread, and every subscription goes into one CompositeSubscription that
 * onDestroy clears. The grid adapter reports camera clicks and selection changes through the
 * Listener methods, which refresh the preview button and tell the host. The host then reads
 * getSelected and getIsOriginal.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.config.PickerConfig2;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.android.sdp.common.photopicker.utils.PhotoQuery;
import com.nd.android.sdp.common.photopicker.utils.ViewClicks;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The photo and video picker: a grid of the media store's pictures (and videos) by folder, a
 * camera cell, a preview of the picked items and the "original" option. The host (an
 * {@link IPhotoPickerCallback}) shows the done button and reads {@link #getSelected()}.
 */
public class PhotoPickerFragment extends Fragment implements PhotoGridAdapter.Listener {

    /**
     * Bundle key under which newInstance stores the config and onCreate reads it back.
     */
    private static final String ARG_CONFIG = "config";

    /**
     * Holds the path of the picture being taken; onSaveInstanceState and onCreate carry that path
     * across recreation under "capture_path".
     */
    ImageCaptureManager captureManager;
    PhotoGridAdapter photoAdapter;
    DirectoryAdapter directoryAdapter;
    RecyclerView recyclerView;

    private PickerConfig config;
    private PickerConfig2 config2;
    private IPhotoPickerCallback callback;
    private ListView directoryList;
    private TextView directoryButton;
    private TextView previewButton;
    private CheckBox originalBox;
    /**
     * Owns every Rx subscription the fragment starts, so one clear in onDestroy stops them all.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PhotoPickerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config travels as a Serializable argument, so it is still there when the system
     * recreates the fragment.
     */
    public static PhotoPickerFragment newInstance(PickerConfig config) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback leaves it null: no toolbar set-up, no done
        // button, and selection changes are not reported.
        if (context instanceof IPhotoPickerCallback) {
            callback = (IPhotoPickerCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing config fall back to a default-built config, so config is
        // never null after this point.
        config = getArguments() == null ? null : (PickerConfig) getArguments().getSerializable(ARG_CONFIG);
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }
        config2 = new PickerConfig2(config);
        captureManager = new ImageCaptureManager(getActivity());
        // Puts back the path set before the camera app opened, so it is still in captureManager
        // after the activity is recreated.
        if (savedInstanceState != null) {
            captureManager.setCurrentPhotoPath(savedInstanceState.getString("capture_path"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capture_path", captureManager.getCurrentPhotoPath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(context);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (callback != null) {
            callback.setToolbar(toolbar);
            View done = callback.getCompleteButtonView();
            if (done != null) {
                // A View can have only one parent, and addView throws if it already has one, so
                // the host's button is detached first.
                if (done.getParent() instanceof ViewGroup) {
                    ((ViewGroup) done.getParent()).removeView(done);
                }
                toolbar.addView(done, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
            }
        }

        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter gets the camera-cell flag and the maximum count from the config, and reports
        // back through this fragment's Listener methods.
        photoAdapter = new PhotoGridAdapter(context, config.isShowCamera(), config.getMaxCount(), this);
        recyclerView.setAdapter(photoAdapter);
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        directoryList = new ListView(context);
        directoryList.setBackgroundColor(Color.WHITE);
        // The folder list sits in the same FrameLayout as the grid and is added after it, so it
        // covers the grid while visible; it starts hidden.
        directoryList.setVisibility(View.GONE);
        directoryAdapter = new DirectoryAdapter(context);
        directoryList.setAdapter(directoryAdapter);
        directoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDirectory(position);
            }
        });
        content.addView(directoryList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the grid area all the height left between the toolbar and
        // the bottom bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(24, 16, 24, 16);
        directoryButton = new TextView(context);
        directoryButton.setText(config2.getAllFolderName(context));
        directoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directoryList.setVisibility(directoryList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        bar.addView(directoryButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        originalBox = new CheckBox(context);
        originalBox.setText(R.string.picker_original);
        originalBox.setChecked(config.isSelectImagesOriginal());
        // When hidden, the box no longer counts: getIsOriginal returns false even if it is
        // checked.
        originalBox.setVisibility(config.isNeedOriginal() ? View.VISIBLE : View.GONE);
        bar.addView(originalBox);
        previewButton = new TextView(context);
        previewButton.setPadding(24, 0, 0, 0);
        bar.addView(previewButton);
        root.addView(bar);
        // Preview clicks are debounced and handled on the main thread by PreviewClickHandler.
        subscriptions.add(ViewClicks.debounceClick(previewButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreviewClickHandler(this)));
        // Sets the preview button before anything is selected: with a count of 0 it is disabled
        // and shows the bare label.
        setPreviewBtnState();
        // Runs after both adapters exist, because the folder results are written into
        // directoryAdapter.
        loadData();
        return root;
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        // The background queries hold the application context, not the activity.
        final Context context = getActivity().getApplicationContext();
        ArrayList<String> chosen = config.getChooseImages();
        // Queries the photos of the all-items folder, passing the already chosen images, and
        // collects them into one list.
        Observable<List<Photo>> all = PhotoQuery.queryPhotos(context, config2.getAllFolderId(), chosen, config2, 0, 0).toList();
        // Each input of zip emits one list, so zip emits exactly once: the photo list paired with
        // a null second list. PhotoListsApplier receives the combined result on the main thread,
        // and RegetErrorLogger receives any error.
        subscriptions.add(Observable.zip(all, Observable.just((List<Photo>) null), new PhotoListsZipper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoListsApplier(this), new RegetErrorLogger(this)));
        // The folder query runs independently of the photo query, and either may finish first.
        subscriptions.add(PhotoQuery.queryFolders(context, config2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PhotoFolder>>() {
                    @Override
                    public void call(List<PhotoFolder> folders) {
                        directoryAdapter.setFolders(folders);
                    }
                }, new RegetErrorLogger(this)));
    }

    /**
     * Queries the tapped folder's photos, stores them in directoryAdapter at that position, and
     * then runs PositionSelectAction on completion.
     */
    private void selectDirectory(final int position) {
        PhotoFolder folder = directoryAdapter.getItem(position);
        final Context context = getActivity().getApplicationContext();
        subscriptions.add(PhotoQuery.queryPhotos(context, folder.getId(), config.getChooseImages(), config2, 0, 0)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Photo>>() {
                    @Override
                    public void call(List<Photo> photos) {
                        directoryAdapter.setPhotosAt(position, photos);
                    }
                })
                .doOnCompleted(new PositionSelectAction(this, position))
                .subscribe(new Action1<List<Photo>>() {
                    @Override
                    public void call(List<Photo> photos) {
                    }
                }, new RegetErrorLogger(this)));
    }

    /** The preview button is active with a selection and shows its size. */
    void setPreviewBtnState() {
        int count = photoAdapter == null ? 0 : photoAdapter.getSelectedPhotos().size();
        previewButton.setEnabled(count > 0);
        // For example, 3 selected items give the preview label followed by "(3)"; with 0 items the
        // button shows the bare label.
        previewButton.setText(count > 0 ? getString(R.string.picker_preview) + "(" + count + ")" : (CharSequence) getString(R.string.picker_preview));
    }

    /** Hides the folder list and shows the current folder's name. */
    void updateDirectoryViews() {
        directoryList.setVisibility(View.GONE);
        // Before the folders have loaded the count is 0, so the button keeps the all-folder name
        // set in onCreateView.
        if (directoryAdapter.getCount() > 0) {
            directoryButton.setText(directoryAdapter.getItem(directoryAdapter.getCurrent()).getName());
        }
    }

    /**
     * True when the folder list is hidden (back may close the picker); a shown list is hidden
     * instead.
     */
    public boolean isDirectoryGone() {
        // Has a side effect: a visible list is hidden, and false is returned so the host does not
        // treat the back press as closing.
        if (directoryList != null && directoryList.getVisibility() == View.VISIBLE) {
            directoryList.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Copies the adapter's selection into a new list. Call it only after onCreateView, because
     * photoAdapter is created there.
     */
    public ArrayList<IPickerData> getSelected() {
        return new ArrayList<IPickerData>(photoAdapter.getSelectedPhotos());
    }

    public boolean getIsOriginal() {
        return originalBox != null && originalBox.getVisibility() == View.VISIBLE && originalBox.isChecked();
    }

    @Override
    public void onCameraClick() {
        // A null intent (no camera app, or the folder could not be made) leaves the click without
        // effect.
        Intent intent = captureManager.dispatchTakePictureIntent();
        if (intent != null) {
            startActivityForResult(intent, ImageCaptureManager.REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    public void onSelectChange(int count) {
        // previewButton is null until onCreateView has run, so the button is refreshed only once
        // it exists.
        if (previewButton != null) {
            setPreviewBtnState();
        }
        if (callback != null) {
            callback.onSelectChange(count);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed camera request is handled; a cancelled one leaves the grid unchanged.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // With no scheduler given, the load, the null filter and addCapturedPhoto all run
            // synchronously on the calling thread. Only a non-null Photo reaches the adapter.
            Observable<Photo> photo = (Observable<Photo>) Observable.just(System.currentTimeMillis())
                    .map(new CurrentPhotoLoader(this))
                    .filter(new NonNullPhotoFilter(this));
            subscriptions.add(photo.subscribe(new Action1<Photo>() {
                @Override
                public void call(Photo p) {
                    photoAdapter.addCapturedPhoto(p);
                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending queries so their results never reach views of a destroyed fragment.
        subscriptions.clear();
    }

    /** Shows the picked items full screen. */
    class PreviewStarter {
        PreviewStarter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void start(View view, List<Photo> photos) {
            // Nothing opens for an empty or null list, or when the fragment is no longer attached
            // to an activity.
            if (photos == null || photos.isEmpty() || getActivity() == null) {
                return;
            }
            List<Info> infos = new ArrayList<>();
            for (Photo p : photos) {
                String uri = "file://" + p.getPath();
                infos.add(PicInfo.newBuilder().previewUrl(uri).url(uri).build());
            }
            PhotoViewPagerManager.startView(getActivity(), infos, new PhotoViewOptions.Builder().build());
        }
    }
}
