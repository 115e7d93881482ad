/*
 * Click listener set on a row's image that passes the tap, with the item bound at that time, to
 * the provider's onItemAction.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A new instance is made on each bind, so the captured item matches the row's current content.
 */
class ItemActionListener implements View.OnClickListener {
    final BaseSearchProvider provider;
    final SearchItem item;

    ItemActionListener(BaseSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        this.provider.onItemAction(view, this.item);
    }
}
