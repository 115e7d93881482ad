/*
 * One item on a platter: it holds its context and view, reports whether it can be edited, and
 * receives click, pause and removal callbacks. Its view is attached after construction through
 * setView.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

/**
 * 平台上的一块：有自己的视图，可点击、暂停与移除
 */
public interface ITile extends View.OnClickListener {

	Context getContext();

	ITileView getView();

	void setView(ITileView view);

	boolean isEditable();

	void onPause();

	void onRemoved(View v);
}
