/*
 * Renders the flattened rows of an OrgTree as a list. Each row is a user, a department, or another
 * node type handed to the overridable bindExtra hook. getView looks one row ahead so createView
 * can choose the divider. Checkbox state comes from the hosting activity, which must implement
 * IOnSelectUserListener. Click listeners are rebuilt around the current node on each bind because
 * row views are recycled, and rows are indented by tree level, mirrored for right-to-left layouts.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.AppConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.mycontact.view.CustCheckBox;
import com.nd.contentService.AvatarManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;

/**
 * 组织树中部门和用户使用的adapter
 */
public class TreeNodeAdapter extends BaseAdapter {
    /**
     * The adapter keeps no node list of its own; count and nodes are read from the tree on each
     * call.
     */
    private OrgTree tree;

    public TreeNodeAdapter(OrgTree tree) {
        this.tree = tree;
    }
    @Override
    public int getCount() {
        return tree.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    public TreeNode getNode(int position) {
        return tree.getNode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode cur = getNode(position);
        // next is null on the last row; createView uses it only to choose dividers.
        TreeNode next = position+1 < getCount() ? getNode(position+1) : null;
        return createView(cur, next, position, convertView, parent);
    }

	private void bindUserNode(Context context, TreeNodeViewHolder holder ,TreeNode node
			, IOnSelectUserListener listener){
		// The cast holds because createView calls this only for UserNode instances.
		User user = ((UserNode)node).getUser();
		holder.userIcon.setVisibility(View.VISIBLE);
        holder.userLayout.setVisibility(View.VISIBLE);
        
		holder.checkBox.setVisibility(View.VISIBLE);
        holder.label.setVisibility(View.GONE);
        holder.userCount.setVisibility(View.GONE);
        
		String mainTitle = OrgUserUtils.getDisplayName(user);
		if(AppConfig.isShowUserCode()){
			String extraTitle = OrgUserUtils.getOrgUserCode(user);
	        holder.userLabel.setText(OrgUserUtils.buildTitleText(context, mainTitle,user.getNickName(),extraTitle), TextView.BufferType.SPANNABLE);
        } else {
        holder.userLabel.setText(OrgUserUtils.buildTitleText(context, mainTitle,user.getNickName(), ""), TextView.BufferType.SPANNABLE);
		}
        holder.userDesc.setVisibility(View.GONE);
		AvatarManager.displayAvatar(node.getId(), holder.userIcon);
		
		holder.userIcon.setOnClickListener(new TreeUserAvatarClickListener(this,context,node));
		
		// Clearing first means a selected user's disabled checkbox keeps no click handler left
		// from an earlier row this view showed.
		holder.checkBox.setOnClickListener(null);
		String id=String.valueOf(user.getUid());
		// Users already selected get a disabled checkbox. Other users take their state from
		// isSelectable, and a click reports them through UserCheckClickListener.
		if(listener.isSelected(id)){
			holder.checkBox.setEnabled(false);
		}else{
			holder.checkBox.setEnabled(true);
			holder.checkBox.setState(listener.isSelectable(id)?CheckState.check:CheckState.uncheck);
			holder.checkBox.setOnClickListener(new UserCheckClickListener(this, listener, user));
		}
	}
	private void bindDeptNode(TreeNodeViewHolder holder ,TreeNode node
			, IOnSelectUserListener listener){
		holder.userIcon.setVisibility(View.GONE);
        holder.userLayout.setVisibility(View.GONE);
		// deal department
        String departName = node.getName();
        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(departName);
        
        // The cast holds because createView calls this only for DepartItem instances.
        long userCount=((DepartItem)node).getUserCount();
        holder.userCount.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the long count into text for setText.
        holder.userCount.setText(""+userCount);
        // An uncheckable department hides its checkbox, so the row offers no way to select it.
        if(node.isUncheckable()){
            holder.checkBox.setVisibility(View.GONE);
        }else{
        	holder.checkBox.setVisibility(View.VISIBLE);
        	holder.checkBox.setEnabled(true);
        	holder.checkBox.setOnClickListener(new NodeCheckClickListener(this, listener, node, holder));
        	
    		// Maps the listener's node state onto the checkbox. disable only turns the checkbox
    		// off without setting its state, and any value not listed hides the checkbox.
    		IOnSelectUserListener.NodeState state=listener.getNodeState(node);
        	switch(state){
        	case uncheck:
        		holder.checkBox.setState(CheckState.uncheck);
        		break;
        	case check:
        		holder.checkBox.setState(CheckState.check);
        		break;
        	case soncheck:
        		holder.checkBox.setState(CheckState.soncheck);
        		break;
        	case disable:
        		holder.checkBox.setEnabled(false);
        		break;
        	default:
        		holder.checkBox.setVisibility(View.GONE);
        		break;
        	}
		}
	}
	/**
	 * Empty hook for nodes that are neither UserNode nor DepartItem. A subclass overrides it to
	 * fill the holder for them, including views a recycled row may still show.
	 */
	protected void bindExtra(Context context, TreeNodeViewHolder holder
			, TreeNode node, IOnSelectUserListener listener){
		
	}
    private View createView(TreeNode cur, TreeNode next, int position, View convertView, ViewGroup parent) {
    	// Assumes the activity behind the parent's context implements IOnSelectUserListener;
    	// otherwise this cast throws ClassCastException.
    	IOnSelectUserListener listener = (IOnSelectUserListener) StyleUtils.contextThemeWrapperToActivity(parent.getContext());
        Context context = parent.getContext();
        TreeNodeViewHolder holder=null;
        // Child views are looked up once when a row is inflated and reused through the tag when
        // the list recycles it.
        if(convertView == null) {
        	convertView = LayoutInflater.from(context)
                    .inflate(R.layout.sel_node_tree_list_item, parent, false);
        	holder = new TreeNodeViewHolder();
        	
        	holder.treeIcon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        	holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
        	
        	holder.userIcon = (ImageView) convertView.findViewById(R.id.id_user_icon);
            holder.userLayout = convertView.findViewById(R.id.treenode_user_layout);
            holder.userLabel = (TextView) convertView.findViewById(R.id.treenode_user_label);
            holder.userDesc = (TextView) convertView.findViewById(R.id.treenode_user_desc);
            
            holder.checkBox = (CustCheckBox) convertView.findViewById(R.id.item_check_box);
            
            holder.userCount = (TextView) convertView.findViewById(R.id.id_treenode_usercount);
            
            holder.userDivider = convertView.findViewById(R.id.v_user_divider);
            holder.nodeDivider =  convertView.findViewById(R.id.v_node_divider);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        	convertView.setTag(holder);
        }else{
        	holder = (TreeNodeViewHolder)convertView.getTag();
        }
        // An icon resource of -1 means the node has no tree icon.
        if(cur.getIconRes()==-1){
        	holder.treeIcon.setVisibility(View.GONE);
        }else{
        	holder.treeIcon.setVisibility(View.VISIBLE);
        	OrgUserUtils.setSkinnedImage(holder.treeIcon, cur.getIconRes());
        }
        if(cur instanceof UserNode){
        	bindUserNode(context, holder, cur, listener);
        }else if(cur instanceof DepartItem){
        	bindDeptNode(holder, cur, listener);
        }else{
        	bindExtra(context, holder, cur, listener);
        }
            
        if (OrgUserUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            // Indents by 30 per level, so level 2 gets 60 of left padding, or right padding in
            // right-to-left layouts.
            holder.contentLayout.setPadding(cur.getLevel() * 30, 0, 0, 0);
		} else {
            holder.contentLayout.setPadding(0, 0, cur.getLevel() * 30, 0);
        }
            
        // The last row, if it is a user, gets no divider, and a user followed by a user gets the
        // user divider. Every other case gets the node divider: a department row, or a user before
        // a department.
        if (cur instanceof UserNode && next == null) { // the end of list
            holder.userDivider.setVisibility(View.GONE);
            holder.nodeDivider.setVisibility(View.GONE);
        } else if (cur instanceof UserNode && next instanceof UserNode) {
            holder.userDivider.setVisibility(View.VISIBLE);
            holder.nodeDivider.setVisibility(View.GONE);
        } else {
            holder.userDivider.setVisibility(View.GONE);
            holder.nodeDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public OrgTree getTree() {
        return tree;
    }
    /**
     * Holds both user and department child views, because createView toggles their visibility
     * instead of inflating different layouts.
     */
    protected final class TreeNodeViewHolder {
        ImageView treeIcon;
        TextView label;

        ImageView userIcon;
        View userLayout;
        TextView userLabel;
        TextView userDesc;

        CustCheckBox checkBox;
        TextView userCount;
        
        View userDivider;
        View nodeDivider;
        RelativeLayout contentLayout;
    }
}
