/*
 * Sets up skinning for the app and for each context that shows skinnable views. A one-time static
 * init moves the shared status from INIT to PENDING, hands the config to the SkinManager singleton
 * and reloads the saved skin. The load's outcome, routed through InnerLoaderListener, settles
 * status to SUCCESS or FAILURE and notifies contexts queued while it was pending. Each create call
 * builds a SkinContext over the skin resources, optionally applies a theme, installs a layout
 * inflater factory on the context's LayoutInflater and registers the instance with SkinManager;
 * release or dispose removes the registration.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.attr.AttrBinding;
import com.nd.android.skin.attr.AttrHandlerRegistry;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.callback.SkinListener;
import com.nd.android.skin.callback.SkinLoaderListener;
import com.nd.android.skin.callback.SkinMarker;
import com.nd.android.skin.inflater.AppCompatSkinFactory;
import com.nd.android.skin.inflater.SkinContext;
import com.nd.android.skin.inflater.SkinLayoutInflater;
import com.nd.android.skin.inflater.SkinManager;
import com.nd.android.skin.inflater.SkinResources;
import com.nd.android.skin.inflater.SkinWatcher;
import com.nd.android.skin.inflater.ViewSkinFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 换肤接口类。
 *
 */
public class Skin implements SkinMarker{

    /**
     * Context given to create; it receives the theme, backs the SkinContext and supplies the
     * LayoutInflater that gets the factory.
     */
    private Context context;
    /**
     * Stopped by release and dispose when non-null.
     */
    private SkinWatcher watcher;

    // 当前皮肤的资源管理器。
    private SkinContext skinContext;

    /**
     * Factory installed on this context's LayoutInflater; it is reset on release and receives the
     * bindings made by applySkinAttribute.
     */
    private SkinLayoutInflater factory;

    /**
     * 皮肤初始化状态。
     */
    public static InitStatus status = InitStatus.INIT;
    /**
     * Contexts that implement SkinListener and were created while status was PENDING;
     * InnerLoaderListener notifies them once and clears the list when the load settles.
     */
    private static List<SkinListener> pendingListeners = new ArrayList<>();
    /**
     * Set on the first init call; later init calls still run the full setup again.
     */
    private static boolean initialized = false;

    /**
     * Lifecycle of the static status: INIT before any init call, PENDING while the saved skin
     * loads, then SUCCESS or FAILURE from the loader callback; restoreSkin sets SUCCESS directly
     * when the default skin is in use.
     */
    public enum InitStatus{
        INIT,
        PENDING,
        SUCCESS,
        FAILURE;

        InitStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Shorthand for the full constructor with default resources and a factory chosen from the
     * delegate.
     */
    private Skin(Context context, AppCompatDelegate delegate, int hostRes) {
        this(context, null, delegate, hostRes, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Skin(Context context, SkinResources resources, AppCompatDelegate delegate, int hostRes, SkinLayoutInflater inflater) {
        // Only logs an error; construction goes on whatever the status is.
        if (status != InitStatus.SUCCESS){
            Logger.e(Skin.class, "Skin must init before used!" + " initial state:" + status.name() );
        }

        // A context created while loading is queued so it hears when the load settles; contexts
        // created after that are not queued.
        if (status == InitStatus.PENDING && context instanceof SkinListener) {
            pendingListeners.add((SkinListener) context);
        }
        SkinResources res = resources;
        // A null resources argument falls back to the default resources.
        if (res == null) res = SkinContext.getDefaultResources();
        this.context = context;
        this.skinContext = new SkinContext(this.context, res);
        // hostRes 0 means the theme is left unchanged.
        if (hostRes != 0) {
            // A SkinHost context takes the theme through setSysTheme, any other context through
            // setTheme.
            if (this.context instanceof SkinHost) {
                SkinHost host = (SkinHost) this.context;
                host.setSysTheme(hostRes);
            } else {
                this.context.setTheme(hostRes);
            }
            // 设置主题后重新创建资源管理器。
            this.skinContext = new SkinContext(this.context, this.skinContext);
        }

        // An explicit inflater wins; otherwise a non-null AppCompatDelegate gives an
        // AppCompatSkinFactory built around it, and no delegate gives a ViewSkinFactory.
        if (inflater == null) {
            if (delegate != null) {
                this.factory = new AppCompatSkinFactory(delegate, this.skinContext);
            } else {
                this.factory = new ViewSkinFactory(this.context, this.skinContext);
            }
        } else {
            this.factory = inflater;
        }
        // 解决版本兼容性的方法类。
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this.context), this.factory);

    }

