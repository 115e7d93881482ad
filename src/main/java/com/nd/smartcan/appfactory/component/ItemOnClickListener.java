package com.nd.smartcan.appfactory.component;

/**
 * A tab page told that its tab was tapped (isSelected: it was the current tab already).
 */
public interface ItemOnClickListener {

    void itemOnClick(boolean isSelected);
}
