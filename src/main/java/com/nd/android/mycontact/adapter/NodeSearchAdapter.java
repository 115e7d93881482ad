/*
 * Backs a list of organization nodes from a search, each shown with a name and a checkbox. The
 * adapter keeps its own list: setNodes replaces it, addNodes appends, and neither notifies the
 * list, so the caller must. Checked state is not stored here. getView asks the hosting Context
 * when it implements CheckStateProvider, and every row tap goes through one shared
 * NodeClickListener to the SelectionListener.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.model.CheckState;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.LinkedList;
import java.util.List;

public class NodeSearchAdapter extends BaseAdapter {
    /**
     * sel is the requested new state, the inverse of the row checkbox at tap time.
     */
    public interface SelectionListener {
        public void onSelectionChanged(long nodeId, String nodeName, OrgNode node, boolean sel);
    }

    /**
     * Must be implemented by the Context given to the constructor; otherwise recycled checkboxes
     * keep whatever state they last showed.
     */
    public interface CheckStateProvider {
        public CheckState getCheckState(long nodeId);
    }

    private List<OrgNode> nodes;
    private Context context;
    SelectionListener listener;
    private View.OnClickListener clickListener = new NodeClickListener(this);
    public void setListener(SelectionListener l){
        this.listener=l;
    }

    public NodeSearchAdapter(Context context) {
        this.context = context;
        nodes = new LinkedList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null just empties the list; the elements are copied, so later changes to the caller's list
     * are not seen.
     */
    public void setNodes(List<OrgNode> nodes) {
        this.nodes.clear();
        if(nodes!=null){
            this.nodes.addAll(nodes);
        }

    }

    public void addNodes(List<OrgNode> nodes) {
        if(nodes!=null){
            this.nodes.addAll(nodes);
        }
    }

    @Override
    public int getCount() {
        return nodes==null?0:nodes.size();
    }

    public OrgNode getNode(int pos) {
        return this.nodes.get(pos);
    }

    @Override
    public Object getItem(int position) {
        return this.getNode(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        NodeViewHolder nvh = null;
        if (v == null) {
            nvh = new NodeViewHolder();
            // Inflated without a parent, so layout params on the item's root element are not
            // applied.
            v = LayoutInflater.from(context).inflate(R.layout.sel_nodes_srch_list_item, null);
            nvh.label = (TextView) v.findViewById(R.id.label);
            nvh.checkBox = (AppCompatCheckBox) v.findViewById(R.id.cb_sel);
            v.setTag(nvh);
        } else {
            nvh = (NodeViewHolder) v.getTag();
        }
        OrgNode on = nodes.get(position);
        if (context instanceof NodeSearchAdapter.CheckStateProvider) {
            CheckState cs = ((NodeSearchAdapter.CheckStateProvider) context).getCheckState(on.getNodeId());
            // Any state other than check, uncheck included, shows an enabled, unchecked box.
            switch (cs) {
                case check:
                    nvh.checkBox.setEnabled(true);
                    nvh.checkBox.setChecked(true);
                    break;
                case uncheck:
                default:
                    nvh.checkBox.setEnabled(true);
                    nvh.checkBox.setChecked(false);
                    break;
            }
        }
        nvh.label.setText(on.getNodeName());
        // NodeClickListener reads the node back from this tag, so it must be set on every bind,
        // not only when inflating.
        nvh.label.setTag(on);
        // The listener sits on the whole row, whose tag is the holder that NodeClickListener
        // expects.
        v.setOnClickListener(clickListener);
        return v;
    }

    class NodeViewHolder {
        public TextView label;
        public CheckBox checkBox;

        NodeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
