/*
 * Holds the light apps and finds one by id and type.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed light apps.
 */
public class LightComponentList {

    /**
     * getItem iterates over a snapshot, so an add during a lookup does not throw. Duplicates are
     * not rejected; getItem returns the first match.
     */
    private final List<LightComponent> mItems = new CopyOnWriteArrayList<>();

    public LightComponentList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void add(LightComponent c) {
        if (c != null) {
            mItems.add(c);
        }
    }

    /** The light app of that id and type, or null. */
    public LightComponent getItem(String id, int type) {
        if (id == null) {
            return null;
        }
        for (LightComponent c : mItems) {
            if (id.equals(c.getId()) && c.getType() == type) {
                return c;
            }
        }
        return null;
    }

    /**
     * The live list is returned, so a caller's changes change this list.
     */
    public List<LightComponent> getItems() {
        return mItems;
    }
}
