/*
 * Backs a single-choice list of organization nodes from a search, each with a name and a checkbox.
 * setNodes replaces the internal list and addNodes extends it, and the caller notifies the list
 * afterwards. A row is checked when its node id equals the id offered by the hosting Context
 * through IdProvider. Row taps are handled by an OrgCheckClickListener that is given this adapter.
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
import com.nd.android.mycontact.inter.IdProvider;
import com.nd.android.mycontact.inter.OrgNodeSelectListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.LinkedList;
import java.util.List;

public class SingleNodeSearchAdapter extends BaseAdapter {

	private List<OrgNode> nodes;
	private Context context;
	OrgNodeSelectListener listener;
	public void setListener(OrgNodeSelectListener l){
		this.listener=l;
	}
	public SingleNodeSearchAdapter(Context context){
		this.context=context;
		nodes=new LinkedList<>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}	
	 class NodeHolder{
		public TextView label;
		public CheckBox checkBox;

		NodeHolder(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Null input leaves the list empty; the elements are copied, not the list itself.
	 */
	public void setNodes(List<OrgNode> nodes){
		this.nodes.clear();
		if(nodes!=null){
			this.nodes.addAll(nodes);
		}
		
	}
	
	public void addNodes(List<OrgNode> nodes){
		if(nodes!=null){
			this.nodes.addAll(nodes);
		}
	}
	
	@Override
	public int getCount() {
		return nodes==null?0:nodes.size();
	}
	public OrgNode getNode(int pos){
		return this.nodes.get(pos);
	}
	
	@Override
	public Object getItem(int position) {
		return this.getNode(position);
	}
	
	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}
	
	public View getView(int position, View v, ViewGroup parent){
		NodeHolder nvh=null;
		if(v==null){
			nvh=new NodeHolder();
			v=LayoutInflater.from(context).inflate(R.layout.node_srch_list_item, null);
			nvh.label=(TextView) v.findViewById(R.id.label);
			nvh.checkBox=(AppCompatCheckBox) v.findViewById(R.id.cb_sel);
			v.setTag(nvh);
		}else{
			nvh=(NodeHolder) v.getTag();
		}
		OrgNode on=nodes.get(position);
		// Without an IdProvider context, the checkbox keeps its recycled state.
		if(context instanceof IdProvider){
			long ident=((IdProvider)context).getId();
			if(ident==on.getNodeId()){
				nvh.checkBox.setChecked(true);
			}else{
				nvh.checkBox.setChecked(false);
			}
		}
		nvh.label.setText(on.getNodeName());
		// The node is stored on the label so the click handler can find it from the row.
		nvh.label.setTag(on);
		v.setOnClickListener(clickListener);
		return v;
	}
	/**
	 * Field initialisers run before the constructor body, so this listener exists before any
	 * getView call, even though it is declared last.
	 */
	private View.OnClickListener clickListener = new OrgCheckClickListener(this);
}
