/*
 * A framed card that inflates a title and a grid, then shows one ability group as its title plus a
 * grid of bar items. setData builds a new GridAdapter for the group's items on each call and hands
 * it the current scrolled flag, so setmScrolled must be called before setData to take effect.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.CatAbiiltySpread;
import com.hy.up91.android.edu.view.adapter.GridAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class KnowledgeAtlasView extends FrameLayout {
    private TextView titleView;
    private GridView gridView;

    private boolean scrolled = false;

    public KnowledgeAtlasView(Context context) {
        super(context);
        getView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public KnowledgeAtlasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView();
    }

    /**
     * Only adapters created by later setData calls see this value.
     */
    public void setmScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    private void getView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_knowledge_atlas, this, true);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_knowledge_point_name);
        gridView = (GridView) findViewById(R.id.orv_grid_item);
    }

    /**
     * Each call replaces the grid's adapter with a new one rather than updating the existing one.
     */
    public void setData(CatAbiiltySpread catAbiiltySpread) {
        titleView.setText(catAbiiltySpread.getGroupTitle());

        catAbiiltySpread.getDatases();

        GridAdapter adapter = new GridAdapter(getContext());
        adapter.setScrolled(scrolled);
        adapter.setItems(catAbiiltySpread.getDatases());
        gridView.setAdapter(adapter);
    }
}
