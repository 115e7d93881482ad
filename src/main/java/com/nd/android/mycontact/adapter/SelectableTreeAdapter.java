/*
 * Shows a department tree from an OrgTree as a single-choice list, each row with an optional
 * expand icon, a name and a checkbox. The checked row is the one whose id matches the id from the
 * hosting Activity, when that Activity implements IdProvider. Checkbox taps go through a shared
 * TreeClickListener to the OrgNodeSelectListener. getView binds the row and then indents it by
 * level, adding indentOffset to rows without a visible icon so their names line up with rows that
 * show one.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.IdProvider;
import com.nd.android.mycontact.inter.OrgNodeSelectListener;
import com.nd.android.mycontact.model.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SelectableTreeAdapter extends BaseAdapter {
	/**
	 * Supplies count and rows; every row must be a DepartItem, as getNode casts.
	 */
	private OrgTree model;
	/**
	 * Icon width plus its horizontal margins, measured once in bindView; stays 0 until an icon has
	 * been laid out.
	 */
	private int indentOffset=0;
	private View.OnClickListener clickListener=new TreeClickListener(this);
	OrgNodeSelectListener listener;

	public SelectableTreeAdapter(OrgTree model){
		this.model=model;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setListener(OrgNodeSelectListener l){
		this.listener=l;
	}
	
	private final class TreeHolder{
		ImageView icon;
		TextView label;
		CheckBox checkBox;

		private TreeHolder(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	@Override
	public Object getItem(int position) {
		return getNode(position);
	}

	@Override
	public int getCount() {
		return model.getCount();
	}
	
	public DepartItem getNode(int position){
		return (DepartItem) model.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		DepartItem item=this.getNode(position);		
		View v= bindView(item, position, convertView, parent);
		
		// Example: at level 2 in a left-to-right layout, a row showing its icon gets 60 px start
		// padding, and a row without one gets 60 plus indentOffset. In right-to-left layouts the
		// indent goes on the right padding instead.
		if(item.getIcon()!=-1&&item.isNested()){
			if(OrgUserUtils.getLayoutDirection()!=View.LAYOUT_DIRECTION_LTR){
				v.setPadding(3, 3, item.getLevel()*30, 3);
			}else{
				v.setPadding(item.getLevel()*30, 3, 3, 3);
			}
		}else{
			if(OrgUserUtils.getLayoutDirection()!=View.LAYOUT_DIRECTION_LTR){
				v.setPadding(3, 3, item.getLevel()*30+indentOffset, 3);
			}else{
				v.setPadding(item.getLevel()*30+indentOffset, 3, 3, 3);
			}
		}
		return v;
	}

	private View bindView(DepartItem item, int position, View convertView,
			ViewGroup parent) {
		Context context=parent.getContext();
		TreeHolder holder;
		if(convertView==null){
			// Inflated against parent with attach false, so the row keeps its layout params
			// without being added to the list twice.
			convertView=LayoutInflater.from(context).inflate(R.layout.node_tree_list_item, parent,false);
			holder=new TreeHolder();
			holder.icon=(ImageView) convertView.findViewById(R.id.id_treenode_icon);
			holder.label=(TextView) convertView.findViewById(R.id.id_treenode_label);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.cb_sel);
			convertView.setTag(holder);
		}else{
			holder=(TreeHolder) convertView.getTag();
		}
		
		if(item.getIcon()==-1||!item.isNested()){
			holder.icon.setVisibility(View.GONE);
		}else{
			holder.icon.setVisibility(View.VISIBLE);
			OrgUserUtils.setSkinnedImage(holder.icon, item.getIcon());
		}
		holder.checkBox.setVisibility(View.VISIBLE);
		// TreeClickListener reads the DepartItem back from this tag when the box is tapped.
		holder.checkBox.setTag(item);
		holder.checkBox.setOnClickListener(clickListener);
		// The context may be a theme wrapper, so it is unwrapped to reach the Activity that may
		// provide the selected id.
		Activity act=StyleUtils.contextThemeWrapperToActivity(context);
		// If the Activity is not an IdProvider, the checked state stays as the recycled view had
		// it.
		if(act instanceof IdProvider){
			long id=((IdProvider)act).getId();
			if(id==item.getId()){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}
		
		
		convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
		holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(item.getName());
        // measure the icon once so rows without an icon line up with those that have one
        if(indentOffset==0){
	        // Width is 0 before the first layout pass, so rows bound earlier get no offset until a
	        // later bind measures it.
	        if(holder.icon.getWidth()!=0){
	        	RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
	        	indentOffset=holder.icon.getWidth()+lp.leftMargin+lp.rightMargin;
	        }
        }
        return convertView;
	}

}
