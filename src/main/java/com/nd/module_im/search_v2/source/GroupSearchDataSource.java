/*
 * Searches the user's groups from the SDK and keeps those whose name or group number contains the
 * normalized keyword. Each match becomes a GroupItem with the group id as a string, its
 * conversation id and its name.
 */
package com.nd.module_im.search_v2.source;

import android.content.Context;

import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 搜我的群：群名或群号包含关键字
 */
public class GroupSearchDataSource extends SearchAdapterBase {

    public GroupSearchDataSource(SearchResultClickListener clickListener) {
        super(clickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getOrder() {
        // Order 1 sits between the contact sources at 0 and AgentSource at 2.
        return 1;
    }

    @Override
    protected List<? extends SearchItem> searchLocal(Context context, String keyword) {
        List<SearchItem> result = new ArrayList<>();
        String key = SearchTextUtils.normalize(keyword);
        List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
        if (key.isEmpty() || groups == null) {
            return result;
        }
        for (Group group : groups) {
            // Example: key "123" matches a group numbered "12345" even when its name does not
            // contain that text.
            if (SearchTextUtils.matches(group.getGroupName(), key) || SearchTextUtils.matches(group.getGno(), key)) {
                // 打开聊天时以 (群 id, 会话 id, 群名) 打开，显示的是群名
                result.add(GroupItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), this));
            }
        }
        return result;
    }
}
