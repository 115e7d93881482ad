/*
 * Forwards each document-loading callback to the dispatcher registered under its key, looking that
 * dispatcher up again on every call. PluginDispatcher.register with the same key must come first,
 * because get returns null for an unknown key and the forwarded call would then throw.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.core.model.Document;

public class DocLoadingProxy implements DocLoadingListener {

    private String instanceKey;

    public DocLoadingProxy(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    @Override
    public void onDocLoadingStart() {
        PluginDispatcher.get(instanceKey).onDocLoadingStart();
    }

    @Override
    public void onDocLoading(int progress) {
        PluginDispatcher.get(instanceKey).onDocLoading(progress);
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        PluginDispatcher.get(instanceKey).onDocLoadingFailed(exception);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        PluginDispatcher.get(instanceKey).onDocLoadingComplete(document);
    }
}
