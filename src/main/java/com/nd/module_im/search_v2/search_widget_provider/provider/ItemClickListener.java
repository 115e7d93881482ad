/*
 * Click listener set on a whole result row that passes the tapped view and the bound item to the
 * provider's onItemClick, where each provider opens its own screen.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener implements View.OnClickListener {
    final BaseSearchProvider provider;
    final SearchItem item;

    ItemClickListener(BaseSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The view passed on is the row itself, and the providers take its context to start
        // activities.
        this.provider.onItemClick(view, this.item);
    }
}
