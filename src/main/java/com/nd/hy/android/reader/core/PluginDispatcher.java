/*
 * Sends reader events to the plugins of one plugin frame. A static map holds one dispatcher per
 * key: register creates it and get fetches it. The same key names the frame whose container is
 * read on every dispatch, so the plugins reached are whatever that container holds at that moment.
 * Loading, after-page and toolbar events are posted to a plugin's view queue when the plugin has a
 * view and are called directly when it does not. The before-page query, doc-open, ready, scroll
 * and tap events are called synchronously, in list order.
 */
package com.nd.hy.android.reader.core;

import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginFrame;
import com.nd.hy.android.plugin.frame.core.PluginContainer;
import com.nd.hy.android.plugin.frame.core.PluginFrameContext;
import com.nd.hy.android.plugin.frame.core.PluginFrameManager;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.listener.GestureListener;
import com.nd.hy.android.reader.core.listener.PageChangeListener;
import com.nd.hy.android.reader.core.listener.ReadyListener;
import com.nd.hy.android.reader.core.listener.ScrollListener;
import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginDispatcher implements DocLoadingListener, GestureListener, PageChangeListener
        , ReadyListener, ScrollListener, ToolBarListener {

    private static final String TAG = PluginDispatcher.class.getSimpleName();
    /**
     * Registry shared by every caller, in which a key maps to at most one dispatcher.
     */
    private static Map<String ,PluginDispatcher> instances = new HashMap<>();;
    private String frameKey;

    /**
     * Builds a new dispatcher on every call, so registering a key that already exists replaces the
     * earlier instance in the map.
     */
    public static void register(String instanceKey) {
        instances.put(instanceKey, new PluginDispatcher(instanceKey));
    }

    /**
     * Returns null for a key that was never registered, so register must run first.
     */
    public static PluginDispatcher get(String instanceKey) {
        return instances.get(instanceKey);
    }

    /**
     * The registry key is also the frame key that getPlugins uses to find the plugin frame.
     */
    private PluginDispatcher(String frameKey) {
        this.frameKey = frameKey;
    }

    /**
     * Returns null when no frame is registered under frameKey and also when the frame has no
     * container. Every dispatch method treats null as nothing to notify and returns at once.
     */
    private List<PluginFrameContext> getPlugins() {
        List<PluginFrameContext> contexts = null;
        PluginFrame pluginFrame = PluginFrameManager.getInstance().getFrame(frameKey);
        if (pluginFrame == null) {
            return contexts;
        }
        PluginContainer container = pluginFrame.getPluginContainer();
        if (container != null) {
            contexts = container.getPlugins();
        }

        return contexts;
    }

    @Override
    public void onDocLoadingStart() {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        // The raw double cast is unchecked, and each element is cast to ReaderPlugin as the loop
        // reads it, so the container must hold only ReaderPlugin contexts. A plugin with a view
        // gets the event later, through that view's message queue, after this method has returned.
        // A plugin without a view gets it right away, on the calling thread.
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin.getView() != null) {
                plugin.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.onDocLoadingStart();
                    }
                });
            } else {
                plugin.onDocLoadingStart();
            }
        }
    }

    @Override
    public void onDocLoading(final int progress) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin.getView() != null) {
                plugin.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.onDocLoading(progress);
                    }
                });
            } else {
                plugin.onDocLoading(progress);
            }
        }
    }

    @Override
    public void onDocLoadingFailed(final Exception exception) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin.getView() != null) {
                plugin.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.onDocLoadingFailed(exception);
                    }
                });
            } else {
                plugin.onDocLoadingFailed(exception);
            }
        }
    }

    @Override
    public void onDocLoadingComplete(final Document document) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin.getView() != null) {
                plugin.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.onDocLoadingComplete(document);
                    }
                });
            } else {
                plugin.onDocLoadingComplete(document);
            }
        }
    }

    @Override
    public boolean onBeforePageChanged(int fromPage, int toPage) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return false;
        for (ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if(plugin.onBeforePageChanged(fromPage, toPage)) return true;
        }

        return false;
    }

    @Override
    public void onAfterPageChanged(final int page) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin.getView() != null) {
                plugin.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.onAfterPageChanged(page);
                    }
                });
            } else {
                plugin.onAfterPageChanged(page);
            }
        }
    }

    /**
     * 文档打开之后分发
     */
    public void dispatchAfterDocOpen(Document document) {
        // Always synchronous and never posted. An exception from one plugin is swallowed so that
        // the remaining plugins still receive the document.
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            try{
                plugin.onAfterDocOpen(document);
            } catch (Exception ignored){}
        }
    }

    @Override
    public void onReady() {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            // Only plugins that also implement ReadyListener are notified, and directly on the
            // calling thread.
            if (plugin instanceof ReadyListener) {
                ((ReadyListener) plugin).onReady();
            }
        }
    }

    @Override
    public void onScroll() {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            // Uses the same per-plugin type filter as onReady; onScrollEnd below applies it too.
            if (plugin instanceof ScrollListener) {
                ((ScrollListener) plugin).onScroll();
            }
        }
    }

    @Override
    public void onScrollEnd() {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin instanceof ScrollListener) {
                ((ScrollListener) plugin).onScrollEnd();
            }
        }
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            // The same MotionEvent object goes to each GestureListener plugin in turn, and every
            // one has seen it before this method returns.
            if (plugin instanceof GestureListener) {
                ((GestureListener) plugin).onGestureSingleTapUp(event);
            }
        }
    }

    @Override
    public void onToolBarActionStart() {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        Log.v(TAG, "onCheckEnd");
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            // Only ToolBarListener plugins are notified. An exception thrown inside a posted
            // runnable is swallowed. A direct call to a plugin without a view lets the exception
            // leave this method, and the remaining plugins are then skipped.
            if (plugin instanceof ToolBarListener) {
                if (plugin.getView() != null) {
                    plugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((ToolBarListener) plugin).onToolBarActionStart();
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    ((ToolBarListener) plugin).onToolBarActionStart();
                }
            }
        }
    }

    @Override
    public void onToolBarStateChanged(final boolean state) {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        Log.v(TAG, "onCheckEnd");
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin instanceof ToolBarListener) {
                if (plugin.getView() != null) {
                    plugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((ToolBarListener) plugin).onToolBarStateChanged(state);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    ((ToolBarListener) plugin).onToolBarStateChanged(state);
                }
            }
        }
    }

    /**
     * Follows the same filter and delivery rules as onToolBarActionStart.
     */
    @Override
    public void onToolBarActionEnd() {
        List<PluginFrameContext> contexts = getPlugins();
        if (contexts == null) return;
        Log.v(TAG, "onCheckEnd");
        for (final ReaderPlugin plugin: (List<ReaderPlugin>) (List) contexts) {
            if (plugin instanceof ToolBarListener) {
                if (plugin.getView() != null) {
                    plugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                ((ToolBarListener) plugin).onToolBarActionEnd();
                            } catch (Exception ignored){}
                        }
                    });
                } else {
                    ((ToolBarListener) plugin).onToolBarActionEnd();
                }
            }
        }
    }

}
