/*
 * Callback told which tile was removed.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

/**
 * 块被用户移除时回调
 */
public interface ITileRemovedListener {

	void onTileRemoved(ITile tile);
}
