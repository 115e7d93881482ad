/*
 * Adapts a list held in items to an Android list view; subclasses set items and build each row's
 * view, using the inflater made once from the given context.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public ListAdapterBase(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null items list counts as empty, so the view shows no rows until a subclass assigns
        // one.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list makes List.get throw; only a null list yields null here.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }
}
