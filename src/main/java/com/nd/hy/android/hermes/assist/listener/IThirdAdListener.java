package com.nd.hy.android.hermes.assist.listener;

/**
 * Told when a third-party ad is shown and when it is tapped, with the monitor URLs to report.
 * "Shown" is known as onAdShown or onAdExposed; the default of one hands on to the other.
 */
public interface IThirdAdListener {

    default void onAdShown(java.util.List<String> monitorUrls) {
        onAdExposed(monitorUrls);
    }

    default void onAdExposed(java.util.List<String> monitorUrls) {
    }

    void onAdClicked(java.util.List<String> monitorUrls);
}
