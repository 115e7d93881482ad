/*
 * Shows a list of Special course packages in a list widget, with each row showing a circular logo
 * and a title. Rows are recycled through a holder kept in the view tag. replaceItems swaps the
 * contents of the held list in place and then asks the list to redraw.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up591.android.R;

import java.util.List;

/**
 * 课程包列表Adapter
 *
 */
public class CoursePackageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, because replaceItems mutates this same list.
     */
    private List<Special> items;

    public CoursePackageAdapter(Context context, List<Special> items) {
        this.context = context;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void replaceItems(List<Special> packageList) {
        // This clears the list passed to the constructor, which the caller still shares. If
        // packageList is that same list, it already holds the new items and is kept as it is.
        if (packageList != items) {
            items.clear();
            items.addAll(packageList);
        }
        notifyDataSetChanged();
    }

    public Special getSpecial(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSpecial(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay tied to a package when replaceItems changes
        // the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursePackageViewHolder viewHolder;
        // Only a fresh view looks up its children. A recycled view reuses the holder saved in its
        // tag, which skips the findViewById calls on each bind.
        if (convertView == null) {
            // Inflated with no parent, so the root layout params of the item are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_course_package_item, null);
            viewHolder = new CoursePackageViewHolder();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_course_package_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CoursePackageViewHolder) convertView.getTag();
        }
        Special course = getSpecial(position);
        // Called on every bind, so a recycled ImageView is pointed at the logo of the current
        // package and drawn with the circular face options.
        ImageLoader.getInstance().displayImage(course.getLogoUrl(), viewHolder.logo, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        // The title is reset on every bind as well, replacing whatever the recycled row showed
        // before.
        viewHolder.name.setText(course.getTitle());
        return convertView;
    }

    private class CoursePackageViewHolder {
        public ImageView logo;
        public TextView name;

        private CoursePackageViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
