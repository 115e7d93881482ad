/*
 * Fetches the user's subscribed official accounts of every type in one call and keeps those whose
 * name contains the normalized keyword. Each match becomes a PublicAccountItem carrying the
 * account id as a string, its name and its conversation id. Any exception from the subscription
 * query is printed and yields an empty list, and so does a null list.
 */
package com.nd.module_im.search_v2.adapter;

import android.content.Context;

import com.nd.module_im.search_v2.item.PublicAccountItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

/**
 * 搜已关注的公众号，按名称匹配
 */
public class PspSource extends SearchAdapterBase {

    public PspSource(SearchResultClickListener clickListener) {
        super(clickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getOrder() {
        // Order 3, the highest value among the sources here.
        return 3;
    }

    @Override
    protected List<? extends SearchItem> searchLocal(Context context, String keyword) {
        List<SearchItem> result = new ArrayList<>();
        String key = SearchTextUtils.normalize(keyword);
        if (key.isEmpty()) {
            return result;
        }
        // An empty keyword returns before this query, so blank input never triggers a fetch.
        List<OfficialAccountDetail> accounts;
        try {
            accounts = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, 0, Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        if (accounts == null) {
            return result;
        }
        for (OfficialAccountDetail account : accounts) {
            if (SearchTextUtils.matches(account.getPsp_name(), key)) {
                // 名称之外另存会话 id：点击时以 (id, 会话 id, 名称) 打开聊天
                result.add(PublicAccountItem.create(String.valueOf(account.getPsp_id()), account.getPsp_name(),
                        account.getConv_id(), this));
            }
        }
        return result;
    }
}
