/*
 * A check box list of departments for picking several at once. Rows come from the visible rows of
 * the OrgTree model. getView asks the listener for each row's check state and reports ticks back
 * to the same listener. Call setListener before the list is shown. Without a listener every row
 * shows unchecked and clicks report nothing.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.OrgNodeSelectListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.model.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The department tree of the multi-select picker: each row has a check box showing the node's
 * check state (a partly checked node shows checked and faded).
 */
public class OrgCheckableAdapter extends BaseAdapter {

    /** Gives each node's check state and takes the user's ticks. */
    public interface MultiNodeListener extends OrgNodeSelectListener {
        /**
         * Check state for a node id. check and soncheck both show a ticked box, with soncheck
         * drawn faded.
         */
        CheckState getTreeCheckState(long id);
    }

    private final OrgTree model;
    private MultiNodeListener listener;

    public OrgCheckableAdapter(OrgTree model) {
        this.model = model;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setListener(MultiNodeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return model.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    public DepartItem getNode(int position) {
        // Every visible row of the model must be a DepartItem, or this cast throws
        // ClassCastException.
        return (DepartItem) model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view, so every field below is
            // set again for each binding.
            convertView = LayoutInflater.from(context).inflate(R.layout.node_tree_list_item, parent, false);
        }
        final DepartItem item = getNode(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        TextView label = (TextView) convertView.findViewById(R.id.id_treenode_label);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_sel);
        // For a DepartItem both tests come down to its hasChildren flag, since getIcon gives -1
        // when it is not expandable. INVISIBLE rather than GONE keeps the icon's space, so labels
        // at one level line up.
        if (item.getIcon() == -1 || !item.isNested()) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            OrgUserUtils.setSkinnedImage(icon, item.getIcon());
        }
        label.setText(item.getName());
        CheckState state = listener == null ? CheckState.uncheck : listener.getTreeCheckState(item.getNodeId());
        checkBox.setOnClickListener(null);
        checkBox.setChecked(state == CheckState.check || state == CheckState.soncheck);
        checkBox.setAlpha(state == CheckState.soncheck ? 0.5f : 1f);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // CompoundButton toggles before running the click listener, so isChecked() is
                    // the new state. A faded soncheck row clicked turns unticked and is reported
                    // as false.
                    listener.onNodeSelected(item.getNodeId(), item.getName(), item.getOrgNode(), checkBox.isChecked());
                }
            }
        });
        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
        // The indent is 30 px per level on the start side. Level 2 gives 60 px, on the left in LTR
        // and on the right otherwise.
        if (OrgUserUtils.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR) {
            convertView.setPadding(3, 3, item.getLevel() * 30, 3);
        } else {
            convertView.setPadding(item.getLevel() * 30, 3, 3, 3);
        }
        return convertView;
    }
}
