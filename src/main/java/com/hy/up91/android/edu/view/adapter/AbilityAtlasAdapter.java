/*
 * Feeds a RecyclerView with one chart header row followed by knowledge-atlas rows. Position 0 is
 * always the header, and getItemViewType, createAtlasViewHolder and bindAtlasViewHolder all key on
 * that. The holder finds its widgets by the class of the root view. The header title, the data and
 * the scroll flag are only stored by their setters and are read at bind time, so callers notify
 * the adapter after changing them.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hy.up91.android.edu.service.model.CatAbiiltySpread;
import com.hy.up91.android.edu.view.customview.KnowledgeAtlasView;
import com.hy.up91.android.edu.view.customview.WebChatView;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.List;

/**
 * 能力图谱专用适配器
 *
 */
public class AbilityAtlasAdapter extends RecyclerView.Adapter<AbilityAtlasAdapter.AtlasViewHolder> {

    /**
     * A mixed list. Element 0 must be a List of chart bodies for the header, and every later
     * element a CatAbiiltySpread, or the casts in bindAtlasViewHolder fail. It must be set before
     * the count is read.
     */
    private List<Object> data;

    private String headerTitle;

    /**
     * This field can serve as a switch case label because it is a final field with a constant
     * initializer.
     */
    private final int headerViewType = 0;

    private final int itemViewType = 1;

    private Context context;

    /**
     * Copied onto each atlas view when that view is bound, so a change reaches the visible rows
     * only after they rebind.
     */
    private boolean scrolled = false;

    public AbilityAtlasAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    @Override
    public AtlasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAtlasViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AtlasViewHolder holder, int position) {
        bindAtlasViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }

    public AtlasViewHolder createAtlasViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case headerViewType:
                return new AtlasViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_ablility_atlas_header, parent, false));
            default:
                // Atlas rows are built in code rather than inflated, which lets the holder tell
                // them apart from the header by their class.
                return new AtlasViewHolder(new KnowledgeAtlasView(context));
        }
    }

    public void bindAtlasViewHolder(AtlasViewHolder holder, int position) {
        if (position == 0) {
            // The header item is itself a list, handed whole to the chart view together with the
            // stored title.
            List chartBodyList = (List) data.get(position);
            holder.webChat.updateData(chartBodyList, headerTitle);
        } else {
            holder.atlasView.setData((CatAbiiltySpread) data.get(position));
            holder.atlasView.setmScrolled(scrolled);
        }
    }

    public static class AtlasViewHolder extends RecyclerView.ViewHolder {

        private WebChatView webChat;

        private KnowledgeAtlasView atlasView;

        public AtlasViewHolder(View itemView) {
            super(itemView);
            // A LinearLayout root is taken to be the inflated header layout. Each holder fills
            // only one of its two fields, and the other stays null.
            if (itemView instanceof LinearLayout) {
                webChat = (WebChatView) itemView.findViewById(R.id.wb_header);
            } else if (itemView instanceof KnowledgeAtlasView) {
                atlasView = (KnowledgeAtlasView) itemView;
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
