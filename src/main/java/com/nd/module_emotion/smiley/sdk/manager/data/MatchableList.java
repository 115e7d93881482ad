/*
 * List that answers membership through a subclass's matches test rather than equals; items keep
 * insertion order.
 */
package com.nd.module_emotion.smiley.sdk.manager.data;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class MatchableList<T> {

    private LinkedList<T> items;

    public MatchableList() {
        items = new LinkedList<T>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Scans linearly and stops at the first match; null items are skipped, so matches never
     * receives a null item.
     */
    public boolean containsMatch(T value) {
        for (T item : items) {
            if (item != null) {
                if (matches(item, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract boolean matches(T item, T value);

    public void add(T item) {
        items.add(item);
    }

    /**
     * Returns a copy, so callers can change it without touching this list.
     */
    public List<T> toList() {
        return new ArrayList<T>(items);
    }

}
