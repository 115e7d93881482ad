package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.listener.ILoadAdListener;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of one place in the app (a position), as the ad service sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertisement implements Serializable {

    @JsonProperty("position")
    private int position;

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<AdvertisementItem> items;

    public Advertisement() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPosition() {
        return position;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<AdvertisementItem> getItems() {
        return items;
    }

    /**
     * Tells the listener at once whether there is something to show: onAdLoaded with this
     * advertisement when it has items, else the "no ad" callback.
     */
    @JsonIgnore
    public void setiLoadAdListener(ILoadAdListener listener) {
        if (listener == null) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            listener.onAdLoaded(this);
        } else {
            listener.onAdLoadFailed();
        }
    }

    /**
     * One ad: its picture, title and link. A third-party link opens in the browser.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdvertisementItem implements Serializable {

        @JsonProperty("title")
        private String title;

        @JsonProperty("pic_url")
        private String picUrl;

        @JsonProperty("link_url")
        private String linkUrl;

        @JsonProperty("is_third_web_view")
        private boolean thirdWebView;

        public AdvertisementItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public boolean isThirdWebView() {
            return thirdWebView;
        }
    }
}
