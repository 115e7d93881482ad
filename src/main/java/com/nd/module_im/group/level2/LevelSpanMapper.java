/*
 * Maps a group's level info to a CharSequence that shows its level icon, optionally followed by
 * the level name. It downloads the icon synchronously through the image loader, scales it to the
 * loader's icon height and attaches it as a drawable span over a one-character placeholder. Any
 * exception yields an empty string instead of an error, so the stream keeps going.
 */
package com.nd.module_im.group.level2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.nd.module_im.common.widget.DrawableSpan;
import com.nd.sdp.im.common.utils.graphic.BitmapUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.functions.Func1;

class LevelSpanMapper implements Func1 {
    final GroupLevelLoader parent;

    LevelSpanMapper(GroupLevelLoader parent) {
        this.parent = parent;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        GroupLevelInfo levelInfo = (GroupLevelInfo) o;
        return buildLevelSpan(levelInfo);
    }

    public CharSequence buildLevelSpan(GroupLevelInfo levelInfo) {
        CharSequence levelText;
        try {
            String iconUrl = levelInfo.getIconUrl();
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // This blocking load runs on an io thread because GroupLevelLoader switches to
            // Schedulers.io() before this map. A null result gets exactly one more attempt.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(iconUrl, displayImageOptions);
            if (bitmap == null) {
                bitmap = ImageLoader.getInstance().loadImageSync(iconUrl, displayImageOptions);
            }
            bitmap = BitmapUtils.zoomByHeight(bitmap, this.parent.iconHeight);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.parent.context.getResources(), bitmap);
            int left = this.parent.leftPadding;
            // The bounds start at leftPadding and extend by the intrinsic width, so a
            // 40-pixel-wide icon with padding 8 spans x 8 to 48.
            bitmapDrawable.setBounds(left, 0, left + bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
            SpannableStringBuilder ssb = new SpannableStringBuilder("#");  // PlaceHolder

            if (this.parent.showName) {
                ssb.append(" ");
                ssb.append(levelInfo.getLevelName());
            }

            // The span covers only index 0, the placeholder, so the text is either '#' alone or '#
            // ' followed by the name, with the name left unstyled.
            ssb.setSpan(new DrawableSpan(bitmapDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            levelText = ssb;
        } catch (Exception  e) {
            levelText = "";
        }

        return levelText;
    }
}
