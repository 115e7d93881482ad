/*
 * Holds a fixed array of texts for a wheel and answers its item count and per-index text; a null
 * array counts as empty.
 */
package com.nd.hy.android.hermes.assist.view.adapter;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The items of a wheel, from an array of texts.
 */
public class ArrayWheelAdapter {

    private final Context context;
    private final String[] items;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An index outside 0 to count-1 gives null instead of throwing; for example, index 3 of
        // three items.
        return index >= 0 && index < getItemsCount() ? items[index] : null;
    }

    public Context getContext() {
        return context;
    }
}
