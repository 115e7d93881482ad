/*
 * Builds a menu on each long press from the added items whose availability check answers true,
 * then runs the one tapped. The Builder collects non-null items in order, and build hands a
 * private copy to the listener. onLongClick asks each item in turn, collects the available ones on
 * the main thread and shows their labels in an AlertDialog. A tap passes the same url, file and
 * bitmap to that item's onClick.
 */
package com.nd.android.sdp.photoviewpager.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ILongClickItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Long press on a picture of the viewer: a menu of the items (save, share, open in browser, ...)
 * that say they apply to this picture, in the order they were added.
 */
public class PluginPictureLongClickListener implements OnPictureLongClickListener {

    /**
     * Own copy made by Builder.build, so items added to the Builder later do not reach this
     * listener.
     */
    private final List<ILongClickItem> mItems;

    private PluginPictureLongClickListener(List<ILongClickItem> items) {
        mItems = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read-only view; callers cannot add or remove items through it.
     */
    public List<ILongClickItem> getItems() {
        return Collections.unmodifiableList(mItems);
    }

    @Override
    public boolean onLongClick(final Context context, final String url, File file, final Bitmap bitmap) {
        // Items take a non-null File, so a missing file is passed as new File("") to both
        // isAvailable and onClick.
        final File target = file != null ? file : new File("");
        // concatMap subscribes to an item's check only after the previous one completes, which
        // keeps the menu in insertion order; a slow check delays every later item.
        Observable.from(mItems)
                .concatMap(new Func1<ILongClickItem, Observable<ILongClickItem>>() {
                    @Override
                    public Observable<ILongClickItem> call(final ILongClickItem item) {
                        // A failing check counts as false instead of ending the chain. A check
                        // must emit at least once: one that completes empty makes first() signal
                        // an error, the whole chain fails and no menu appears.
                        return item.isAvailable(context, url, target, bitmap)
                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Throwable throwable) {
                                        return false;
                                    }
                                })
                                .first()
                                .filter(new Func1<Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean available) {
                                        return Boolean.TRUE.equals(available);
                                    }
                                })
                                .map(new Func1<Boolean, ILongClickItem>() {
                                    @Override
                                    public ILongClickItem call(Boolean available) {
                                        return item;
                                    }
                                });
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ILongClickItem>>() {
                    @Override
                    public void call(final List<ILongClickItem> available) {
                        // When no item applies nothing is shown, though the long press was still
                        // consumed.
                        if (available.isEmpty()) {
                            return;
                        }
                        String[] labels = new String[available.size()];
                        for (int i = 0; i < labels.length; i++) {
                            labels[i] = available.get(i).getLable(context);
                        }
                        new AlertDialog.Builder(context)
                                .setItems(labels, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which indexes labels, built in the same order as
                                        // available; with items save, qr, share and qr
                                        // unavailable, which 1 is share.
                                        available.get(which).onClick(context, url, target, bitmap);
                                    }
                                })
                                .show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Returns before any check finishes; the menu appears later, asynchronously.
        return true;
    }

    public static class Builder {
        private final List<ILongClickItem> items = new ArrayList<>();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Null items are dropped silently; the order of calls is the menu order.
         */
        public Builder addLongClickItem(ILongClickItem item) {
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public PluginPictureLongClickListener build() {
            return new PluginPictureLongClickListener(new ArrayList<>(items));
        }
    }
}
