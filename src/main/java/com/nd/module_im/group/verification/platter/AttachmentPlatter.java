/*
 * Shows the tiles of a join request as views in a given container and keeps the tile list in step
 * with them. addTile appends one container child per tile: a plain text row, or for an editable
 * removable tile a horizontal line holding the row and a delete button. removeTile and
 * clearAllTiles drop tiles and views together. getUploadTileCompletedObservable chains the uploads
 * of the tiles that still need one.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.PlatterUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseRemovableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The files of a join request, one row each (its name, and a remove button where the tile is removable and editable),
 * then the add row; a tap on a row is the tile's tap, on the button the tile's removal.
 */
public class AttachmentPlatter implements IPlatter {

    private final Context context;
    private final ViewGroup container;
    /**
     * Kept in the same order as the container's children, so tile i is shown by child i.
     * removeTile relies on this, so the container must hold no other views.
     */
    private final List<BaseTile> tiles = new ArrayList<>();

    public AttachmentPlatter(@NonNull Context context, @NonNull ViewGroup container) {
        this.context = context;
        this.container = container;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addTile(final BaseTile tile) {
        tiles.add(tile);
        TextView row = new TextView(context);
        // The add tile shows the add-file label, a transmittable tile its stored name, and any
        // other tile an empty row.
        row.setText(tile instanceof BaseAddTile ? context.getString(R.string.im_chat_group_verification_add_file)
                : tile instanceof BaseTransmittableTile ? ((BaseTransmittableTile) tile).getStoreName() : "");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tile.onClick(v);
            }
        });
        // A tile that is not a BaseRemovableTile, or is not editable, gets a bare row with no
        // delete button.
        if (!(tile instanceof BaseRemovableTile) || !tile.isEditable()) {
            container.addView(row);
            return;
        }
        LinearLayout line = new LinearLayout(context);
        // Width 0 with weight 1 lets the name take all the space the delete button leaves.
        line.addView(row, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView remove = new TextView(context);
        remove.setText(R.string.im_chat_delete);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete only notifies the tile. The view stays until removeTile or clearAllTiles
                // is called.
                tile.onRemoved(v);
            }
        });
        line.addView(remove);
        container.addView(line);
    }

    @Override
    public void removeTile(BaseTile tile) {
        // An unknown tile gives -1 and is ignored. Otherwise the view at the same index is removed
        // with the tile.
        int i = tiles.indexOf(tile);
        if (i >= 0) {
            tiles.remove(i);
            container.removeViewAt(i);
        }
    }

    @Override
    public void clearAllTiles() {
        tiles.clear();
        container.removeAllViews();
    }

    @Override
    public List<BaseTile> getAllTiles() {
        // Returns the live list, so callers see later changes, and changes made through it skip
        // the views.
        return tiles;
    }

    @Override
    public List<BaseTile> getExistedTiles(Class<? extends BaseTile> clazz) {
        return PlatterUtils.getExistedTiles(tiles, clazz);
    }

    /** Uploads the tiles that need it, one after the other. */
    @Override
    public Observable<Object> getUploadTileCompletedObservable() {
        // Builds an upload observable for each tile whose isNeedUpload is true. concat subscribes
        // to them one at a time, each after the previous completes. With no such tile the result
        // completes at once with no items, and an error in one upload ends the chain.
        List<Observable<UploadProgress>> uploads = new ArrayList<>();
        for (BaseTile tile : tiles) {
            if (tile instanceof BaseTransmittableTile && ((BaseTransmittableTile) tile).isNeedUpload()) {
                uploads.add(((BaseTransmittableTile) tile).getUploadObservable(context));
            }
        }
        // cast only widens the progress items to Object to match the interface's type.
        return Observable.concat(Observable.from(uploads)).cast(Object.class);
    }
}
