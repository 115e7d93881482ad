package com.nd.android.mycontact.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.contract.OrgView;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The department search and the tree's taps of the single- and multi-select trees. A search by name
 * follows the query as it changes; an empty query shows the tree again. A tap on a department opens or
 * closes it; its children are loaded the first time.
 */
abstract class OrgTreeListener implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    OrgTreeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    abstract OrgView presenter();

    abstract OrgTree tree();

    abstract BaseAdapter adapter();

    /** Keeps the search the screen shows: a query from its first page, or null for the tree again. */
    abstract void search(String query);

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        presenter().refresh();
        if (TextUtils.isEmpty(newText)) {
            search(null);
        } else {
            search(newText);
            presenter().loadOrgs(newText, 0, 20, false);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrgTree tree = tree();
        if (tree == null) {
            return;
        }
        TreeNode node = tree.getNode(position);
        if (!(node instanceof DepartItem)) {
            return;
        }
        DepartItem item = (DepartItem) node;
        if (item.isLeaf() && item.isExpandable()) {
            presenter().showOrgItem(position, item);
        } else {
            tree.toggle(position);
            adapter().notifyDataSetChanged();
        }
    }
}
