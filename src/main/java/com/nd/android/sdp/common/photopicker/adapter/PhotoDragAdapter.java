/*
 * Shows PhotoEntry items in a RecyclerView for the reorder screen, building each cell in code: a
 * center-cropped image that fills the cell, with a blue number badge in its top end corner. The
 * adapter keeps the caller's list itself rather than a copy. Moving entries in that list, updating
 * their index values and then notifying the adapter is how a new order reaches the screen. The
 * badge shows entry.index, not the adapter position.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The grid of the reorder screen: each picked photo with its number.
 */
public class PhotoDragAdapter extends RecyclerView.Adapter<PhotoDragAdapter.Holder> {

    private final Context context;
    private final List<PhotoEntry> entries;

    public PhotoDragAdapter(Context context, List<PhotoEntry> entries) {
        this.context = context;
        this.entries = entries;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Cell height is a third of the parent's width; for example, a 1080 px wide list gives 360
        // px tall cells. Before the parent is laid out its width is 0, and the cell wraps its
        // content instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView number = new TextView(context);
        number.setTextColor(Color.WHITE);
        number.setBackgroundColor(0xFF2196F3);
        number.setPadding(8, 4, 8, 4);
        cell.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(cell, image, number);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PhotoEntry entry = entries.get(position);
        ImageLoader.getInstance().displayImage("file://" + entry.photo.getPath(), holder.image);
        // The badge shows the stored index, so after a move it only changes once the entry's index
        // has been updated.
        holder.number.setText(String.valueOf(entry.index));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        Holder(FrameLayout itemView, ImageView image, TextView number) {
            super(itemView);
            this.image = image;
            this.number = number;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
