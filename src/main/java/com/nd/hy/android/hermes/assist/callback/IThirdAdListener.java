package com.nd.hy.android.hermes.assist.callback;

/**
 * The older place of {@link com.nd.hy.android.hermes.assist.listener.IThirdAdListener}.
 */
public interface IThirdAdListener extends com.nd.hy.android.hermes.assist.listener.IThirdAdListener {
}
