/*
 * Caches the views of a standard search result row so BaseSearchProvider can bind an item without
 * repeated lookups, together with the subscription of the row's current title load.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public class SearchItemHolder extends RecyclerView.ViewHolder{
    public ImageView                   image;
    public TextView                    title;
    public TextView                    subtitle;
    /**
     * The whole row; BaseSearchProvider sets the item click listener on it, while the image gets
     * the action listener.
     */
    public View                        rootView;
    /**
     * Subscription of the display-name load started at bind time, kept here so a rebind or recycle
     * of this row can cancel the earlier load before its title arrives.
     */
    public Subscription                subscription;

    public SearchItemHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.ivImage);
        title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        rootView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
