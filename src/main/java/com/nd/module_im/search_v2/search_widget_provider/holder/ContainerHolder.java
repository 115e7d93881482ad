/*
 * Holds the two views a user-info search row needs: the image view and the frame layout into which
 * UserInfoSearchProvider adds a group view or rebinds the one already there.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class ContainerHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public FrameLayout container;
    public ContainerHolder(View itemView) {
        super(itemView);
        // Both views are looked up by id in the inflated row, so a layout lacking either id leaves
        // that field null.
        container = (FrameLayout) itemView.findViewById(R.id.container);
        image = (ImageView) itemView.findViewById(R.id.ivImage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
