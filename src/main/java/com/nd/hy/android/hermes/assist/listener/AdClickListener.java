package com.nd.hy.android.hermes.assist.listener;

/**
 * Told when the user taps an ad; it goes with the jump the ad starts.
 */
public interface AdClickListener extends JumpInfo {
    void onAdClicked();
}
