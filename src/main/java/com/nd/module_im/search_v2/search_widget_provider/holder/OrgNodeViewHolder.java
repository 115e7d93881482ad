/*
 * Holds the name TextView of one organization-node result row. The view is found once by
 * R.id.tv_name when the holder is created, so binding can reuse it.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 组织节点搜索结果的一行
 */
public class OrgNodeViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public OrgNodeViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
