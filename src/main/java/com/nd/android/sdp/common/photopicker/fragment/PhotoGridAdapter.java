/*
 * Drives the picker's photo grid. When showCamera is set, position 0 is a camera cell and every
 * later position maps to shown at that position minus one. Three lists work together: allPhotos
 * holds every loaded photo, shown is the folder on screen, and selected keeps the picks in tap
 * order, which gives the number drawn on each photo. Picks survive folder switches because
 * showPhotos resets each photo's flag from selected. Each change to selected ends with a redraw
 * and listener.onSelectChange with the new count.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker grid: a camera cell first (when offered), then the photos of the current folder.
 * A tap picks or unpicks a photo, up to the maximum.
 */
class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

    /**
     * Callbacks to the host screen for a tap on the camera cell or a change in the number of
     * picks.
     */
    interface Listener {
        void onCameraClick();

        void onSelectChange(int count);
    }

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final Context context;
    private final boolean showCamera;
    private final int maxCount;
    private final Listener listener;
    private List<Photo> allPhotos = new ArrayList<>();
    private List<Photo> shown = new ArrayList<>();
    /**
     * Order matters here: a photo's badge is its index in this list plus one, so unpicking one
     * renumbers every pick after it.
     */
    private final List<Photo> selected = new ArrayList<>();

    PhotoGridAdapter(Context context, boolean showCamera, int maxCount, Listener listener) {
        this.context = context;
        this.showCamera = showCamera;
        this.maxCount = maxCount;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** All photos; shown at once. Photos marked selected become the selection. */
    void setPhotos(List<Photo> photos) {
        allPhotos = photos == null ? new ArrayList<Photo>() : new ArrayList<>(photos);
        for (Photo photo : allPhotos) {
            // Photos can arrive already marked when they were picked earlier; contains compares
            // paths through Photo.equals, so a path already in the selection is not added twice.
            if (photo.isSelected() && !selected.contains(photo)) {
                selected.add(photo);
            }
        }
        showPhotos(allPhotos);
        // The count is reported even when nothing changed, so the host can set its count display
        // right after loading.
        listener.onSelectChange(selected.size());
    }

    /** Shows the photos of one folder. */
    void showPhotos(List<Photo> photos) {
        shown = photos == null ? new ArrayList<Photo>() : new ArrayList<>(photos);
        for (Photo photo : shown) {
            // Every flag is set from selected, so a photo object from another folder's list still
            // shows as picked when its path was picked.
            photo.setSelected(selected.contains(photo));
        }
        notifyDataSetChanged();
    }

    /** A photo just taken: put first and picked when there is room. */
    void addCapturedPhoto(Photo photo) {
        // The photo is added to both lists, so it is still there after switching back to all
        // photos, and it appears first in whatever folder is on screen.
        allPhotos.add(0, photo);
        shown.add(0, photo);
        // When the limit is already reached, the photo is listed but not picked; for example, with
        // maxCount 9 and 9 picks it stays unmarked.
        if (selected.size() < maxCount) {
            photo.setSelected(true);
            selected.add(photo);
        }
        notifyDataSetChanged();
        listener.onSelectChange(selected.size());
    }

    List<Photo> getSelectedPhotos() {
        // Returns a copy, so the caller cannot change the selection behind the adapter.
        return new ArrayList<>(selected);
    }

    private int offset() {
        return showCamera ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return shown.size() + offset();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Same sizing as the reorder grid: a third of the parent's width, or wrap content while
        // the width is still 0.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setPadding(8, 4, 8, 4);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new Holder(cell, image, mark, label);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The cell may be reused from a photo, so its image and mark are cleared before the
            // camera label is set.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(Color.DKGRAY);
            holder.mark.setText("");
            holder.label.setText(R.string.picker_take_photo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCameraClick();
                }
            });
            return;
        }
        // With the camera cell present, grid position 1 is shown index 0.
        final Photo photo = shown.get(position - offset());
        holder.image.setBackgroundColor(Color.LTGRAY);
        ImageLoader.getInstance().displayImage("file://" + photo.getPath(), holder.image);
        holder.label.setText(photo.isVideo() ? "\u25B6" : "");
        // A picked photo shows its 1-based pick order, so the third photo tapped shows 3; an
        // unpicked one shows a circle on a dim background.
        holder.mark.setText(photo.isSelected() ? String.valueOf(selected.indexOf(photo) + 1) : "\u25CB");
        holder.mark.setBackgroundColor(photo.isSelected() ? 0xFF2196F3 : 0x66000000);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(photo);
            }
        });
    }

    void toggle(Photo photo) {
        if (photo.isSelected()) {
            photo.setSelected(false);
            selected.remove(photo);
        } else {
            // A new pick beyond maxCount is refused with a toast naming the limit, leaving the
            // selection and screen unchanged; unpicking is allowed at any count.
            if (selected.size() >= maxCount) {
                Toast.makeText(context, context.getString(R.string.picker_over_max_count, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            photo.setSelected(true);
            selected.add(photo);
        }
        // A full redraw is needed because removing one pick changes the numbers on every later
        // pick, not only on this cell.
        notifyDataSetChanged();
        listener.onSelectChange(selected.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;
        final TextView label;

        Holder(View itemView, ImageView image, TextView mark, TextView label) {
            super(itemView);
            this.image = image;
            this.mark = mark;
            this.label = label;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
