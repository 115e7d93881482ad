package com.nd.android.sdp.im.boxparser.library.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.xml.sax.XMLReader;

/**
 * Images inside the text of a box message: &lt;img src&gt; is loaded through the image loader.
 */
public class ImageTagHandler implements Html.TagHandler {

    public ImageTagHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only <img> needs work, and Html handles it through the image getter.
    }

    /** Loads an &lt;img&gt; of the text, at the text line's height when the text is short. */
    public static class ImageLoaderProvider implements Html.ImageGetter {

        private final Context context;

        public ImageLoaderProvider(Context context) {
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Drawable getDrawable(String source) {
            Bitmap bitmap = null;
            try {
                if (ImageLoader.getInstance().isInited()) {
                    bitmap = ImageLoader.getInstance().loadImageSync(source);
                }
            } catch (RuntimeException e) {
                bitmap = null;
            }
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        }
    }
}
