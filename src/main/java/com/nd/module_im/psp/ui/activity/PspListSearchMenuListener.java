/*
 * Records an analytics event when the account list's search item expands. It changes nothing else
 * about expanding or collapsing.
 */
package com.nd.module_im.psp.ui.activity;

import android.view.MenuItem;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

class PspListSearchMenuListener implements SearchTextUtils.OnActionExpandListener {

    final PspListActivity activity;

    PspListSearchMenuListener(PspListActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Item ids are compared so that only the activity's searchMenuItem records the event. Any
        // other expanding item passes through without one.
        if (item.getItemId() == activity.searchMenuItem.getItemId()) {
            EventAspect.triggerEvent("IM_public_search", "搜索");
        }
        // Both callbacks return false in every case.
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }
}
