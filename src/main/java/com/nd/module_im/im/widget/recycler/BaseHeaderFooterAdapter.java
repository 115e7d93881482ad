package com.nd.module_im.im.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holders of the header and footer rows of a HeaderFooterRecyclerAdapter.
 */
public final class BaseHeaderFooterAdapter {

    private BaseHeaderFooterAdapter() {
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
