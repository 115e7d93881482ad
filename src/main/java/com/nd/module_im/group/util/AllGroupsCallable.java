/*
 * Supplies the current user's group list as a Callable. The read through the IM manager's group
 * store runs only when the caller invokes it, for example on a background executor.
 */
package com.nd.module_im.group.util;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Reads all my groups from the database (GroupUtils.getAllGroups).
 */
final class AllGroupsCallable implements Callable<List<Group>> {

    AllGroupsCallable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Group> call() throws Exception {
        // Reaches the manager through its singleton on every call, so the IM manager must be set
        // up before this runs.
        return _IMManager.instance.getMyGroups().getAllGroupDb();
    }
}
