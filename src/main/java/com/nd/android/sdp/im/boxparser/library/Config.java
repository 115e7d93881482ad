package com.nd.android.sdp.im.boxparser.library;

import android.view.View;
import android.view.ViewParent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * How a box message is shown: link handler, image URLs and placeholder, extra text decoding,
 * column widths. Views of a box find it on their {@link BoxView}.
 */
public class Config {

    private static final Config DEFAULT = new Config();

    private OnSpanClick onSpanClick;
    private ImageUrlGetter imageUrlGetter;
    private ExtraDecoder extraDecoder;
    private int defaultImg;
    private boolean autoWidth;

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The config of the box view holds v; the default one when v is not in a box. */
    public static Config getConfig(View v) {
        View view = v;
        while (view != null) {
            if (view instanceof BoxView) {
                Config config = ((BoxView) view).getConfig();
                return config != null ? config : DEFAULT;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return DEFAULT;
    }

    public static Config getConfigable(View v) {
        return getConfig(v);
    }

    public OnSpanClick getOnSpanClick() {
        return onSpanClick;
    }

    public Config setOnSpanClick(OnSpanClick onSpanClick) {
        this.onSpanClick = onSpanClick;
        return this;
    }

    public ImageUrlGetter getImageUrlGetter() {
        return imageUrlGetter;
    }

    public ExtraDecoder getExtraDecoder() {
        return extraDecoder;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    /** Columns take their natural width instead of a share of a six-column grid. */
    public boolean isAutoWidth() {
        return autoWidth;
    }
}
