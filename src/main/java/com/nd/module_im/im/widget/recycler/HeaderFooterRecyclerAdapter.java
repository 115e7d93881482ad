/*
 * Puts a fixed number of header rows before, and footer rows after, the rows of an inner adapter,
 * and forwards item rows to it at positions shifted by headerCount. Headers and footers get two
 * reserved view types and are created and bound by the subclass through four abstract hooks. An
 * observer on the inner adapter re-announces each of its changes at the shifted positions, so the
 * RecyclerView stays in step without extra work in the subclass.
 */
package com.nd.module_im.im.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Wraps a list adapter with header rows before and footer rows after its items. Changes of the
 * inner adapter are passed on at the shifted positions.
 */
public abstract class HeaderFooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both reserved types sit at the very bottom of the int range, away from the small view types
     * an inner adapter usually returns; every header shares one type and every footer shares the
     * other.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Raw type, hence the unchecked suppressions; the two counts are fixed for the adapter's whole
     * life.
     */
    private final RecyclerView.Adapter inner;
    private final int headerCount;
    private final int footerCount;

    @SuppressWarnings("unchecked")
    public HeaderFooterRecyclerAdapter(RecyclerView.Adapter adapter, int headerCount, int footerCount) {
        this.inner = adapter;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        // Registered once here; each range callback adds headerCount, e.g. with 2 headers an inner
        // insert at 0 is announced as an insert at 2.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + HeaderFooterRecyclerAdapter.this.headerCount, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + HeaderFooterRecyclerAdapter.this.headerCount, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + HeaderFooterRecyclerAdapter.this.headerCount, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are announced item by item: with 1 header, moving 2 items from 4 to 7
                // becomes the moves 5 to 8 and 6 to 9.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + HeaderFooterRecyclerAdapter.this.headerCount + i,
                            toPosition + HeaderFooterRecyclerAdapter.this.headerCount + i);
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerViewType);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerViewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition);

    @Override
    public int getItemCount() {
        // Example: 2 headers, 3 items and 1 footer give 6 rows: 0-1 are headers, 2-4 are inner
        // items 0-2, and 5 is footer 0.
        return headerCount + inner.getItemCount() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return TYPE_HEADER;
        }
        int innerPosition = position - headerCount;
        // Every position past the inner items counts as a footer.
        if (innerPosition >= inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // The subclass gets only the shared type, so it cannot tell headers apart here;
            // per-header content belongs in onBindHeaderViewHolder.
            return onCreateHeaderViewHolder(inflater, parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(inflater, parent, viewType);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount) {
            // A header's index is the adapter position itself, from 0 to headerCount - 1.
            onBindHeaderViewHolder(holder, position);
            return;
        }
        int innerPosition = position - headerCount;
        if (innerPosition >= inner.getItemCount()) {
            // Footer index counts from the first footer: in the example above, position 5 gives 5
            // - 2 - 3 = 0.
            onBindFooterViewHolder(holder, innerPosition - inner.getItemCount());
            return;
        }
        inner.onBindViewHolder(holder, innerPosition);
    }
}
