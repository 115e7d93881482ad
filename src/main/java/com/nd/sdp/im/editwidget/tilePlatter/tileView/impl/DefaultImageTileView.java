/*
 * Image tile view that uses the base layout unchanged.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片块的默认视图
 */
public class DefaultImageTileView extends BaseIMImageTileView {

    public DefaultImageTileView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
