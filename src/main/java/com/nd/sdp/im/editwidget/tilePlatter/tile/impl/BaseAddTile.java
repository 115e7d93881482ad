/*
 * Base for the "add" tile, which reports itself as not editable.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * “添加”块：放在平台末尾，点击后由子类选择新的内容
 */
public abstract class BaseAddTile extends BaseTile {

    public BaseAddTile(@NonNull Context context, @NonNull IPlatter platter) {
        super(context, platter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isEditable() {
        // Overrides BaseTile's default of true.
        return false;
    }
}
