package com.nd.module_im.sysmsg;

import android.content.Context;

import com.nd.module_im.friend.notification.FriendNotificationRegistry;
import com.nd.module_im.group.notify.GroupMessageRegistry;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * Maps system-message types (the message's command, e.g. "NTF_FRD_REQUEST", "GRP_CREATED") to the
 * {@link SysMsgItemPresenter} class that renders them, and makes the presenter for a message.
 * The group and friend renderers register themselves on the first lookup.
 */
public final class SysMsgPresenterFactory {

    private static final SysMsgPresenterFactory INSTANCE = new SysMsgPresenterFactory();

    private final Map<String, Class> presenterClasses = new HashMap<>();
    private boolean registered;

    public static SysMsgPresenterFactory getInstance() {
        return INSTANCE;
    }

    private SysMsgPresenterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void registerPresenterClasses(Map<String, Class> classes) {
        presenterClasses.putAll(classes);
    }

    private synchronized void ensureRegistered() {
        if (!registered) {
            registered = true;
            GroupMessageRegistry.getInstance().registerAll();
            FriendNotificationRegistry.getInstance().register();
        }
    }

    public boolean isSupported(String type) {
        ensureRegistered();
        synchronized (this) {
            return type != null && presenterClasses.containsKey(type);
        }
    }

    /**
     * Makes the renderer for the message, chosen by its command; null for a type nobody
     * registered.
     */
    public SysMsgItemPresenter createPresenter(Context context, SystemMessageImpl message,
                                               BaseSysMsgItemPresenter.View view) {
        ensureRegistered();
        Class clazz;
        synchronized (this) {
            clazz = message == null ? null : presenterClasses.get(message.getCommand());
        }
        if (clazz == null) {
            return null;
        }
        try {
            Constructor constructor = clazz.getConstructor(Context.class, SystemMessageImpl.class,
                    BaseSysMsgItemPresenter.View.class);
            return (SysMsgItemPresenter) constructor.newInstance(context, message, view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
