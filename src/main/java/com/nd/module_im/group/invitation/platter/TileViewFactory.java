/*
 * Maps platter tiles to their views: ImageTile gets an InvitationImageTileView and VideoTile an
 * InvitationVideoTileView. View types come from InvitationTileType codes, and the number of types
 * equals the number of enum constants, so each code is expected to fall within that count.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

public class TileViewFactory implements IViewFactory {
    public TileViewFactory() {
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getViewByType(Object o, Context context) {
        return createView((BaseTile) o, context);
    }

    @Override
    public int getViewType(Object o) {
        return getViewTypeOf((BaseTile) o);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with the codes returned by getViewTypeOf for view recycling to work.
        return InvitationTileType.values().length;
    }

    public View createView(BaseTile tile, Context context) {
        // Returns null for any tile that is neither an ImageTile nor a VideoTile.
        View view = null;
        if(tile instanceof ImageTile) {
            view = new InvitationImageTileView(context);
        } else if(tile instanceof VideoTile) {
            view = new InvitationVideoTileView(context);
        }
        return view;
    }

    public int getViewTypeOf(BaseTile tile) {
        return InvitationTileType.ofTile(tile).getCode();
    }
}
