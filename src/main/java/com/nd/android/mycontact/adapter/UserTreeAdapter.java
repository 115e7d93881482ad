/*
 * Renders an OrgTree that mixes users, departments and groups in one list. For each position
 * getView also fetches the next entry, so bindView can pick the divider under the row. User rows
 * show an avatar, a display name and, in multi-select mode, a checkbox tied to the shared
 * UserSelector; department and group rows show a name and a member count. The constructor
 * registers a DataChangeListener with UserSelector so any selection change redraws the list, and
 * unregisterObserver removes it again.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.AppConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.model.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.contentService.AvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class UserTreeAdapter extends BaseAdapter {
	private OrgTree model;
	/**
	 * When false, user rows hide their checkbox. Changing it does not redraw the list, so set it
	 * before drawing or notify afterwards.
	 */
	private boolean multiSelect;

	public UserTreeAdapter(OrgTree model){
		this.model=model;
		// dataObserver is initialised before this constructor body runs, even though it is
		// declared last, so a non-null callback is registered.
		registerObserver();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private final class UserItemHolder{
		ImageView icon;
		TextView label;
		ImageView userIcon;
		View userLayout;
		TextView userLabel;
		TextView userDesc;
		CheckBox checkBox;
		TextView userCount;
		View userDivider;
		View nodeDivider;
		RelativeLayout contentLayout;

		private UserItemHolder(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public int getCount() {
		return model.getCount();
	}
	
	public TreeNode getEntry(int position){
		return model.getItem(position);
	}

	public TreeNode getNode(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View cv, ViewGroup g){
		// Example: with 5 entries, position 4 gets null as its next item, which marks the last row
		// for the divider choice.
		return bindView(this.getEntry(position), (position+1)<getCount()?this.getEntry(position+1):null, position, cv, g);
	}

	private View bindView(TreeNode item,TreeNode nextItem, int position, View cv,
			ViewGroup g) {
		Context context=g.getContext();
		UserItemHolder holder;
		if(cv==null){
			cv=LayoutInflater.from(context).inflate(R.layout.tree_list_item, g,false);
			holder=new UserItemHolder();
			holder.icon=(ImageView) cv.findViewById(R.id.id_treenode_icon);
			holder.label=(TextView) cv.findViewById(R.id.id_treenode_label);
			holder.userIcon=(ImageView) cv.findViewById(R.id.id_user_icon);
			holder.userLayout=cv.findViewById(R.id.treenode_user_layout);
			holder.userLabel=(TextView) cv.findViewById(R.id.treenode_user_label);
			holder.userDesc=(TextView) cv.findViewById(R.id.treenode_user_desc);
			holder.checkBox=(CheckBox) cv.findViewById(R.id.item_check_box);
			holder.userCount=(TextView) cv.findViewById(R.id.id_treenode_usercount);
            holder.userDivider=cv.findViewById(R.id.v_user_divider);
            holder.nodeDivider=cv.findViewById(R.id.v_node_divider);
            holder.contentLayout=(RelativeLayout) cv.findViewById(R.id.rl_content);

			cv.setTag(holder);
		}else{
			holder=(UserItemHolder) cv.getTag();
		}
		
		if(item.getIcon()==-1){
			holder.icon.setVisibility(View.GONE);
		}else{
			holder.icon.setVisibility(View.VISIBLE);
			OrgUserUtils.setSkinnedImage(holder.icon, item.getIcon());
		}
		// Reset on every bind because a recycled view may come from a user row that showed the
		// box.
		holder.checkBox.setVisibility(View.GONE);
		if(item instanceof UserNode){
			User u=((UserNode) item).getUser();
			if(multiSelect){
				holder.checkBox.setVisibility(View.VISIBLE);
				// The checkbox state is tied to this uid through the shared UserSelector, whose
				// changes redraw the list through dataObserver.
				UserSelector.getInstance().bindCheckBox(holder.checkBox, u.getUid());
			}
			holder.userIcon.setVisibility(View.VISIBLE);
			holder.userLayout.setVisibility(View.VISIBLE);
			holder.label.setVisibility(View.GONE);
			holder.userCount.setVisibility(View.GONE);
            String name=OrgUserUtils.getDisplayName(u);
            // When AppConfig is enabled the user's org code is passed as the title; otherwise the
            // title is empty.
            if(AppConfig.isEnabled()){
                String title = OrgUserUtils.getOrgUserCode(u);
                holder.userLabel.setText(OrgUserUtils.buildTitleText(context, name, u.getNickName(), title), TextView.BufferType.SPANNABLE);
            }else{
                holder.userLabel.setText(OrgUserUtils.buildTitleText(context, name, u.getNickName(), ""), TextView.BufferType.SPANNABLE);

            }
			holder.userDesc.setVisibility(View.GONE);
			AvatarManager.displayAvatar(item.getId(), holder.userIcon);
			// A new listener is made on each bind because it must capture this row's item.
			holder.userIcon.setOnClickListener(new UserClickListener(this, context, item));


        }else if(item instanceof DepartItem){
			holder.userIcon.setVisibility(View.GONE);
			holder.userLayout.setVisibility(View.GONE);
			String name=((DepartItem) item).getName();
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setText(name);
			long count=((DepartItem) item).getMemberCount();
			holder.userCount.setVisibility(View.VISIBLE);
			holder.userCount.setText(""+count);
		}else{
			holder.userIcon.setVisibility(View.GONE);
			holder.userLayout.setVisibility(View.GONE);
			String name=item.getName();
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setText(name);
			// Any node that is neither a UserNode nor a DepartItem must be a GroupItem, or this
			// cast throws.
			long count=((GroupItem) item).getMemberCount();
			holder.userCount.setVisibility(View.VISIBLE);
			holder.userCount.setText(""+count);
		}

		// Indents 30 px per level on the start side; for example, level 3 gives 90 px.
		if(OrgUserUtils.getLayoutDirection()!=View.LAYOUT_DIRECTION_LTR){
			holder.contentLayout.setPadding(0, 0, item.getLevel()*30, 0);
		}else{
			holder.contentLayout.setPadding(item.getLevel()*30, 0, 0, 0);
		}
        // thin divider between consecutive users, node divider otherwise, none after the last user
        if(item instanceof UserNode&&nextItem==null){
            holder.userDivider.setVisibility(View.GONE);
            holder.nodeDivider.setVisibility(View.GONE);
        }else if(item instanceof UserNode&&nextItem instanceof UserNode){
            holder.userDivider.setVisibility(View.VISIBLE);
            holder.nodeDivider.setVisibility(View.GONE);
        }else{
            holder.userDivider.setVisibility(View.GONE);
            holder.nodeDivider.setVisibility(View.VISIBLE);
        }
		return cv;
	}
	
	/**
	 * Removes the callback added in the constructor; after this, selection changes no longer
	 * refresh this adapter.
	 */
	public void unregisterObserver() {
		UserSelector.getInstance().removeCallback(dataObserver);
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}
	
	private void registerObserver() {
		UserSelector.getInstance().addCallback(dataObserver);
	}
	
    private UserSelector.SelectionCallback dataObserver = new DataChangeListener(this);

}