    /**
     * 初始化本工程换肤类
     *
     * Skin实例化之前，需要先初始化本方法，其恢复之前的皮肤之类，具体详见{@link #restoreSkin}
     * SkinConfig需要继承再实现。
     */
    public static void init(Context context, SkinConfig config, SkinLoaderListener listener){
        // The application context is used so the state kept by SkinManager is tied to the
        // application rather than the caller's component; a null context is passed on as is.
        if (context != null){
            context = context.getApplicationContext();
        }

        // Checked before status changes, so a null config leaves status untouched.
        if (config == null){
            throw new IllegalArgumentException("SkinConfig should not be null");
        }

        // Status must be PENDING before loading so contexts created meanwhile are queued and
        // InnerLoaderListener knows to settle it.
        Skin.status = InitStatus.PENDING;
        SkinManager.getInstance().init(context, config);
        // For the default skin this sets SUCCESS and calls the listener before init returns.
        restoreSkin(context, listener);

        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * 创建Skin实例类，并且this指针保存在SkinManager中。
     * @param context 上下文
     */
    public static Skin create(Context context){
        // hostRes 0 keeps the context's current theme.
        return create(context, 0);
    }

    public static Skin create(Context context, int hostRes) {
        return create(context, null, hostRes);
    }

    /**
     * The instance is registered right after construction; pair each create with release or
     * dispose to unregister it.
     */
    public static Skin create(Context context, AppCompatDelegate delegate, int hostRes) {
        Skin that = new Skin(context, delegate, hostRes);
        SkinManager.getInstance().register(that);
        return that;
    }

    /**
     * 创建Skin实例类，并且this指针保存在SkinManager中。
     *
     * @param context   上下文
     * @param resources 资源管理器，为null时使用默认值
     * @param delegate  为null时使用普通的Factory
     * @param hostRes   主题资源Id，为0时不设置主题
     * @param inflater  为null时根据delegate创建
     */
    public static Skin create(Context context, SkinResources resources, AppCompatDelegate delegate, int hostRes, SkinLayoutInflater inflater){
        // Same registration as the shorter overloads; the nulls and 0 are handled by the
        // constructor.
        Skin skin = new Skin(context, resources, delegate, hostRes, inflater);
        SkinManager.getInstance().register(skin);
        return skin;
    }

    /**
     * 释放观察类和Skin实例。
     */
    public void release(){
        // Unregisters first, then resets the factory and stops the watcher if one was set.
        SkinManager.getInstance().unregister(this);
        this.factory.onReset();
        if (this.watcher != null){
            this.watcher.stop();
        }
    }

    /**
     * Runs the same steps as release.
     */
    public void dispose() {
        SkinManager.getInstance().unregister(this);
        this.factory.onReset();
        if (this.watcher != null) {
            this.watcher.stop();
        }
    }

    /**
     * 从上次保存的皮肤路径中，重新加载皮肤。
     */
    private static void restoreSkin(Context context, SkinLoaderListener listener){
        // A saved non-default skin is reloaded through changeSkin, and status stays PENDING until
        // InnerLoaderListener settles it; otherwise status becomes SUCCESS here and the listener's
        // onSuccess runs at once.
        if (!SkinManager.getInstance().isDefaultSkin(context)){
            String skinPath = SkinManager.getInstance().getSkinPath(context);
            changeSkin(context, skinPath, listener);
            return;
        }

        Skin.status = Skin.InitStatus.SUCCESS;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * 切换至默认皮肤。
     */
    public static void changeToDefaultSkin(final Context context, final SkinLoaderListener listener){
        // The marker path is turned into a null load path inside changeSkin.
        changeSkin(context, SkinConfig.DEFAULT_SKIN_PATH, listener);
    }

    /**
     * 切换皮肤。
     *
     * @param skinFullPath  皮肤文件路径
     */
    public static void changeSkin(final Context context, final String skinFullPath, final SkinLoaderListener listener){
        Logger.i("skin", "changeSkin  " + skinFullPath);
        // Every load is wrapped, so whichever load completes first while status is PENDING settles
        // status and drains the pending queue.
        SkinLoaderListener l = new InnerLoaderListener(listener);

        // 切换为默认皮肤
        if (SkinConfig.DEFAULT_SKIN_PATH.equals(skinFullPath)) {
            // The default skin is requested with a null path; any other value, including null
            // itself, is passed to loadSkin unchanged.
            SkinManager.getInstance().loadSkin(context, null, l);
            return;
        }else {
            SkinManager.getInstance().loadSkin(context, skinFullPath, l);
            return;
        }

    }

    /**
     * 单独DOM树添加恢复皮肤的接口。
     */
    public void applySkinAttribute(Context context, View v, String attrName, int attrValue){
        // The handler is looked up by attribute name, e.g. "background"; attrValue must be a
        // resource id this context can resolve, or getResourceEntryName throws
        // Resources.NotFoundException.
        AttrHandlerRegistry registry = AttrHandlerRegistry.getInstance();
        SkinAttr attr = registry.getHandler(attrName);
        String skinResourceName = context.getResources().getResourceEntryName(attrValue);
        String skinResourceType = context.getResources().getResourceTypeName(attrValue);

        // Unregistered attribute names are ignored. Example: R.drawable.common_bg gives type
        // "drawable" and name "common_bg", which is applied at once and then passed to the factory
        // through onAttrFound.
        if (attr != null){
            AttrBinding binding = new AttrBinding(v, attr, skinResourceType, skinResourceName);
            binding.apply(this.skinContext);
            this.factory.onAttrFound(binding);
        }
    }

    /**
     * Per-instance resources, rebuilt after a theme is set in the constructor.
     */
    public SkinContext getSkinContext() {
        return this.skinContext;
    }

    /**
     * 返回SkinManager中的SkinResources实例。
     */
    public SkinResources getSkinResources(){
        // Returns the manager's shared resources, not this instance's SkinContext.
        return SkinManager.getInstance().getSkinResources();
    }

    /**
     * 内部使用的适配类。
     */
    public static class InnerLoaderListener implements SkinLoaderListener {

        /**
         * The caller's listener; may be null, in which case only the static status handling runs.
         */
        SkinLoaderListener listener;

        public InnerLoaderListener(SkinLoaderListener listener) {
            this.listener = listener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStart() {
            // Forwarded only when the caller gave a listener.
            if (this.listener != null) {
                Logger.i("skin", "InnerLoaderListener  onStart()");
                this.listener.onStart();
            }
        }

        @Override
        public void onSuccess() {
            // Only the load that settles a PENDING status drains the queue: each queued context
            // gets onLoadStart, the queue is cleared and status becomes SUCCESS; later loads skip
            // this block.
            if (Skin.status == Skin.InitStatus.PENDING){
                for (SkinListener l : Skin.pendingListeners) {
                    l.onLoadStart();
                }
                Skin.pendingListeners.clear();
                Skin.status = Skin.InitStatus.SUCCESS;
            }

            // The caller is notified after status is settled, so it already sees SUCCESS.
            if (this.listener != null) {
                Logger.i("skin", "InnerLoaderListener  onSuccess()");
                this.listener.onSuccess();
            }
        }

        @Override
        public void onFailed() {
            // Queued contexts receive isSelectable with a failure message, the queue is cleared
            // and status ends as FAILURE; later create calls still proceed but log an error.
            if (Skin.status == Skin.InitStatus.PENDING){
                for (SkinListener l : Skin.pendingListeners) {
                    l.isSelectable("load apk failure!");
                }
                Skin.pendingListeners.clear();
                Skin.status = Skin.InitStatus.FAILURE;
            }

            if (this.listener !=  null){
                Logger.i("skin", "InnerLoaderListener  onFailed()");
                this.listener.onFailed();
            }
        }
    }
}
