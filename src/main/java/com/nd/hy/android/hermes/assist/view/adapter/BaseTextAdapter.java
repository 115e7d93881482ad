/*
 * Base for list adapters whose rows each show one text, which the subclass supplies through
 * getItemName. getView reuses or inflates the row layout, then finds the text view by
 * itemTextResource. An id of 0 means the row itself is the TextView. Subclasses still provide
 * getCount.
 */
package com.nd.hy.android.hermes.assist.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A list adapter of text rows: each row is the item layout given, whose text view (the item text
 * resource, or the layout itself when that is 0) shows {@link #getItemName(int)}.
 */
public abstract class BaseTextAdapter extends BaseAdapter {

    private final Context context;
    private final int itemResource;
    /**
     * This field is not final, so setItemTextResource can change it; rows bound afterwards look up
     * the new id.
     */
    private int itemTextResource;

    protected BaseTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemName(int position);

    @Override
    public Object getItem(int position) {
        return getItemName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // With an id of 0 the row root is cast to TextView, so the layout root must be a TextView
        // or a ClassCastException follows.
        TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        // A row without that id gets no text but is still returned.
        if (text != null) {
            text.setText(getItemName(position));
        }
        return view;
    }
}
