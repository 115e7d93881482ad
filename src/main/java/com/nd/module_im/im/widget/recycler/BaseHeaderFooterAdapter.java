/*
 * Two plain RecyclerView holders, one for header rows and one for footer rows, kept in a class
 * that cannot be instantiated; each only passes its row view on to RecyclerView.ViewHolder.
 */
package com.nd.module_im.im.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holders of the header and footer rows of a HeaderFooterRecyclerAdapter.
 */
public final class BaseHeaderFooterAdapter {

    /**
     * Private, so the class is never instantiated; Boolean.FALSE unboxes to false, so the println
     * below never runs.
     */
    private BaseHeaderFooterAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
