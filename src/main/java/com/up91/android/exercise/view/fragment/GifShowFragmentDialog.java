/*
 * Shows an inline image from the question text full screen, with a GIF-capable load. The ImageSpan
 * passed at construction supplies two things: a bitmap for size, and a source that Glide loads
 * into the image view. A circular progress bar shows when the load starts and hides when it
 * succeeds or fails. initView finds the views before it starts the load, because the Glide
 * target's callbacks use them. Tapping the image or its frame, or touching outside the dialog,
 * dismisses it.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.hy.android.hermes.assist.util.SizeUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.drawable.ImageSpanDrawable;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;

public class GifShowFragmentDialog extends AssistDialogFragment implements View.OnClickListener {
    private ImageView gifView;
    /**
     * Supplies both the bitmap read in initView and the source Glide loads. Its drawable must be
     * an ImageSpanDrawable, or the cast in initView throws ClassCastException.
     */
    private ImageSpan imageSpan;
    private ProgressBarCircularIndeterminate loadingBar;
    private FrameLayout gifLayout;
    private TextView loadProgressText;

    public static GifShowFragmentDialog newInstance(ImageSpan imageSpan) {
        return new GifShowFragmentDialog(imageSpan);
    }

    public GifShowFragmentDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * imageSpan is set only here; the no-arg constructor leaves it null, and initView dismisses
     * the dialog in that case.
     */
    public GifShowFragmentDialog(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, to give the transparent
        // full-screen window.
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gif_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (imageSpan == null) {
            dismissAllowingStateLoss();
            return;
        }
        gifView = (ImageView) getView().findViewById(R.id.sdv_gif);
        // 获取图片的原始大小
        Bitmap gifBitmap = ((ImageSpanDrawable) imageSpan.getDrawable()).getSourceBitmap();
        SizeUtils.convertSize(getActivity(), gifBitmap.getWidth() << 1);
        SizeUtils.convertSize(getActivity(), gifBitmap.getHeight() << 1);
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        gifLayout = (FrameLayout) getView().findViewById(R.id.fl_gif_layout);
        loadProgressText = (TextView) getView().findViewById(R.id.tv_load_progress);
        // The frame around the image also closes the dialog, so a tap anywhere in the layout
        // dismisses it.
        gifLayout.setOnClickListener(this);
        // Must run after the find calls above, because the Glide target and its callbacks use
        // gifView and loadingBar.
        loadGif();
    }

    /**
     * 加载GIF图片
     */
    private void loadGif() {
        // thumbnail(0.5f) first displays the image at half its size while the full one loads.
        // DiskCacheStrategy.SOURCE keeps the original data on disk, so reopening the same source
        // skips the download. On failure the exercise_image_load_fail drawable is shown.
        Glide.with(getActivity())
                .load(imageSpan.getSource())
                .thumbnail(0.5f)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.exercise_image_load_fail)
                .into(new GlideDrawableImageViewTarget(gifView) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(drawable, anim);
                        // The bar is hidden in both outcome callbacks, so it stops spinning
                        // whether the load succeeds or fails.
                        loadingBar.hide();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loadingBar.hide();
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // Glide calls onLoadStarted when the request begins, so the bar appears
                        // for the whole load, thumbnail pass included.
                        loadingBar.show();
                    }
                });

        // The image view gets the same listener as the frame, so tapping the picture itself also
        // closes the dialog.
        gifView.setOnClickListener(this);
    }

    @Override
    protected int getDialogType() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touching outside can only be set once the dialog exists; by onActivityCreated it has
        // been created.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // Every registered view dismisses. The state-loss variant avoids an exception when the tap
        // arrives after the state has been saved.
        dismissAllowingStateLoss();
    }
}
