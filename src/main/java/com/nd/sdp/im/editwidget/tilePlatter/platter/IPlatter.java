/*
 * Container contract for tiles: add, remove, clear and list them, filter them by class, and expose
 * an Observable that ends when every tile that needs uploading has uploaded.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * 放置块的平台
 */
public interface IPlatter {

    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    void clearAllTiles();

    List<BaseTile> getAllTiles();

    /** 平台上属于该类的块 */
    List<BaseTile> getExistedTiles(Class<? extends BaseTile> clazz);

    /** 平台上所有需上传的块上传完成时结束 */
    Observable<Object> getUploadTileCompletedObservable();
}
