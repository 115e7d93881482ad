/*
 * Carries what one share sends, fixed once by the constructor; all four fields are final, so each
 * value stays as given, null included, and the getters return it unchanged.
 */
package com.nd.hy.android.hermes.assist.model;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * What a share sheet shares: a title, a text, the page url and an image url.
 */
public class ShareModel implements Serializable {

    private final String title;
    private final String text;
    private final String url;
    private final String imageUrl;

    /**
     * Takes its arguments in the order title, text, url, image url; swapping two of these strings
     * still compiles but shares the wrong values.
     */
    public ShareModel(String title, String text, String url, String imageUrl) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
