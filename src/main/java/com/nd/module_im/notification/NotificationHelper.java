/*
 * Turns incoming and recalled IM messages into a single system notification. start builds one
 * RxJava pipeline per subscription. Unread received messages and recalled ones are merged, checked
 * for chat mode and debounced. They are then filtered on an IO thread, turned into a payload map
 * with an unread count, and shown or cancelled on the main thread. The enum singleton holds the
 * shared state: the latest received message, one notification id and the lazy manager and builder
 * holders.
 */
package com.nd.module_im.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.UserSettings;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public enum NotificationHelper {
    INSTANCE;
    /**
     * Set by ReceivedMessageAction to the latest unread received message.
     */
    ISDPMessage message;
    /**
     * Zero means unset; initNotificationId fills it from the package name. Every show and cancel
     * uses this one id, so each new notification replaces the previous one.
     */
    private int notificationId;
    /**
     * Pattern for setVibrate: no delay, then vibrate for 300 ms.
     */
    private long[] VIBRATION = new long[] {0, 300};
    private NotificationDelegate delegate;
    private LazyInitializer<NotificationManager> notificationManagerHolder;
    private LazyInitializer<NotificationCompat.Builder> notificationBuilderHolder;
    @Nullable
    private CompositeSubscription subscription;

    NotificationHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves the field set; start checks isUnsubscribed, so a later start builds a new pipeline.
     */
    public void stop() {
        // 方法调用之后， 会将提供给OnSubscribe的Subscriber取消订阅。以后不再接收任何数据放出
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void start(@NonNull Context context) {
        // 确保调用stop()之前，不会受到新的状态通知的影响
        if (subscription == null || subscription.isUnsubscribed()) {
            // 构造新的订阅容器，放置所有的订阅
            subscription = new CompositeSubscription();
        } else {
            // Already running: returning here keeps a single pipeline, so repeated start calls do
            // not duplicate notifications.
            return;
        }

        Context appCtx = context.getApplicationContext();
        // These must run before subscribing, because showNotification reads the id and both
        // holders.
        initNotificationId(appCtx);
        initNotificationManager(appCtx);
        initNotificationBuilder(appCtx);
        subscribeMessages(appCtx, subscription);
    }

    void subscribeMessages(@NonNull Context appCtx, CompositeSubscription subscription) {
        Action1<ArrayMap<String, Object>> showNotificationAction = new ShowNotificationAction(this, appCtx);
        Action1<Throwable> subscribeError = new SubscribeErrorAction(this, appCtx, subscription);

        // debounce emits only the last item after 1000 ms without a newer one, so a burst of
        // messages yields one notification. Errors go to SubscribeErrorAction, which resubscribes
        // into this same container.
        subscription.add(MessageDispatcher.instance
                .getMsgReceived()
                .filter(createUnreadFilter())
                .doOnNext(new ReceivedMessageAction(this))
                .mergeWith(MessageDispatcher.instance
                        .getMsgRecalled()
                        .doOnNext(new MessageAction(this))
                        .filter(new SameMessageFilter(this)))
                .filter(new ChatModeFilter(this))
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .filter(createNotSelfFilter())
                .filter(createNeedNotifyFilter())
                .filter(createConversationFilter())
                // NonNullFilter takes the NotificationSource made by the map, NoDisturbFilter the message: hence this order
                .filter(new NoDisturbFilter(this))
                .map(new MessageToNotification(this))
                .filter(new NonNullFilter(this))
                .flatMap(new NotificationSourceFunc(this, appCtx))
                .map(new UnreadCountFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showNotificationAction, subscribeError));
    }

    // 未读数为0时取消通知，否则显示通知
    void showNotification(@NonNull ArrayMap<String, Object> map, @NonNull Context appCtx) {
        // Keys come from the payload map: large_icon, unreadcount, intent, content, title and
        // is_vibrate.
        Bitmap largeIcon = (Bitmap) map.get("large_icon");

        try {
            // An unread count of 0 cancels the existing notification under the same id instead of
            // posting one.
            if ((int) map.get("unreadcount") == 0) {
                notificationManagerHolder.get().cancel(notificationId);
            } else {
                Intent i = (Intent) map.get("intent");
                // Needed because the activity is started from the application context rather than
                // from an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras with those of the newest intent.
                PendingIntent intent = PendingIntent.getActivity(appCtx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                // The builder is shared and changed in place, so each value set here overwrites
                // the one from the previous notification.
                NotificationCompat.Builder builder = notificationBuilderHolder.get()
                        .setLargeIcon(largeIcon)
                        .setContentText(Html.fromHtml(map.get("content").toString()))
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(intent)
                        .setContentTitle(((CharSequence) map.get("title")));

                if ((boolean) map.get("is_vibrate")) {
                    builder.setVibrate(VIBRATION);
                } else {
                    // Clearing is needed because the shared builder would otherwise keep an
                    // earlier vibration pattern.
                    builder.setVibrate(null);
                }

                Notification notification = builder.build();
                // applySound edits the built Notification directly, so it must run after build and
                // before notify.
                applySound(notification, appCtx);

                notificationManagerHolder.get().notify(notificationId, notification);
            }
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }

    final NotificationDelegate getDelegate() {
        if (delegate == null) {
            delegate = new DefaultNotificationFactory();
        }
        return delegate;
    }

    private void initNotificationBuilder(Context appCtx) {
        notificationBuilderHolder = new NotificationBuilderHolder(this, appCtx);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> createNeedNotifyFilter() {
        return new NeedNotifyFilter(this);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> createUnreadFilter() {
        return new UnreadFilter(this);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> createConversationFilter() {
        return new ConversationFilter(this);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> createNotSelfFilter() {
        return new NotSelfFilter(this);
    }

    private void initNotificationManager(Context appCtx) {
        notificationManagerHolder = new NotificationManagerHolder(this, appCtx);
    }

    private void initNotificationId(@NonNull Context appCtx) {
        if (notificationId == 0) {
            String pkgName = appCtx.getPackageName();
            int pkgHash = pkgName.hashCode();

            // hashCode can be negative, and Math.abs(Integer.MIN_VALUE) stays negative, so that
            // one value is kept as is. For example, a hash of -12345 gives id 12345.
            if (pkgHash != Integer.MIN_VALUE) {
                notificationId = Math.abs(pkgHash);
            } else {
                notificationId = Integer.MIN_VALUE;
            }
        }
    }

    private void applySound(Notification notification, @NonNull Context appCtx) {
        // 当前提醒模式为声音提醒时设置提示音
        int category = UserSettings.getInstance().getRemindMode();
        // Only the sound remind mode gets a sound; other modes leave the sound as built.
        boolean isSoundMode = category == UserSettings.REMIND_MODE_SOUND;

        if (isSoundMode) {
            // Points at the app's raw breeding resource through an android.resource URI.
            notification.sound = Uri.parse("android.resource://" + appCtx.getPackageName() + "/" + R.raw.breeding);
        }
    }

    /**
     * Cancels every notification of this app, not only notificationId, and does nothing before
     * start has created the manager holder.
     */
    public void cancelAll2() {
        try {
            if (notificationManagerHolder != null) {
                notificationManagerHolder.get().cancelAll();
            }
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }
}
