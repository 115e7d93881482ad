/*
 * Adapts a list of Datas records for a grid: getView inflates a fresh cell on every call instead
 * of reusing convertView, marks it non-clickable, and hands the record plus the current scrolled
 * flag to its GridItemView. setItems must be called before the grid asks for its count, because
 * getCount reads items directly.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hy.up91.android.edu.service.model.Datas;
import com.hy.up91.android.edu.view.customview.GridItemView;
import com.up591.android.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Context context;
    private List<Datas> items;
    /**
     * Passed to each cell as it is built, so a change through setScrolled reaches only cells
     * created afterwards.
     */
    private boolean scrolled = false;

    public GridAdapter(Context context) {
        this.context = context;
    }

    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    public void setItems(List<Datas> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten, so every cell is a new inflation and recycled views are
        // discarded.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_grid_item, parent, false);
        // Turning off clickability lets touches fall through to the grid's own item handling
        // rather than being consumed by the cell.
        convertView.setClickable(false);
        GridItemView itemView = (GridItemView) convertView.findViewById(R.id.giv_item);
        itemView.setmScrolled(scrolled);
        itemView.setData(items.get(position));
        return convertView;
    }
}
