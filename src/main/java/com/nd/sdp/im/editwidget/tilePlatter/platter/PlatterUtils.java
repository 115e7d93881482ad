/*
 * Filtering helper that lets a platter answer getExistedTiles from its own tile list.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台工具
 */
public final class PlatterUtils {

    private PlatterUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从块列表中挑出属于 clazz 的块，保持原顺序
     */
    public static List<BaseTile> getExistedTiles(List<BaseTile> tiles, Class<? extends BaseTile> clazz) {
        List<BaseTile> result = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (tiles == null) {
            return result;
        }
        for (BaseTile tile : tiles) {
            // isInstance also matches subclasses, so asking for BaseTile returns every non-null
            // tile; null entries are skipped.
            if (clazz.isInstance(tile)) {
                result.add(tile);
            }
        }
        return result;
    }
}
