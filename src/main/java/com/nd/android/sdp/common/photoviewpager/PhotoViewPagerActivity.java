/*
 * Shows a list of pictures and videos full screen, one per page. onCreate takes the items and
 * options from PhotoViewPagerManager's static fields and finishes at once if either is missing.
 * Each page loads its image with the shared ImageLoader, showing the caller's thumbnail drawable
 * while it loads. A tap closes the viewer. A video page gets a play button that opens the video in
 * another app, preferring a local copy. On a picture page a long press goes to the options'
 * listener with the URL, the disk-cached file and the shown bitmap.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.List;

/**
 * The full-screen photo viewer: a pager of the items given to {@link PhotoViewPagerManager}. A tap
 * closes it, a long press offers the options' long-press menu, a video plays in the system player.
 */
public class PhotoViewPagerActivity extends Activity {

    /**
     * Intent extra holding the page to open on; it defaults to 0.
     */
    static final String EXTRA_POSITION = "position";

    private List<? extends Info> mInfos;
    private PhotoViewOptions mOptions;
    private ViewPager mPager;

    public PhotoViewPagerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items and options are handed over through static fields instead of the intent, so they
        // must be set before this activity starts.
        mInfos = PhotoViewPagerManager.sInfos;
        mOptions = PhotoViewPagerManager.sOptions;
        if (mInfos == null || mOptions == null) {
            finish();
            return;
        }
        // Falls back to the loader's default configuration when no one has initialised it yet.
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        mPager.setBackgroundColor(Color.BLACK);
        setContentView(mPager);
        mPager.setAdapter(new InfoAdapter());
        // Jumps straight to the requested page without a scroll animation.
        mPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
    }

    /**
     * Returns null unless the callback returns an ImageView; a null drawable means no image is
     * shown while loading.
     */
    private Drawable thumbnailOf(Info info) {
        Callback callback = mOptions.getCallback();
        View view = callback == null ? null : callback.onGetImageThumbnail(info);
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable();
        }
        return null;
    }

    /**
     * Plays the remote URL unless the cache reports a local copy. A local file is handed over as a
     * FileProvider content Uri that the player is granted read access to.
     */
    private void playVideo(VideoInfo info) {
        String source = info.getVideoUrl();
        IGetVideoCache cache = mOptions.getVideoCache();
        if (cache != null) {
            Pair<Boolean, String> local = cache.findVideoCache(source);
            // A local copy is used only when it is reported as found and its path is non-null and
            // non-empty; otherwise the original URL is used.
            if (local != null && Boolean.TRUE.equals(local.first) && local.second != null && local.second.length() > 0) {
                source = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(local.second)).toString();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(source), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No app can play this video", Toast.LENGTH_SHORT).show();
        }
    }

    private class InfoAdapter extends PagerAdapter {

        private InfoAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is itself the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Info info = mInfos.get(position);
            FrameLayout page = new FrameLayout(PhotoViewPagerActivity.this);
            final ImageView image = new ImageView(PhotoViewPagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The thumbnail drawable is used as the loading image, so the page shows the thumbnail
            // until the full image arrives.
            Drawable thumb = thumbnailOf(info);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .showImageOnLoading(thumb).build();
            // Loads the full URL, falling back to the preview URL when the item has no full URL.
            ImageLoader.getInstance().displayImage(info.getUrl() != null ? info.getUrl() : info.getPreviewUrl(),
                    image, options);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Video pages get a centred play button and never a long-press handler.
            if (info instanceof VideoInfo) {
                TextView play = new TextView(PhotoViewPagerActivity.this);
                play.setText("\u25B6");
                play.setTextSize(48);
                play.setTextColor(Color.WHITE);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo((VideoInfo) info);
                    }
                });
                page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else if (mOptions.getOnPictureLongClickListener() != null) {
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String url = info.getUrl();
                        // The file is null when the image is not in the disk cache.
                        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
                        // The bitmap is null unless the shown drawable is a BitmapDrawable.
                        Bitmap bitmap = image.getDrawable() instanceof BitmapDrawable
                                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
                        // The listener's return value decides whether the long press counts as
                        // handled.
                        return mOptions.getOnPictureLongClickListener().onLongClick(PhotoViewPagerActivity.this,
                                url, file, bitmap);
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is also the key object.
            container.removeView((View) object);
        }
    }
}
