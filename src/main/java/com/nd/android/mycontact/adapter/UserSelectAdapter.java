/*
 * Lists users for selection with the same row layout and title rules as UserListAdapter. Checkbox
 * state comes from the hosting activity, which must implement IOnSelectUserListener. Users already
 * selected show a checked, disabled box, and others are checked when the listener reports them
 * selectable. Avatar taps open the user's home page through UserSelectAvatarClickListener.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.AppConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.contentService.AvatarManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择的adapter
 */
public class UserSelectAdapter extends BaseAdapter {
    /**
     * Package-private so UserSelectAvatarClickListener can navigate with it.
     */
    Context context;
    private List<OrgTreeItem> users;

    public UserSelectAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the given list without copying; null leaves the adapter empty.
     */
    public void setUsers(List<OrgTreeItem> users) {
    	this.users=users;
    }
    /**
     * Creates a list on first use, then appends. When setUsers supplied a list, new users go into
     * the caller's list.
     */
    public void addUsers(List<OrgTreeItem> users){
    	if(this.users==null){
    		this.users = new ArrayList<OrgTreeItem>();
    	}
    	if(users!=null){
    		this.users.addAll(users);
    	}
    }
	@Override
	public int getCount() {
		return users==null?0:users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	public OrgTreeItem getUser(int position) {
		return users.get(position);
	}

	public OrgTreeItem getTreeItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The activity behind the parent's context is cast on every bind. A host that does not
		// implement IOnSelectUserListener causes ClassCastException.
		IOnSelectUserListener listener = (IOnSelectUserListener) StyleUtils.contextThemeWrapperToActivity(parent.getContext());
		UserSelectViewHolder holder = null;
		// Child views are found once per inflated row and cached in the tag for recycled rows.
		if(convertView==null){
			holder = new UserSelectViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.depart = (TextView) convertView.findViewById(R.id.depart);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check_box);
			convertView.setTag(holder);
		}else{
			holder = (UserSelectViewHolder) convertView.getTag();
		}

		OrgTreeItem user = this.users.get(position);
		String mainTitle = OrgUserUtils.getDisplayName(user.user);
		// In vorg mode the org_full_name entry from the user's org ext info replaces the nickname.
		// Otherwise the user code is the third title part only when isShowUserCode is on, and
		// empty if not.
		if(AppConfig.isVorgEnabled()&& OrgUserUtils.isVorgNameSet()){
			String extraTitle= MapHelper.getStringValueByKey(user.user.getOrgExInfo(),"org_full_name","");
            holder.label.setText(OrgUserUtils.buildTitleText(context, mainTitle, extraTitle,""), TextView.BufferType.SPANNABLE);
        }else if(AppConfig.isShowUserCode()){
            String extraTitle = OrgUserUtils.getOrgUserCode(user.user);
        	
            holder.label.setText(OrgUserUtils.buildTitleText(context, mainTitle, user.user.getNickName(), extraTitle), TextView.BufferType.SPANNABLE);
        }else{
            holder.label.setText(OrgUserUtils.buildTitleText(context, mainTitle, user.user.getNickName(), ""), TextView.BufferType.SPANNABLE);
        }
        String departName = OrgUserUtils.getNodeName(user.user);
        // A null or empty node name hides the department line.
        if(TextUtils.isEmpty(departName)){
			holder.depart.setVisibility(View.GONE);
		}else{
			holder.depart.setVisibility(View.VISIBLE);
			holder.depart.setText(departName);
		}

        AvatarManager.displayAvatar(user.user.getUid(), holder.avatar);
        // A new listener on each bind makes a recycled row's avatar open the current user.
        holder.avatar.setOnClickListener(new UserSelectAvatarClickListener(this, user));
        
        //showCheckBox
        holder.checkBox.setVisibility(View.VISIBLE);
		// Both branches set enabled and checked, so a recycled checkbox does not carry the
		// previous row's state. For example, a uid already selected shows checked and disabled. An
		// unselected uid for which isSelectable returns true shows checked and enabled.
		if(listener.isSelected(String.valueOf(user.user.getUid()))){
			holder.checkBox.setEnabled(false);
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setEnabled(true);
			holder.checkBox.setChecked(listener.isSelectable(String.valueOf(user.user.getUid())));
		}
		return convertView;
	}
	/**
	 * Caches the four child views of one row.
	 */
	class UserSelectViewHolder{
		public ImageView avatar;
        public TextView label;
        public TextView depart;
        public CheckBox checkBox;
	}

}
