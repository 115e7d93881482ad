/*
 * Holds the ad entries chosen for display and tells an AdLoadListener when they are ready. Setting
 * the listener starts the work, so the entry list and the third-web-view flag must be set before
 * it. With isThirdWebView set, the listener is told at once. Otherwise the image of every entry is
 * fetched through Universal Image Loader, entries whose image fails are dropped, and after the
 * last callback showBanner reports ready or failed. The shared loadCount counts finished loads
 * across all of those callbacks.
 */
package com.up91.android.exercise.service.model.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AdResDealResult implements Serializable {
    private boolean isUrl;
    private AdLoadListener iAdLoadListener;
    private List<AdDisplayData> adDisplayDataList;
    /**
     * Reset to 0 at the start of each load, then raised once per finished image, whether it
     * succeeded or failed.
     */
    private int loadCount;

    private boolean isThirdWebView;
    private boolean isHtmlAd;

    public AdResDealResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loading begins here, not in setAdDisplayDataList. A null listener with isThirdWebView false
     * makes loadRemoteAd return without loading anything.
     */
    public void setiAdLoadListener(AdLoadListener iAdLoadListener) {
        this.iAdLoadListener = iAdLoadListener;
        if (this.isThirdWebView) {
            if (iAdLoadListener != null) iAdLoadListener.onAdReady(this);
        } else {
            loadRemoteAd();
        }
    }

    public boolean isUrl() {
        return isUrl;
    }

    public void setUrl(boolean url) {
        isUrl = url;
    }

    /**
     * With a null or empty list, or no listener, nothing loads and the listener is never called.
     */
    private void loadRemoteAd() {
        if (adDisplayDataList != null && adDisplayDataList.size() > 0 && iAdLoadListener != null) {
            loadCount = 0;
            // count is taken before any failure removes entries, so the finish test still matches
            // the number of requests sent. For example, 3 entries with one failure reach loadCount
            // 3 with 2 entries left.
            final int count = adDisplayDataList.size();
            for (int i = 0; i < count; i++) {
                ImageLoader.getInstance().loadImage(adDisplayDataList.get(i).getAdUrl(), ImageLoaderHelper.USER_FACE.getOptions(), new SimpleImageLoadingListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        loadCount++;
                        if (loadCount == count) showBanner();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        loadCount++;
                        // Removes every entry whose URL equals the failed one, so entries sharing
                        // a URL are all dropped after a single failure.
                        for (Iterator<AdDisplayData> iterator = adDisplayDataList.iterator(); iterator.hasNext(); ) {
                            AdDisplayData data = iterator.next();
                            if (data.getAdUrl().equals(imageUri))
                                iterator.remove();
                        }
                        if (loadCount == count) showBanner();
                    }
                });
            }
        }
    }

    /**
     * An empty list, for example when all 3 images failed, gives onAdFailed. Otherwise the
     * listener receives this object with the surviving entries.
     */
    private void showBanner() {
        if (adDisplayDataList == null
                || adDisplayDataList.size() <= 0) {
            if (iAdLoadListener != null) iAdLoadListener.onAdFailed();
        } else {
            if (iAdLoadListener != null) iAdLoadListener.onAdReady(this);
        }
        // Clearing the listener after it has been told means any later showBanner call notifies
        // nobody.
        iAdLoadListener = null;
    }

    public List<AdDisplayData> getAdDisplayDataList() {
        return adDisplayDataList;
    }

    public void setAdDisplayDataList(List<AdDisplayData> adDisplayDataList) {
        this.adDisplayDataList = adDisplayDataList;
    }

    public boolean isThirdWebView() {
        return isThirdWebView;
    }

    public void setThirdWebView(boolean thirdWebView) {
        isThirdWebView = thirdWebView;
    }

    public boolean isHtmlAd() {
        return isHtmlAd;
    }

    public void setHtmlAd(boolean htmlAd) {
        isHtmlAd = htmlAd;
    }

    public interface AdLoadListener {
        void onAdReady(AdResDealResult dealResult);

        void onAdFailed();
    }
}
