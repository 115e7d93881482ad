/*
 * Redraws a UserTreeAdapter's whole list whenever the shared UserSelector reports a change to any
 * node's selected state, so checkboxes rebound in bindView show the new state.
 */
package com.nd.android.mycontact.adapter;

import com.nd.android.mycontact.util.UserSelector;
import com.nd.sdp.imapp.fix.Hack;

class DataChangeListener implements UserSelector.SelectionCallback {
    final UserTreeAdapter adapter;

    DataChangeListener(UserTreeAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelectionChanged(long nodeid, boolean selected) {
        adapter.notifyDataSetChanged();
    }
}
