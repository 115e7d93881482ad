/*
 * Static helper that turns a list of menu entries into a MaterialDialog list and shows it. Each
 * entry's title is computed once, before the dialog opens, and a tap runs the entry at the same
 * index.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Shows the entries of a row's long-press menu; a tap runs the entry.
 */
public final class ItemListDialog {

    private ItemListDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MaterialDialog show(final Context context, final List<ViewItem> items) {
        // Shows nothing and returns null when the context is missing or the entry list is null or
        // empty.
        if (context == null || items == null || items.isEmpty()) {
            return null;
        }
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle(context);
        }
        return new MaterialDialog.Builder(context)
                .items(titles)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The position follows the order of the titles array, so the tapped row
                        // maps straight back to its entry.
                        items.get(position).onClick(context);
                    }
                })
                .show();
    }
}
