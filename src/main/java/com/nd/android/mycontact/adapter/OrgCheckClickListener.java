/*
 * Click handler shared by rows of the single-node search list. It recovers the OrgNode stored on
 * the row's label and forwards its id, name, the node itself and the toggled checkbox flag to the
 * adapter's listener.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.smartcan.accountclient.core.OrgNode;

class OrgCheckClickListener implements View.OnClickListener{

	final SingleNodeSearchAdapter adapter;
	OrgCheckClickListener(SingleNodeSearchAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View view) {
		// The row's tag must be a NodeHolder and its label's tag an OrgNode, or the click is
		// ignored. The flag sent is the negation of the checkbox's current state, so an unchecked
		// box sends true.
		if(view.getTag()!=null&&view.getTag() instanceof SingleNodeSearchAdapter.NodeHolder){
    		SingleNodeSearchAdapter.NodeHolder holder = (SingleNodeSearchAdapter.NodeHolder)view.getTag();
    		if(holder.label.getTag()!=null&&holder.label.getTag() instanceof OrgNode){
    			OrgNode org=(OrgNode) holder.label.getTag();
    			if(adapter.listener!=null){
    				adapter.listener.onNodeChecked(org.getNodeId(),org.getNodeName(),org,!holder.checkBox.isChecked());
        		}
    		}
    	}
	}

}
