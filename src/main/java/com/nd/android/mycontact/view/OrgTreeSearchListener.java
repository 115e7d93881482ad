/*
 * Connects search bar events to OrgTreeView. Typed text hides the dimming popup, resets paging and
 * may start a keyword search, while empty text returns to tree mode. Clearing hides the keyboard
 * and the popup and shows the loaded tree. The shared flag searchActive gates searching: it is set
 * true here on clear and set false by SearchStateListener when the search is shown.
 */
package com.nd.android.mycontact.view;

import android.text.TextUtils;

import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.imapp.fix.Hack;

class OrgTreeSearchListener implements SearchBarWidget.OnSearchListener {
    final OrgTreeView tree;

    OrgTreeSearchListener(OrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSearch(String input) {
        boolean hasKeyword = !TextUtils.isEmpty(input);
        if (hasKeyword) {
            if (tree.scrollHelper.isShowing()) {
                tree.scrollHelper.dismiss();
            }
            // Every new keyword restarts paging at page 0, so results never continue from an
            // earlier keyword's page.
            tree.pageIndex = 0;
            // Searches run only while searchActive is false; after a clear, typed text starts no
            // search until onSearchShown resets the flag.
            if (!tree.searchActive) {
                tree.searchKeyword(input);
            }
        } else {
            tree.showTreeMode();
        }
    }

    @Override
    public void onSearchCleared() {
        OrgUserUtils.hideKeyboard(tree.getContext(), tree.searchBar);
        if (tree.scrollHelper.isShowing()) {
            tree.scrollHelper.dismiss();
        }
        // Setting the flag before showTreeLoaded blocks keyword searches from text changes that
        // follow the clear.
        tree.searchActive = true;
        tree.showTreeLoaded();
    }

}
