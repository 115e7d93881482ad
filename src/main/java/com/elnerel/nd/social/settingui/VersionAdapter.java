/*
 * List adapter for the version changelog: addVersions appends beans to an in-memory list and
 * refreshes, and getView shows each bean's version name and creation date on one line with its
 * description below. Rows reuse a holder kept in the view tag to avoid repeated view lookups.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VersionAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<VersionBean>versions=new ArrayList<VersionBean>() ;
    public VersionAdapter(Context context){
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Appends to what is already shown; a null list leaves the data and the view unchanged.
     */
    public void addVersions(List<VersionBean>versionBeans){
        if(versionBeans!=null){
            versions.addAll(versionBeans);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return versions.size();
    }

    @Override
    public Object getItem(int pos) {
        return getVersion(pos);
    }
    public VersionBean getVersion(int pos){
        // No bounds check, so a position outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        return versions.get(pos);
    }
    @Override
    public long getItemId(int pos) {
        // The position doubles as the item id.
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VersionViewHolder holder;
        if (convertView == null) {
            holder = new VersionViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.setting_version_changelog_list_item, null);
            holder.versionCode = (TextView)convertView.findViewById(R.id.tvversion_code);
            holder.versionText =(TextView)convertView.findViewById(R.id.tvversion_text);
            convertView.setTag(holder);
        } else {
            holder = (VersionViewHolder) convertView.getTag();
        }
        // Three spaces separate name and date, e.g. a name N created at time 0 shows "N
        // 1970-01-01" when the device zone is UTC.
        StringBuffer sb = new StringBuffer().append(
                versions.get(position).getVersionName()).append("   ")
                .append(formatDate(versions.get(position).getCreateTime()));
        holder.versionCode.setText(sb.toString());
        holder.versionText.setText(versions.get(position).getDescribe());
        return convertView;
    }

    public final class VersionViewHolder {
        public TextView versionCode, versionText;

        public VersionViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * createTime is read as epoch milliseconds and formatted in the device's default zone; a new
     * formatter is made on each call.
     */
    private String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

}
