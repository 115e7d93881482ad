/*
 * List adapter for organization search results, keeping its own list that setOrgs replaces and
 * addOrgs appends to. Each row shows the organization's display name, and one shared click
 * listener finds the tapped organization through the label's tag.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.OrgSelectCallback;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.LinkedList;
import java.util.List;

public class OrgSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Always the adapter's own LinkedList, because callers' lists are copied in by addAll and
	 * never kept.
	 */
	private List<Organization> orgs;
	/**
	 * Package-private so OrgItemClickListener can read it; while it is null, row clicks are
	 * ignored.
	 */
	OrgSelectCallback listener;

	public void setListener(OrgSelectCallback listener) {
		this.listener = listener;
	}

	public OrgSearchAdapter(Context context) {
		this.context = context;
		orgs = new LinkedList<Organization>();
	}

	/**
	 * Clears first, so a null argument empties the list. Neither this method nor addOrgs calls
	 * notifyDataSetChanged, so callers must.
	 */
	public void setOrgs(List<Organization> orgs) {
		this.orgs.clear();
		if (orgs != null) {
			this.orgs.addAll(orgs);
		}
	}

	public void addOrgs(List<Organization> orgs) {
		if (orgs != null) {
			this.orgs.addAll(orgs);
		}
	}

	@Override
	public int getCount() {
		return orgs == null ? 0 : orgs.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrg(position);
	}

	public Organization getOrg(int position) {
		// A position past the end throws IndexOutOfBoundsException, and LinkedList.get walks the
		// list to reach the index.
		return orgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * One instance serves every row, because it reads the organization from the clicked view's tag
	 * instead of capturing it.
	 */
	private View.OnClickListener clickListener = new OrgItemClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrgViewHolder holder = null;
		if (convertView == null) {
			holder = new OrgViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vorg_srch_list_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		} else {
			holder = (OrgViewHolder) convertView.getTag();
		}

		Organization org = this.orgs.get(position);
		String mainTitle = OrgUserUtils.getOrgDisplayName(org);
		holder.label.setText(mainTitle);
		// Storing the organization on the label lets the shared listener tell which row was
		// tapped, and replaces the old value when the view is recycled.
		holder.label.setTag(org);
		convertView.setOnClickListener(this.clickListener);
		return convertView;
	}

	class OrgViewHolder {
		public TextView label;
	}

}
