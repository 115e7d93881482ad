/*
 * Shows an ImageSpan's drawable full screen in a zoomable PhotoView. Nothing is loaded: initView
 * places the span's current drawable straight into the view. A single tap on the photo dismisses
 * the dialog. If no span was given, that is the no-arg constructor, initView closes the dialog at
 * once.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgLightBoxFragment extends AssistDialogFragment {
    private PhotoView photoView;
    private ImageSpan imageSpan;
    private FrameLayout layoutContainer;

    public static ImgLightBoxFragment newInstance(ImageSpan img) {
        return new ImgLightBoxFragment(img);
    }

    /**
     * imageSpan is set only by this constructor. The no-arg constructor leaves it null, and
     * initView then dismisses the dialog.
     */
    public ImgLightBoxFragment(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImgLightBoxFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_imagespan_lightbox;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (imageSpan == null) {
            dismissAllowingStateLoss();
            return;
        }
        photoView = (PhotoView) getView().findViewById(R.id.iv_light_box);
        layoutContainer = (FrameLayout) getView().findViewById(R.id.fl_light_box_layout);
        // The drawable the span already draws is reused, so there is no network load and no
        // progress state, unlike the GIF dialog.
        Drawable drawable = imageSpan.getDrawable();
        photoView.setImageDrawable(drawable);
        // PhotoView handles touches itself for zoom and pan, so dismissal hooks its tap listener.
        // The tap coordinates are ignored.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewTap(View viewsssss, float x, float y) {
                // Qualified this is needed because this call runs inside the anonymous listener.
                ImgLightBoxFragment.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected int getDialogType() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog exists, to take effect.
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }
}
