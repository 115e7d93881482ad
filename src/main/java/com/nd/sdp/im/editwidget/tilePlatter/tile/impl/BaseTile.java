/*
 * Root of the tile implementations. It stores the context and owning platter given at construction
 * and the view set later, and supplies empty click, pause and removal handlers for subclasses to
 * override.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 块的基类：保存上下文、所在平台与视图
 */
public abstract class BaseTile implements ITile {

    protected Context mContext;
    protected IPlatter mPlatter;
    protected ITileView mView;
    /**
     * Private with no setter in this class, so isEditable returns true unless a subclass overrides
     * it, as BaseAddTile does.
     */
    private boolean mEditable = true;

    public BaseTile(@NonNull Context context, @NonNull IPlatter platter) {
        mContext = context;
        mPlatter = platter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ITileView getView() {
        return mView;
    }

    @Override
    public void setView(ITileView view) {
        mView = view;
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }

    /**
     * Empty defaults; subclasses override only the events they use.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRemoved(View v) {
    }
}
