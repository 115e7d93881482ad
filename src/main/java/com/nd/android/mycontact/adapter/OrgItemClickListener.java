/*
 * Row click handler for the organization search list. It reads the Organization that
 * OrgSearchAdapter.getView stores as the row label's tag and reports its id, name and object to
 * the adapter's OrgSelectCallback.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.smartcan.accountclient.core.Organization;

class OrgItemClickListener implements View.OnClickListener {

	final OrgSearchAdapter adapter;

	OrgItemClickListener(OrgSearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The click does nothing if the row has no OrgViewHolder tag, the label has no
		// Organization tag, or no callback is set.
		if (view.getTag() != null
				&& view.getTag() instanceof OrgSearchAdapter.OrgViewHolder) {
			OrgSearchAdapter.OrgViewHolder holder = (OrgSearchAdapter.OrgViewHolder) view
					.getTag();
			if (holder.label.getTag() != null
					&& holder.label.getTag() instanceof Organization) {
				Organization org = (Organization) holder.label.getTag();
				if (adapter.listener != null) {
					adapter.listener.onOrgSelected(org.getOrgId(),
							org.getOrgName(), org);
				}
			}
		}

	}

}
