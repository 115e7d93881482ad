/*
 * Video tile view that adds a centered play mark on top of the base layout.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频块的默认视图：封面上加一层播放标记
 */
public class DefaultVideoTileView extends BaseIMImageTileView {

    protected TextView mMask;

    public DefaultVideoTileView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        // Calling super first adds the mark last, so it is drawn above the thumbnail, progress
        // label and remove button; this runs from the base constructor, before this class's
        // constructor body.
        super.initView();
        mMask = new TextView(getContext());
        mMask.setText("▶");
        addView(mMask, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
