/*
 * Pairs each invitation tile kind with a numeric code, a tile class and a view class, and resolves
 * a tile instance back to its kind.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * 对应 Tile 的类型
 */
public enum InvitationTileType {

    Image(0, ImageTile.class, InvitationImageTileView.class),
    Video(1,VideoTile.class, InvitationVideoTileView.class);

    private int code;
    private Class tileClass;
    private Class viewClass;

    InvitationTileType(int code, Class tileClass, Class viewClass) {
        this.code = code;
        this.tileClass = tileClass;
        this.viewClass = viewClass;
    }

    public int getCode() {
        return code;
    }

    public Class getTileClass() {
        return tileClass;
    }

    /**
     * Compares exact runtime classes, not instanceof, so any tile class without a matching
     * constant, even a VideoTile subclass, yields Image.
     */
    public static InvitationTileType ofTile(BaseTile tile) {
        for (InvitationTileType type: values()) {
            if (type.tileClass.equals(tile.getClass())) {
                return type;
            }
        }

        return Image;
    }

}
