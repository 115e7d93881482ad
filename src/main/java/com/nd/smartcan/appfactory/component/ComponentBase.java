package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * A business component of the AppFactory. The factory builds it from a {@link ComponentEntry}, calls
 * onInit, afterInit, then beforeInitByAsyn/afterInitByAsyn on its executor; resolves its pages
 * ({@link #getPage} → {@link PageWrapper}, {@link #goPage} starts the Activity); and delivers the events
 * it registered to {@link #receiveEvent}, whose default calls the public method named like the
 * handler, {@code MapScriptable name(Context, MapScriptable)}.
 */
public abstract class ComponentBase {

    private static final String TAG = "ComponentBase";

    private String mId;
    private Context mContext;
    private IConfigBean mConfigBean;

    public ComponentBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Called by the factory when it builds the component. */
    public final void attach(Context context, String id, Map<String, Object> properties) {
        mContext = context;
        mId = id;
        mConfigBean = new ConfigBean(properties);
    }

    public String getId() {
        return mId;
    }

    public Context getContext() {
        return mContext != null ? mContext : AppFactory.instance().getApplicationContext();
    }

    public IConfigBean getComponentConfigBean() {
        if (mConfigBean == null) {
            mConfigBean = new ConfigBean(null);
        }
        return mConfigBean;
    }

    public String getProperty(String key) {
        return getComponentConfigBean().getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        return getComponentConfigBean().getProperty(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        return getComponentConfigBean().getPropertyInt(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        return getComponentConfigBean().getPropertyBool(key, defaultValue);
    }

    /** The server environment the app is configured for. */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return ProtocolConstant.ENV_TYPE.fromCode(AppFactory.instance().getEnvironment("env"));
    }

    // ---- life cycle ----

    public void onInit() {
    }

    public void afterInit() {
    }

    public void beforeInitByAsyn() {
    }

    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    /** A user signed in (payload: uid, open_guest_mode). */
    public void loginInEvent(MapScriptable mapScriptable) {
    }

    /** The user signed out. */
    public void logOutEvent(MapScriptable mapScriptable) {
    }

    // ---- pages ----

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** Starts the Activity of {@link #getPage}, passing the page parameters as string extras. */
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (context == null || wrapper == null || wrapper.getClassName() == null) {
            Logger.w(TAG, "no page for " + (pageUri == null ? null : pageUri.toString()) + " in " + mId);
            return;
        }
        Intent intent = wrapper.getIntent(context);
        if (pageUri.getParam() != null) {
            for (Map.Entry<String, String> e : pageUri.getParam().entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the page's Activity for a result in the listener's Activity. */
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (callBackListener == null || callBackListener.getActivityContext() == null) {
            return;
        }
        Activity activity = callBackListener.getActivityContext();
        PageWrapper wrapper = getPage(activity, pageUri);
        if (wrapper == null) {
            return;
        }
        activity.startActivityForResult(wrapper.getIntent(activity), callBackListener.getRequestCode());
    }

    // ---- events ----

    /**
     * Handles an event this component registered, by handler name: the default calls the public method
     * of that name taking (Context, MapScriptable); null when there is none.
     */
    @SuppressWarnings("rawtypes")
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (eventName == null) {
            return null;
        }
        try {
            Method m = getClass().getMethod(eventName, Context.class, MapScriptable.class);
            Object r = m.invoke(this, context, param);
            return r instanceof MapScriptable ? (MapScriptable) r : null;
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, mId + " has no handler " + eventName);
        } catch (Exception e) {
            Logger.e(TAG, mId + " handler " + eventName + " failed", e);
        }
        return null;
    }

    /** The same with the caller's context wrapped with this component's id; by default the above. */
    @SuppressWarnings("rawtypes")
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable param) {
        return receiveEvent(smcContext == null ? null : smcContext.getContext(), eventName, param);
    }

    /** Entry the factory uses to deliver an event. */
    @SuppressWarnings("rawtypes")
    public final MapScriptable dispatchEvent(Context context, String handlerName, MapScriptable param) {
        return receiveEvent(new SmcContext(context, mId), handlerName, param);
    }
}
