/*
 * Adapts pinyin name ordering to SortUtil's boolean compare, which answers whether the left user
 * should come before the right one. Names come from the adapter's getUserDisplayName, the same key
 * the section indexer uses.
 */
package com.nd.module_im.friend.list;

import com.nd.module_im.common.utils.SortUtil;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class UserNameComparator implements SortUtil.ICompare {

    final UserListAdapter adapter;
    final PinyinComparator pinyinComparator;

    UserNameComparator(UserListAdapter adapter, PinyinComparator pinyinComparator) {
        this.adapter = adapter;
        this.pinyinComparator = pinyinComparator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean compare(Object left, Object right) {
        User leftUser = (User) left;
        User rightUser = (User) right;
        // Returns true only for a strictly negative comparison, so two users with equal names give
        // false in both directions.
        return pinyinComparator.compare(adapter.getUserDisplayName(leftUser), adapter.getUserDisplayName(rightUser)) < 0;
    }
}
