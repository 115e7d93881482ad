/*
 * Builds views for platter items, with view type numbers and a type count in the style of an
 * adapter.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.view.View;

/**
 * 为平台上的块建立视图
 */
public interface IViewFactory {

    View getViewByType(Object o, Context context);

    int getViewType(Object o);

    int getViewTypeCount();
}
