package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 图片块的默认视图
 */
public class DefaultImageTileView extends BaseIMImageTileView {

    public DefaultImageTileView(@NonNull Context context) {
        super(context);
    }
}
