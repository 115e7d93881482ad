/*
 * Binds a ConversationItem to a conversation-list row. bind sets the avatar directly and then
 * starts one Rx subscription per row part (send status, content, name, ads info, unread count,
 * pinned state, mute state, burn tip, chat level). Each subscription delivers to a small handler
 * class built with this holder. All of them go into one CompositeSubscription that bind and
 * recycle unsubscribe, so results for an earlier item stop arriving at a reused row. Several
 * streams subscribe on io and observe on main, while bindLogo applies no scheduler.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.draggabletip.DraggableTip;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.android.skin.inflater.SkinManager;
import com.nd.module_im.R;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.chatlist.P2PConversationItem;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.plugin.Shell2ByImlInterface;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 简单消息列表
 */
public class MessageItemViewHolder extends RecyclerView.ViewHolder implements MultiLanguageItemPresenter.View {
    protected ImageView avatarView;
    protected TextView timeView;
    protected TextView nameView;
    protected TextView messageView;
    protected TextView unreadCountView;
    protected ImageView unreadPointView;
    protected DraggableTip tipView;
    protected MultiLanguageItemPresenter presenter;
    FrameLayout unreadContainer;
    TextView unreadTipView;
    /**
     * Reset to false at each bind by bindSendStatus and exposed through isContentLoaded.
     */
    boolean contentLoaded;
    boolean muted;
    TextView subtitleView;
    ViewStub levelStub;
    ImageView chatLevelIcon;

    /**
     * A fresh composite is made per bind, because one that has been unsubscribed immediately
     * unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MessageItemViewHolder(View itemView) {
        super(itemView);
        initViews(itemView.getContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(Context context) {
        // Emotion data is initialised with the row's context once per holder.
        EmotionManager.getInstance().initData(context);
        avatarView = (ImageView) itemView.findViewById(R.id.imgLogo);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        messageView = (TextView) itemView.findViewById(R.id.tvMsg);
        unreadCountView = (TextView) itemView.findViewById(R.id.tvUnreadCount);
        unreadPointView = (ImageView) itemView.findViewById(R.id.iv_unread_point);
        unreadContainer = (FrameLayout) itemView.findViewById(R.id.fl_UnreadCount);
        unreadTipView = (TextView) itemView.findViewById(R.id.tv_unread_tip);

        // The presenter gets this holder as its view, so multilingual text arrives through
        // setRealContent.
        this.presenter = new MultiLanguageItemPresenter(this);
        chatLevelIcon = (ImageView) itemView.findViewById(R.id.chatLevelIcon);
    }

    /**
     * 通过数据更新列表项
     *
     * @param bean 列表项中所显示的数据
     */
    public void bind(@NonNull final ConversationItem bean) {
        // The avatar is bound synchronously, before the old subscriptions are dropped.
        bean.bindAvatar(avatarView);
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();

        bindSendStatus(bean);
        bindContent(bean);
        bindLogo(bean);
        bindTime(bean);
        bindUnreadCount(bean);
        bindMessage(bean);
        bindUnreadPoint(bean);
        bindTip(bean);

        // Click listeners are replaced on every bind so they act on the current bean rather than
        // one from an earlier bind.
        itemView.setOnClickListener(new MessageClickListener(this, bean));

        avatarView.setOnClickListener(new ItemClickListener(this, bean));
        itemView.setOnLongClickListener(new ItemLongClickListener(this, bean));

        bindChatLevel(bean);
    }

    private void bindChatLevel(@NonNull ConversationItem bean) {
        // Hidden first so a reused row never shows the previous item's level. It stays hidden for
        // non-P2P items or when the plugin provides no intimacy function.
        chatLevelIcon.setVisibility(View.GONE);

        if(bean instanceof P2PConversationItem){
            IChatIntimacyFunction chatIntimacyFunction = Shell2ByImlInterface.getChatIntimacyFunction();
            if(chatIntimacyFunction != null){
                Subscription chatLevelIconSubscription = chatIntimacyFunction.getChatLevelIcon(bean.getUri())
                        .compose(RxJavaUtils.applyDefaultSchedulers())
                        .subscribe(new DevelopingIconSubscriber(this));
                subscriptions.add(chatLevelIconSubscription);
            }
        }
    }

