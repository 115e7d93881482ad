/*
 * Base for tiles a user can remove: onRemoved takes the tile off its platter and then tells an
 * optional listener.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可被用户移除的块：移除时从平台拿掉并通知监听者
 */
public abstract class BaseRemovableTile extends BaseTile {

    /**
     * Null when the two-argument constructor is used; onRemoved checks for null before calling it.
     */
    protected ITileRemovedListener mRemovedListener;

    public BaseRemovableTile(@NonNull Context context, @NonNull IPlatter platter) {
        super(context, platter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseRemovableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileRemovedListener removedListener) {
        super(context, platter);
        mRemovedListener = removedListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRemoved(View v) {
        // The platter is updated before the listener runs, so the listener sees a platter that no
        // longer holds this tile.
        if (mPlatter != null) {
            mPlatter.removeTile(this);
        }
        if (mRemovedListener != null) {
            mRemovedListener.onTileRemoved(this);
        }
    }
}
