/*
 * Orders friends for Collections.sort by comparing their display names with PinyinComparator. The
 * names come from the adapter's own name method, so the sort order matches the names the section
 * indexer and the search use.
 */
package com.nd.module_im.friend.list;

import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.sdk.friend.Friend;

class FriendNameComparator implements Comparator {

    final FriendListAdapter adapter;
    final PinyinComparator pinyinComparator;

    FriendNameComparator(FriendListAdapter adapter, PinyinComparator pinyinComparator) {
        this.adapter = adapter;
        this.pinyinComparator = pinyinComparator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Object left, Object right) {
        // Both elements must be Friend instances, or the casts throw ClassCastException.
        return compareFriends((Friend) left, (Friend) right);
    }

    public int compareFriends(Friend left, Friend right) {
        String leftName = adapter.getFriendDisplayName(left);
        String rightName = adapter.getFriendDisplayName(right);
        return pinyinComparator.compare(leftName, rightName);
    }

}
