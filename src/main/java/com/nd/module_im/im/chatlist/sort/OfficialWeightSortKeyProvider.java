/*
 * Keys an item by the weight of the official account looked up through the item's title, under
 * prefix 2; when no account is found the key is 0.
 */
package com.nd.module_im.im.chatlist.sort;

import com.nd.module_im.im.chatlist.ConversationItem;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class OfficialWeightSortKeyProvider extends BaseSortKeyProvider {

    {
        typePrefix = 0x02;
    }

    @Override
    protected long computeSortValue(ConversationItem item) {
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(
                item.getTitle());
        return detail == null ? 0 : detail.getWeight();
    }

}
