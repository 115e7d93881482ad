package com.nd.android.mycontact.tree;

/**
 * The contact tree as the tree screens hold it; the same model the presenters fill.
 */
public class OrgTree extends com.nd.android.mycontact.model.OrgTree {
}
