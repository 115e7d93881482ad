/*
 * Lists photo folders as padded text rows showing each folder's name and count, and caches each
 * folder's photos by list position in a sparse array. setFolders replaces the folder list and
 * drops all cached photo lists, since the positions no longer match the old folders. setPhotosAt
 * fills the cache, and getPhotosAt reads it while recording that position as the current one.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the picker, with the photos of each folder once loaded.
 */
class DirectoryAdapter extends BaseAdapter {

    private final Context context;
    private List<PhotoFolder> folders = new ArrayList<>();
    private final SparseArray<List<Photo>> photos = new SparseArray<>();
    private int current;

    DirectoryAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void setFolders(List<PhotoFolder> folders) {
        this.folders = folders == null ? new ArrayList<PhotoFolder>() : folders;
        photos.clear();
        notifyDataSetChanged();
    }

    void setPhotosAt(int position, List<Photo> list) {
        photos.put(position, list);
    }

    List<Photo> getPhotosAt(int position) {
        // The position is recorded even when nothing is cached, so getCurrent reports the last
        // folder asked for, not the last one that had photos.
        current = position;
        List<Photo> list = photos.get(position);
        // A missing entry gives a fresh empty list, so callers never get null.
        return list == null ? new ArrayList<Photo>() : list;
    }

    int getCurrent() {
        return current;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public PhotoFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the folder id, so the pseudo folders defined in PickerConfig2 give -1 and
        // -2.
        return folders.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(32, 24, 32, 24);
        PhotoFolder folder = folders.get(position);
        // A folder with photos shows, for example, "Camera (12)"; a count of 0, as in the
        // all-videos folder, shows only the name.
        view.setText(folder.getCount() > 0 ? folder.getName() + " (" + folder.getCount() + ")" : folder.getName());
        return view;
    }
}
