/*
 * Click listener bound to one contact result. The provider and item are fixed at construction, and
 * each click forwards the clicked view and that item to UserInfoSearchProvider2.onItemClick.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 联系人结果的点击：交给 provider 打开聊天
 */
class ItemClickListener2 implements View.OnClickListener {

    final UserInfoSearchProvider2 provider;
    final SearchItem item;

    ItemClickListener2(UserInfoSearchProvider2 provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        provider.onItemClick(view, item);
    }
}