    private void bindTime(@NonNull final ConversationItem bean) {
        // delay holds each emission 100 ms before it is moved to the main thread for
        // ImageTitleSubscriber.
        Subscription subscription = bean.getAdsInfo().delay(100L,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ImageTitleSubscriber(this, bean));
        subscriptions.add(subscription);
    }

    private void bindTip(@NonNull final ConversationItem bean) {
        int textSize = (int) messageView.getTextSize();
        // The tip is hidden before the burn check runs, so a reused row starts without it.
        unreadTipView.setVisibility(View.GONE);
        Subscription subscription = bean.isBurnEnabled(itemView.getContext(), textSize)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new VisibilitySubscriber(this), new BurnTipErrorAction(this));
        subscriptions.add(subscription);
    }

    private void bindMessage(@NonNull final ConversationItem bean) {
        Subscription subscription = bean.isPinned()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new GroupVisibilitySubscriber(this), new UnreadPointErrorAction(this));
        subscriptions.add(subscription);
    }

    private void bindUnreadPoint(@NonNull final ConversationItem bean) {
        Subscription subscription = bean.isMuted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MutedStateAction(this), new MutedErrorAction(this));
        subscriptions.add(subscription);
    }

    private void bindLogo(@NonNull final ConversationItem bean) {
        // No scheduler is applied here, so the observable's own threading decides where
        // DisplayNameAction runs.
        Subscription subscription = bean.getDisplayNameObservable(itemView.getContext().getApplicationContext(), Math.round(nameView.getTextSize() * 1.0f))
                .subscribe(new DisplayNameAction(this), new DisplayNameErrorAction(this));
        subscriptions.add(subscription);
    }

    private void bindContent(@NonNull ConversationItem bean) {
        int textSize = (int) messageView.getTextSize();
        // SummaryFunc filters summaries before they reach SummaryAction; completion goes to
        // SummaryCompleteAction.
        Subscription subscription = bean.getItemSummary(itemView.getContext().getApplicationContext(), textSize)
                .filter(new SummaryFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SummaryAction(this), new SummaryErrorAction(this), new SummaryCompleteAction(this));
        subscriptions.add(subscription);
    }

    private void bindSendStatus(@NonNull ConversationItem bean) {
        contentLoaded = false;
        // No subscribeOn is set, so getLatestTime and LatestTimeFunc run on the observable's own
        // thread; only delivery to PinnedBackgroundAction moves to the main thread.
        Subscription subscription = bean.getLatestTime()
                .map(new LatestTimeFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PinnedBackgroundAction(this), new ReportErrorAction(this));
        subscriptions.add(subscription);
    }

    void applyBackground(@DrawableRes int id) {
        // The background goes through SkinManager as the "background" skin attribute, so it
        // follows the active skin.
        SkinManager.getInstance().applySkinAttr(itemView.getContext(), itemView, "background", id);
    }

    private void bindUnreadCount(@NonNull final ConversationItem bean) {
        // INVISIBLE keeps the badge's layout space while the count loads.
        unreadCountView.setVisibility(View.INVISIBLE);

        Subscription subscription = bean.getUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(new EmptyAction(this))
                .subscribe(new UnreadCountSubscriber(this, bean), new UnreadCountErrorAction(this));
        subscriptions.add(subscription);
    }

    /**
     * 设置该项存在多语言信息时的显示内容
     *
     * @param str 多语言的显示内容
     */
    @Override
    public void setRealContent(CharSequence str) {
        // Null or empty text is ignored, so the summary already shown stays.
        if (!TextUtils.isEmpty(str)) {
            messageView.setText(str);
        }
    }

    public boolean isContentLoaded() {
        return contentLoaded;
    }

    public void recycle() {
        if (tipView != null) {
            tipView.reset(false);
        }
        // After recycle the composite stays unsubscribed until the next bind replaces it.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
