/*
 * Shows a tree of groups from an OrgTree, each row with an optional expand icon, a name and a
 * select button. There is no checked state: the button only reports a choice, through a shared
 * VTreeClickListener, to the OrgSelectCallback. getView binds the row and then indents it by
 * level. Rows whose icon is hidden also get indentOffset, the measured icon width, so their names
 * align with rows that show one.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.OrgSelectCallback;
import com.nd.android.mycontact.model.OrgTree;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.imapp.fix.Hack;

public class VirtualTreeAdapter extends BaseAdapter {
    /**
     * Every item must be a GroupItem, as getNode casts.
     */
    private OrgTree model;
    /**
     * Stays 0 until bindView measures an icon with a non-zero width, then stays fixed for the
     * adapter's life.
     */
    private int indentOffset = 0;
    private View.OnClickListener clickListener = new VTreeClickListener(this);
    OrgSelectCallback listener;

    public VirtualTreeAdapter(OrgTree model) {
        this.model = model;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setListener(OrgSelectCallback l) {
        this.listener = l;
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    @Override
    public int getCount() {
        return model.getCount();
    }

    public GroupItem getNode(int position) {
        return (GroupItem) model.getItem(position);
    }

    public GroupItem getGroupItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItem item = this.getNode(position);
        View v = bindView(item, position, convertView, parent);

        // Example: a level-1 row showing its icon gets 30 px on the start side. Once indentOffset
        // is measured at, say, 40, a level-1 row without an icon gets 70.
        if (item.getIcon() != -1 && item.isNested()) {
            if (OrgUserUtils.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR) {
                v.setPadding(3, 3, item.getLevel() * 30, 3);
            } else {
                v.setPadding(item.getLevel() * 30, 3, 3, 3);
            }
        } else {
            if (OrgUserUtils.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR) {
                v.setPadding(3, 3, item.getLevel() * 30 + indentOffset, 3);
            } else {
                v.setPadding(item.getLevel() * 30 + indentOffset, 3, 3, 3);
            }
        }
        return v;
    }

    private View bindView(GroupItem item, int position, View convertView,
                          ViewGroup parent) {
        Context context = parent.getContext();
        VTreeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vtree_list_item, parent, false);
            holder = new VTreeHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.button = (AppCompatButton) convertView.findViewById(R.id.btn_sel);
            // A transparent tint removes the button's default fill. It is set once at inflation
            // because the tint stays with the recycled view.
            holder.button.setSupportBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            convertView.setTag(holder);
        } else {
            holder = (VTreeHolder) convertView.getTag();
        }

        if (item.getIcon() == -1 || !item.isNested()) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            OrgUserUtils.setSkinnedImage(holder.icon, item.getIcon());
        }
        holder.button.setVisibility(View.VISIBLE);
        // VTreeClickListener reads the GroupItem back from this tag, so it is refreshed on every
        // bind.
        holder.button.setTag(item);
        holder.button.setOnClickListener(clickListener);
        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(item.getName());
        // measure the icon once so rows without an icon line up with those that have one
        if (indentOffset == 0) {
            // Width is 0 before the row is laid out, so rows bound earlier keep the smaller indent
            // until the list redraws.
            if (holder.icon.getWidth() != 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                indentOffset = holder.icon.getWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private final class VTreeHolder {
        ImageView icon;
        TextView label;
        AppCompatButton button;

        private VTreeHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
