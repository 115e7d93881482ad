/*
 * Supplies catalog names as rows of a text list. The BaseTextAdapter base class inflates the row
 * layout and fills the text view whose id is set here. This class only reports how many rows there
 * are and the text for each row, both read from the list given to the constructor.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hy.up91.android.edu.service.model.note.CatalogName;
import com.nd.hy.android.hermes.assist.view.adapter.BaseTextAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.List;

public class CatalogFilterAdapter extends BaseTextAdapter
{
    List<CatalogName.CatalogNameItem> catalogNames = null;

    public CatalogFilterAdapter(Context context, List<CatalogName.CatalogNameItem> catalogNames)
    {
        super(context, R.layout.city_holo_layout, 0);
        setItemTextResource(R.id.tv_filter_name);
        // The list is kept by reference, so changes the caller makes to it show up in the next
        // count and name queries.
        this.catalogNames = catalogNames;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        return super.getView(position, view, parent);
    }

    @Override
    public int getCount()
    {
        return catalogNames.size();
    }

    @Override
    protected CharSequence getItemName(int position)
    {
        return catalogNames.get(position).getCatalogName();
    }
}
