package com.nd.hy.android.hermes.assist.listener;

/**
 * The other name of {@link ILoadAdListener}.
 */
public interface LoadAdListener extends ILoadAdListener {
}
