/*
 * Code-built FrameLayout for image-like tiles: a center-cropped thumbnail, a centered progress
 * label and a top-end remove button, stacked in that order. The original file's upload and
 * download callbacks drive the shared progress label, which shows a percentage while a transfer
 * runs and hides on completion or error; the thumbnail callbacks are empty here. A click on remove
 * goes to the owning tile's onRemoved, and setEditable decides whether that button shows.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带缩略图的块视图：缩略图、进度文字与移除按钮
 */
public abstract class BaseIMImageTileView extends FrameLayout implements IThumbViewTransmitProgress {

    /**
     * The owning tile; remove clicks do nothing while it is null.
     */
    protected BaseTile mTile;
    public ImageView mThumb;
    protected TextView mProgress;
    protected TextView mRemove;

    public BaseIMImageTileView(@NonNull Context context) {
        super(context);
        // initView must run before initEvent, which attaches a listener to the mRemove that
        // initView creates; a subclass override of initView runs here, before that subclass's own
        // field initializers.
        initView();
        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initView() {
        mThumb = new ImageView(getContext());
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Children are drawn in the order they are added, so the thumbnail is at the bottom and
        // the remove button on top.
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgress = new TextView(getContext());
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRemove = new TextView(getContext());
        mRemove.setText("×");
        mRemove.setVisibility(GONE);
        addView(mRemove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    protected void initEvent() {
        mRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTile != null) {
                    // Passes this whole view, not the clicked button, as the argument.
                    mTile.onRemoved(BaseIMImageTileView.this);
                }
            }
        });
    }

    public ImageView getThumbView() {
        return mThumb;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setEditable(boolean editable) {
        mRemove.setVisibility(editable ? VISIBLE : GONE);
    }

    private void showProgress(int progress) {
        mProgress.setVisibility(VISIBLE);
        // A negative value keeps the label visible with empty text; for example, 42 shows "42%".
        mProgress.setText(progress < 0 ? "" : progress + "%");
    }

    private void hideProgress() {
        mProgress.setVisibility(GONE);
    }

    @Override
    public void onUploadStart() {
        // Upload and download share one label, so overlapping transfers overwrite each other's
        // text.
        showProgress(0);
    }

    @Override
    public void onUploadProgress(int progress) {
        showProgress(progress);
    }

    @Override
    public void onUploadCompleted() {
        hideProgress();
    }

    @Override
    public void onUploadError(Throwable throwable) {
        hideProgress();
    }

    @Override
    public void onDownloadStart() {
        showProgress(0);
    }

    @Override
    public void onDownloadProgress(int progress) {
        showProgress(progress);
    }

    @Override
    public void onDownloadCompleted() {
        hideProgress();
    }

    @Override
    public void onDownloadError(Throwable throwable) {
        hideProgress();
    }

    /**
     * Thumbnail events change nothing here; subclasses may override them.
     */
    @Override
    public void onThumbDownloadStart() {
    }

    @Override
    public void onThumbDownloadProgress(int progress) {
    }

    @Override
    public void onThumbDownloadCompleted() {
    }

    @Override
    public void onThumbDownloadError(Throwable throwable) {
    }

    @Override
    public void onThumbUploadStart() {
    }

    @Override
    public void onThumbUploadProgress(int progress) {
    }

    @Override
    public void onThumbUploadCompleted() {
    }

    @Override
    public void onThumbUploadError(Throwable throwable) {
    }
}
