package com.nd.hy.android.hermes.assist.listener;

/**
 * The other name of {@link IThirdAdListener}.
 */
public interface ThirdAdListener extends IThirdAdListener {
}
