/*
 * Static helpers that turn a record's style strings into resources and load images with Glide.
 * Font sizes and named colours are looked up as app resources whose names come from a format
 * pattern, while literal colours are parsed directly. Images are requested as DentryImage models,
 * either into an ImageView or, through TvTarget, into a TextView's left compound drawable. Avatar
 * and icon requests share fitCenter and cross-fade but use different placeholder and error
 * drawables.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.ent.DisplayUtil;
import com.nd.ent.LogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.image.DentryImage;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

final class ParticleUtil {

    private static final String TAG = "ParticleUtil";
    /**
     * Combined with a size string to form a dimen resource name, so 4 gives fontsize4.
     */
    private static final String FONTSIZE_S = "fontsize%s";
    /**
     * Combined with a colour name to form a color resource name, so red gives colorred.
     */
    private static final String COLOR = "color%s";

    private ParticleUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static float getFontSize(Context context, String fontSize) {
        // An empty or null size falls back to 4. A size with no matching resource makes
        // getIdentifier return 0, and getDimension then throws Resources.NotFoundException.
        if (TextUtils.isEmpty(fontSize)) {
            fontSize = "4";
        }
        final Resources res = context.getResources();
        return res.getDimension(res.getIdentifier(String.format(FONTSIZE_S,
                fontSize), "dimen", context.getApplicationContext().getPackageName()));

    }

    static int getColor(Context context, String name) {
        int color;
        // An empty or null name gives 0, fully transparent, which ParticleTextSuper treats as
        // having no background.
        if (TextUtils.isEmpty(name)) {
            color = Color.parseColor("#00000000");
        } else if (name.charAt(0) == '#') {
            try {
                color = Color.parseColor(name);
            } catch (final Exception e) {
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().error(TAG, LogManager.messageOf(e), e);
                throw new UIVException(context.getString(R.string.uivs_error_invalid_color));
            }
        } else {
            // Not a literal color: look up a color resource by name
            final Resources res = context.getResources();
            // An unknown name yields id 0, for which this lookup throws
            // Resources.NotFoundException.
            color = ResourcesCompat.getColor(res, res.getIdentifier(String.format(
                    COLOR, name), "color", context.getApplicationContext().getPackageName()), null);
        }
        return color;
    }

    @NonNull
    static ShapeDrawable getRoundBg(float px, int color) {
        ShapeDrawable bg = new ShapeDrawable();
        // The eight values are the x and y radii of the four corners; null inset and inner radii
        // give a solid filled shape.
        float[] outerR = new float[]{px, px, px, px, px, px, px, px,};
        bg.setShape(new RoundRectShape(outerR, null, null));
        bg.getPaint().setColor(color);
        return bg;
    }

    static void loadIcon(final String url, final TextView tv, int size) {
        final Context context = tv.getContext();
        final DrawableRequestBuilder<DentryImage> rBuild = iconBuild(context).load(new DentryImage(url));
        // The target requests the image at size by size pixels.
        final SimpleTarget<GlideDrawable> target = new TvTarget<>(size, tv);
        rBuild.into(target);
    }

    static void loadIcon(final String url, final ImageView imageView) {
        // The standard Glide view target sets the loaded drawable on the ImageView itself.
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(imageView);

        iconBuild(imageView.getContext()).load(new DentryImage(url)).into(target);
    }

    static void loadAvatar(final long uid, final ImageView imageView, String mask) {
        final Context context = imageView.getContext();
        // The model is built from the uid rather than from a dentry id.
        final DrawableRequestBuilder<DentryImage> rBuild = avatarBuild(context).load(new DentryImage(uid));
        // A "fillet" mask rounds the corners with a 5dp radius, e.g. 10px at density 2. Any other
        // mask, null included, crops to a circle instead.
        if ("fillet".equals(mask)) {
            int radius = DisplayUtil.dpToPx(context, 5.0F);
            rBuild.bitmapTransform(new RoundedCornersTransformation(context, radius, 0));
        } else {
            rBuild.bitmapTransform(new CropCircleTransformation(context));
        }
        ViewTarget<ImageView, GlideDrawable> target = new GlideDrawableImageViewTarget(imageView);
        rBuild.into(target);
    }

    private static DrawableRequestBuilder<DentryImage> avatarBuild(Context context) {
        return Glide.with(context)
                .from(DentryImage.class)
                .fitCenter()
                .crossFade()
                .error(R.drawable.uivcs_system_icon_personal_placeholder)
                .placeholder(R.drawable.uivcs_system_icon_personal_placeholder);
    }

    private static DrawableRequestBuilder<DentryImage> iconBuild(Context context) {
        return Glide.with(context)
                .from(DentryImage.class)
                .fitCenter()
                .crossFade()
                .error(R.drawable.uivcs_error_100)
                .placeholder(R.drawable.uivcs_error_100);
    }

    /**
     * Shows the loaded drawable as the left compound drawable of a TextView.
     */
    private static final class TvTarget<Z extends GlideDrawable> extends SimpleTarget<Z> {

        /**
         * Square size in pixels given to every drawable this target shows.
         */
        private final TextView mTextView;
        private final int mIconSize;

        private TvTarget(int size, TextView tv) {
            super(size, size);
            mTextView = tv;
            mIconSize = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
            // setCompoundDrawables draws with each drawable's own bounds, so every drawable is
            // given a size by size square before it is set.
            resource.setBounds(0, 0, mIconSize, mIconSize);
            mTextView.setCompoundDrawables(resource, null, null, null);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Placeholder and error drawables get the same square bounds, so the text does not
            // shift between loading states.
            placeholder.setBounds(0, 0, mIconSize, mIconSize);
            mTextView.setCompoundDrawables(placeholder, null, null, null);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            errorDrawable.setBounds(0, 0, mIconSize, mIconSize);
            mTextView.setCompoundDrawables(errorDrawable, null, null, null);
        }

    }
}
