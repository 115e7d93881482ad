/*
 * Builds a full-screen ViewPager in code, with no layout file, and gives it one ImageView page per
 * entry of the intent's image list. The adapter creates pages lazily, and each page starts an
 * asynchronous load on the shared Universal Image Loader singleton. If the app has not initialised
 * that singleton, it is initialised here with defaults. A missing list shows an empty pager.
 */
package com.nd.smartcan.webview.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a web page's pictures full screen, one a page: extras "img_list" (URLs or local paths),
 * "index" (the first shown) and optional "sd_cache_dir". A tap closes it.
 */
public class ImageViewerActivity extends Activity {

    private ViewPager mPager;

    public ImageViewerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("img_list");
        // Falls back to an empty list so that getCount() returns 0 instead of failing on a null
        // extra.
        final ArrayList<String> list = images == null ? new ArrayList<String>() : images;
        int index = getIntent().getIntExtra("index", 0);
        // Initialises only when nothing has done so yet, so an app-wide configuration set earlier
        // is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());
        }
        final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        mPager = new ViewPager(this);
        mPager.setBackgroundColor(Color.BLACK);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, which instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageViewerActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                String uri = list.get(position);
                if (uri != null && uri.startsWith("/")) {
                    uri = "file://" + new File(uri).getAbsolutePath();
                }
                ImageLoader.getInstance().displayImage(uri, iv, options);
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here keeps only the pages that ViewPager still retains
                // attached to the container.
                container.removeView((View) object);
            }
        });
        setContentView(mPager);
        // An out-of-range index is ignored and the pager stays on page 0, so index 5 with 3 images
        // shows the first image.
        if (index >= 0 && index < list.size()) {
            mPager.setCurrentItem(index);
        }
    }
}
