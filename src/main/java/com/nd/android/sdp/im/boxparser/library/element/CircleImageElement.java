/*
 * Shows an "img-circle" element the way SquareImageElement does, but loadImage crops the bitmap to
 * a circle through CircleBitmapDisplayer. The same placeholder resource is shown while loading, on
 * failure and for an empty URI. Images are cached both in memory and on disk.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import org.jsoup.nodes.Element;

/**
 * A round image of a box ("img-circle"), e.g. an avatar.
 */
public class CircleImageElement extends SquareImageElement {

    public CircleImageElement(Context context, Element element, int columns) {
        super(context, element, columns);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadImage(int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(defaultRes)
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .displayer(new CircleBitmapDisplayer())
                .build();
        // src is inherited from the superclass; displayImage returns at once and puts the bitmap
        // on this view when loading finishes.
        ImageLoader.getInstance().displayImage(src, this, options);
    }
}
