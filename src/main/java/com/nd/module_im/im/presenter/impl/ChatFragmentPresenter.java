/*
 * Presents one chat conversation's message list. It loads pages of messages from an IConversation
 * into mSdpMessages, keeps that list sorted, and tells the view's RecyclerView adapter which rows
 * changed; adapter positions are list index plus one, because row 0 is a loading indicator. New,
 * changed, deleted, sent and recalled messages reach doReceiveMessage and its helpers, either
 * directly or through two ReplaySubjects that deliver on the main thread, one of them after 300
 * ms. onViewAttached must run first, since nearly every method dereferences mView;
 * afterInitConversation then wires the observer, subscribers, adapter, bottom bar and first page
 * load, and onDestroy releases them. Activity results, forwarded arguments and multi-select
 * forwarding are all turned into messages and sent through sendMessage.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.collection.CollectionJsonParser;
import com.nd.module_im.im.collection.CollectionMessageParser;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.util.ChatForwardUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.burn.BurnModeHost;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.module_im.viewInterface.burn.BurnModeManagerImpl;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * ChatFragment Presenter实现类
 */
public abstract class ChatFragmentPresenter implements IChatFragmentPresenter {
    private static final String TAG = "ChatFragmentPresenter";

    /**
     * 当前界面view对象
     */
    protected IView mView;

    /**
     * 会话中聊天对象的ID
     */
    public String mContactId;

    /**
     * 聊天名称
     */
    public String toChatUsername;

    /**
     * 单项会话对象
     */
    @Nullable
    public IConversation mConversation;

    /**
     * sdp的消息列表
     */
    protected final List<ISDPMessage> mSdpMessages = initMessageList();

    /**
     * 需要更新消息体订阅实体
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 标志是否是搜索跳转进来的
     */
    protected boolean mNaviFromSearch = false;

    /**
     * 消息列表时间分割线的显示
     */
    private ArrayList<String> mTimeDividers = new ArrayList<>();

    /**
     * Read from the conversation in afterInitConversation before the first page loads and before
     * anything marks messages read; the view reads and overwrites it through
     * getUnreadMessageAmount and setUnreadMessageAmount.
     */
    protected int mUnreadMessageAmount;

    /**
     * Built anew in initSubscriber. Operations pushed here reach doSendMessage on the main thread
     * 300 ms later, unless specialProcess claims the message; as a ReplaySubject it keeps every
     * item it has received.
     */
    @NonNull
    ReplaySubject<MessageOperation> mPostDelayRefreshSubject;

    /**
     * Built anew in initSubscriber. Each operation pushed here is handed to doReceiveMessage on
     * the main thread as a one-item batch.
     */
    @NonNull
    ReplaySubject<MessageOperation> mRealTimePublishSubject;

    /**
     * Holds the running page load. doOnGetMoreScrollStateChanged starts a new load only once this
     * one has terminated, so page loads never overlap; it is first set by the load in
     * afterInitConversation, which must happen before any scroll callback reads it.
     */
    public Subscription mMoreMessageSubscribe;

    private Subscription mPostDelaySubscribe;
    private Subscription mRealTimeSubscribe;
    /**
     * Replaced by each getChatName lookup and cancelled in onFinished and in the next getChatName
     * call.
     */
    protected Subscription mGetNameSub;
    private Subscription mForwardMsgChooseSubscription;
    private Subscription mMultiForwardGetNameSubscription;
    /**
     * Set by sendMessages, which parses a forwarded message list in the background.
     */
    protected Subscription mForwardMsgs;
    /**
     * Each setAllMessageRead call cancels the previous one if it is still running before storing
     * the new one.
     */
    protected Subscription mSetMsgRead;
    /**
     * Each saveDraft call cancels the previous save if it is still running, so only the latest
     * draft's write is tracked.
     */
    protected Subscription mSaveDraftSub;

    /**
     * Emits the blink message whose effect should play, or null to clear the effect. Being a
     * PublishSubject, it gives observers only what is emitted after they subscribe; nothing is
     * replayed.
     */
    private PublishSubject<ISDPMessage> mEffectTextMessageSubject = PublishSubject.create();

    public ChatFragmentPresenter() {
        // Boolean.FALSE unboxes to false, so this branch never runs and constructing the presenter
        // prints nothing; the statement only names Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断message是不是撒花和炸弹消息，如果是增加自动播放标记
     */
    final void processEffectTextMessage(ISDPMessage isdpMessage) {
        // A blink message is tagged with the auto-play ext value before it is emitted, so the
        // effect plays by itself; any other message emits null, which tells observers to clear an
        // effect that is still showing.
        if (MessageUtils.isBlinkMessage(isdpMessage)) {
            isdpMessage.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "AutoPlay", false);
            mEffectTextMessageSubject.onNext(isdpMessage);
        } else {
            mEffectTextMessageSubject.onNext(null);
        }
    }

    /**
     * Added to mConversation in afterInitConversation and removed in onDestroy. It passes new and
     * deleted messages, with this chat's contact id and conversation, to the shared
     * ChatCallback.NewMessageCallback singleton and leaves dispatch to that callback.
     */
    private IConversationObserver observer = new IConversationObserver() {
        @Override
        public void newMessageReceived(List<? extends ISDPMessage> list) {
            ChatCallback.NewMessageCallback.getInstance().newMessageReceived(list, mContactId, mConversation);
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String fid) {
            ChatCallback.NewMessageCallback.getInstance().messageDeleted(message, mConversation);
        }
    };
    /**
     * Created in afterInitConversation; getEmotionType dereferences it, so it must not be called
     * before a conversation exists.
     */
    protected BurnModeManager mBurnModeManager;
    /**
     * Messages ticked in multi-select mode, supplied by the view through setMultiCheckList; it
     * stays null until then, and both notifyCheckList and the forward path read it.
     */
    protected List<ISDPMessage> mMultiCheckList;

    /**
     * 初始化消息列表
     */
    protected List<ISDPMessage> initMessageList() {
        // Runs from the mSdpMessages field initializer, so an override runs while this base class
        // is being built, before the subclass's own fields are initialized; an override must not
        // depend on them.
        return new ArrayList<ISDPMessage>();
    }

    @Override
    public void onViewAttached(IView view) {
        // Stores the view that almost every other method dereferences, so this must come before
        // them.
        this.mView = ParamUtils.checkNotNull(view, "mView == null.");
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onDestroy() {
        // Detaches this presenter from the conversation and the shared callback, then cancels each
        // subscription that was started; clear() cancels every member of the composite but leaves
        // it usable for later additions.
        if (mConversation != null) {
            mConversation.removeConversationObserver(observer);
        }
        ChatCallback.NewMessageCallback.getInstance().unregister(this);
        if (mPostDelaySubscribe != null) {
            mPostDelaySubscribe.unsubscribe();
        }
        if (mRealTimeSubscribe != null) {
            mRealTimeSubscribe.unsubscribe();
        }

        if (mMoreMessageSubscribe != null) {
            mMoreMessageSubscribe.unsubscribe();
        }
        if (mForwardMsgChooseSubscription != null) {
            mForwardMsgChooseSubscription.unsubscribe();
        }
        if (mMultiForwardGetNameSubscription != null && !mMultiForwardGetNameSubscription.isUnsubscribed()) {
            mMultiForwardGetNameSubscription.unsubscribe();
        }
        if (mForwardMsgs != null) {
            mForwardMsgs.unsubscribe();
        }
        if (mSetMsgRead != null) {
            mSetMsgRead.unsubscribe();
        }
        if (mSaveDraftSub != null) {
            mSaveDraftSub.unsubscribe();
        }

        mCompositeSubscription.clear();
    }

    @Override
    public void initArguments(Bundle arguments) {
        // The search timestamp is read with a default of 0L, so a missing key leaves
        // mNaviFromSearch false and any nonzero value sets it; getMoreMessagesObs and
        // computeBottomPositionFromSearch read the same key again later.
        mContactId = arguments.getString("contactId");
        toChatUsername = arguments.getString("name");
        long msgTime = arguments.getLong("PARAM_SEARCHED_MSG_TIME", 0L);
        mNaviFromSearch = (msgTime != 0);
    }

    /**
     * 设置会话免打扰状态
     */
    protected void setNoDisturbState(final String conversationId) {
        // An empty conversation id does nothing. The flag is read on an io thread and applied to
        // the bottom view on the main thread; the subscription sits in the composite, so onDestroy
        // cancels it if it is still running.
        if (!TextUtils.isEmpty(conversationId)) {
            mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    Boolean isNoDisturb = ConversationExpand.getInstance()
                            .getConversationNoDisturb(conversationId);
                    subscriber.onNext(isNoDisturb);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isNoDisturb) {
                    mView.getBottomView().showNodisturbView(isNoDisturb);
                }
            }));
        }
    }

    @Override
    public void afterInitConversation() {
        // Without a conversation the chat cannot work, so the host activity is told to end it; the
        // host must implement ChatFragment.ChatUIInterface, since it is cast to it here.
        if (mConversation == null) {
            // 未能生成新会话,弹Toast后退回到原陆界面
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
        } else {
            // The host activity must also implement BurnModeHost. The manager is created first
            // because the bottom menu, the burn mode check and the bottom view's init below all
            // use it.
            mBurnModeManager = new BurnModeManagerImpl(mContactId, (BurnModeHost) mView.getHostActivity());
            List<IBottomFunction> bottomMenus = getBottomMenusFactory().getMenus(mConversation);

            // 监听器处理消息更新等
            mConversation.addConversationObserver(observer);
            // The delivery subjects are built before the first page load starts.
            initSubscriber();
            ChatCallback.NewMessageCallback.getInstance().register(this);

            // Both the audio helper and the adapter are given mSdpMessages itself; every later
            // change to that list in this class is followed by an adapter notify call with the
            // index shifted by one.
            mView.initMultiAudioPlayerHelper(mSdpMessages);

            mView.initAdapter(mSdpMessages, mConversation);

            if (mBurnModeManager.isBurnMode()) {
                mView.getBottomView().enterBurnMode();
            }

            mView.getBottomView().init(mConversation, bottomMenus, mBurnModeManager);

            // Captured before the first page loads and before doReceiveMessage can mark messages
            // read.
            mUnreadMessageAmount = mConversation.getUnreadMessageAmount();

            // First load: there is no anchor message yet, and a chat opened from search loads from
            // the searched message's time instead of the newest page.
            getMoreMessage(mConversation, null, mNaviFromSearch);

            setNoDisturbState(mConversation.getConversationId());
        }
    }

    @Override
    public boolean specialProcess(ISDPMessage msg) {
        // Hook for subclasses: returning true drops the message from the delayed pipeline in
        // initSubscriber, so doSendMessage is not called for it; the base class keeps every
        // message.
        return false;
    }

    final void initSubscriber() {

        // Each pipeline is built only when absent or cancelled, so repeated calls never subscribe
        // twice; a rebuild creates a new subject, and the old subject's buffer no longer reaches
        // anyone.
        if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
            mPostDelayRefreshSubject = ReplaySubject.create();
            // delay runs on RxJava's computation scheduler, so specialProcess is called off the
            // main thread, and only doSendMessage is moved back onto it. An error ends the
            // pipeline; isUnsubscribed then reads true and the next initSubscriber call rebuilds
            // it.
            mPostDelaySubscribe = mPostDelayRefreshSubject.delay(300L, TimeUnit.MILLISECONDS)
                    .filter(new Func1<MessageOperation, Boolean>() {
                        @Override
                        public Boolean call(MessageOperation messageOperation) {
                            return !specialProcess(messageOperation.message);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(

                            new Action1<MessageOperation>() {
                                @Override
                                public void call(MessageOperation messageOperation) {
                                    doSendMessage(messageOperation.message);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            }
                    );
        }

        if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
            mRealTimePublishSubject = ReplaySubject.create();
            mRealTimeSubscribe = mRealTimePublishSubject
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(

                            new Action1<MessageOperation>() {
                                @Override
                                public void call(MessageOperation messageOperation) {
                                    // Wrapping the single operation lets real-time delivery share
                                    // the batch path, including the range insert, resort, scroll
                                    // and read handling.
                                    ArrayList<MessageOperation> list = new ArrayList<>();
                                    list.add(messageOperation);
                                    doReceiveMessage(list);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            }
                    );
        }
    }

    /**
     * 获取更多消息实体
     */
    private void getMoreMessage(final IConversation conversation, final ISDPMessage fromMsg, boolean isSearch) {
        // 要getMore前，先removeOnescrollListener，在afterGetMessage统一添加
        mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());

        // The scroll listener was removed above. On success afterGetMessage adds it back only when
        // a full page arrived; on error it is added back here, so scrolling to the top can retry
        // the load.
        mMoreMessageSubscribe = getMoreMessagesObs(conversation, fromMsg, isSearch)
                .compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> isdpMessages) {
                        afterGetMessage(conversation, isdpMessages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        afterGetMessages();
                    }
                });
    }

    @NonNull
    private Observable<List<ISDPMessage>> getMoreMessagesObs(IConversation conversation, ISDPMessage fromMsg, boolean isSearch) {
        // A search arrival loads the messages later than the searched time; otherwise a page of
        // messages before fromMsg is loaded.
        if (isSearch) {
            Long time = mView.getFragmentArguments().getLong("PARAM_SEARCHED_MSG_TIME", 0L);
            return getMessagesObservable(conversation, time);
        } else {
            return getMessagesObservable(conversation, fromMsg);
        }
    }

    @Override
    public void doReceiveMessage(final List<MessageOperation> operations) {
        // Decided from the list size before this batch is applied, so the popup choice does not
        // count the messages being added.
        boolean shouldShowMessagePop = mView.checkShowPopMessage(mSdpMessages.size());

        boolean shouldBlinkView = false;
        int addedCount = 0;
        // Status changes, deletes, sends and recalls go to their own handlers and skip the add
        // path; only the remaining operations can add rows.
        for (final MessageOperation operation : operations) {

            final ISDPMessage message = operation.message;

            if (null == message) {
                continue;
            }

            if (operation.operation == MsgOperType.status_change) {
                doStatusChanged(message);
                continue;
            } else if (operation.operation == MsgOperType.delete) {
                doDeleteMessage(message);
                notifyCheckList(message);
                continue;
            } else if (operation.operation == MsgOperType.send) {
                doSendMessage(message);
                continue;
            } else if (operation.operation == MsgOperType.recalled) {
                doRecallMessage(message);
                continue;
            }

            // Upload responses are never added to the list; they only show a toast, with the
            // generic sync-failure text for error code -1 and the response's own description for
            // any other code.
            if (message instanceof IControlMessage_UploadToServerResponse) {
                if (((IControlMessage_UploadToServerResponse) message).getErrorCode() == -1) {
                    Toast.makeText(mView.getHostActivity(), R.string.im_chat_toast_sync_failure, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String desc = ((IControlMessage_UploadToServerResponse) message).getErrorDesc();
                    Toast.makeText(mView.getHostActivity(), desc, Toast.LENGTH_SHORT).show();
                }

                continue;
            }

            final String replaceId = message.getReplaceId();

            // A message with a replace id first removes the listed message that has the same
            // replace id, along with its row, so it takes that message's place instead of
            // appearing twice.
            if (!TextUtils.isEmpty(replaceId)) {
                replaceMessage(replaceId);
            }

            if (!addMessage(message)) {
                // A message already in the list is skipped; the rest of the batch is handled.
                continue;
            }
            // Counted so a single range insert can cover the batch after the loop.
            addedCount++;

            mView.getMultiAudioPlayerHelper().appendMessage(message);
            // Set once per batch, so several shaking messages still shake the screen only once.
            if (!shouldBlinkView && MessageUtils.isShakingMessage(message)) {
                shouldBlinkView = true;
            }

            // The counter grows for each unread message, and for every added message once it is
            // already above zero, so a run of new messages keeps counting after the first unread
            // one.
            if (message.isRead() == false || mView.get_tv_new_message().getCount() != 0) {
                mView.get_tv_new_message().increaseCount();
            }

            mView.lift(message);
        }

        // Read after the loop, so any removals by replaceMessage are already reflected in the
        // size.
        int newSize = mSdpMessages.size();
        if (addedCount > 0) {
            // Adapter position 0 is the loading indicator, so list index i is adapter position i +
            // 1. For example, adding 2 messages to make 5 inserts 2 items starting at adapter
            // position 4.
            mView.getAdapter().notifyItemRangeInserted(newSize - addedCount + 1, addedCount);
        }

        // Added messages were appended at the end; sorting can move them, and the resort notifies
        // the rows that moved.
        resortSdpMsgsAndNotify();

        onMessagesChange(mConversation, mSdpMessages);

        if (shouldBlinkView) {
            Animation shake = AnimationUtils.loadAnimation(mView.getHostActivity(), R.anim.im_chat_shake);
            mView.getRootView().startAnimation(shake);
        }

        // Without the popup, the counter is hidden and the list scrolls to position size, the last
        // adapter row: with 5 messages the rows are 0 to 5 and the scroll goes to 5.
        if (shouldShowMessagePop) {
            mView.get_tv_new_message().setOnClickListener(mView.getOnTextClick());
            mView.get_tv_new_message().show();
        } else {
            mView.get_tv_new_message().setVisibility(View.GONE);
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }

        assert (mConversation != null);
        // Messages are marked read only while the chat is in the foreground.
        if (!mView.IsPause()) {
            setAllMessageRead();
        }
    }

    /**
     * Linear search for the first message with the given replace id; only that one is removed, its
     * adapter row is i + 1, and the index is returned, or -1 when none matches.
     */
    private int replaceMessage(String replaceId) {
        int position = -1;
        final int size = mSdpMessages.size();
        for (int i = 0; i < size; ++i) {
            ISDPMessage existMessage = mSdpMessages.get(i);
            if (replaceId.equals(existMessage.getReplaceId())) {
                mSdpMessages.remove(existMessage);
                mView.getAdapter().notifyItemRemoved(i + 1);
                position = i;
                break;
            }
        }
        return position;
    }

    private boolean addMessage(ISDPMessage msg) {
        // contains uses ISDPMessage.equals, so a message already in the list is refused with false
        // and nothing changes.
        if (mSdpMessages.contains(msg)) {
            return false;
        } else {
            final int count = mSdpMessages.size();

            // Scans from the newest end for the latest message carrying a time extra and uses its
            // time as the baseline for the new message. A value above 10000000000 keeps only its
            // upper 32 bits, the same part setTimeDivider turns into seconds: 1600000000 stored in
            // the upper bits reads back as 1600000000. Smaller values are used as they are.
            if (count != 0) {
                for (int i = count - 1; i > -1; --i) {
                    ISDPMessage currentMessage = mSdpMessages.get(i);
                    if (MessageUtils.hasExtraValue(currentMessage, "time")) {
                        long time = currentMessage.getTime();

                        if (time > 10000000000L) {
                            time >>= 32;
                        }

                        MessageUtils.normalizeMessageTime(msg, time);
                        break;
                    }
                }
            } else {
                // With an empty list the new message is normalized against a baseline of 0.
                MessageUtils.normalizeMessageTime(msg, 0L);
            }

            mSdpMessages.add(msg);
            return true;
        }
    }

    /**
     * resortSdpMsgsAndNotify & sort according to abs time
     */
    private void resortSdpMsgsAndNotify() {

        // Snapshots the order, sorts by the messages' natural order, then finds the first index
        // holding a different object and refreshes every row from there to the end. With 6
        // messages and the first change at index 2, rows 3 to 6 are notified, a count of 4. If
        // nothing moved, nothing is notified.
        final int count = mSdpMessages.size();
        ISDPMessage[] oldMessages = new ISDPMessage[count];
        for (int i = 0; i < count; i++) {
            oldMessages[i] = mSdpMessages.get(i);
        }

        Collections.sort(mSdpMessages);

        for (int i = 0; i < count; i++) {
            if (mSdpMessages.get(i) != oldMessages[i]) {
                int pos = i + 1;
                mView.getAdapter().notifyItemRangeChanged(pos, count - i);
                return;
            }
        }
    }

    /**
     * Hook for subclasses, called with the whole list after a received batch and after a loaded
     * page; the base class does nothing.
     */
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> messages) {

    }

    @Override
    public void doSendMessage(ISDPMessage message) {

        // The forbidden notice is shown only while the chat is in the foreground; the message is
        // still updated or added below.
        if (MessageStatus.SEND_FORBIDDEN.equals(message.getStatus()) && !mView.IsPause()) {
            showForbiddenString();
        }

        //更新或插入一条消息
        int posInList = mSdpMessages.indexOf(message);

        if (posInList > -1) {
            // A successful send replaces the stored object with the new one; any other status is
            // copied onto the stored object, which keeps its own extras.
            if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                mSdpMessages.set(posInList, message);
            } else {
                mSdpMessages.get(posInList).setStatus(message.getStatus());
            }
            //adapter指定位置前有一个loading指示器，故位置加1
            mView.getAdapter().notifyItemChanged(posInList + 1);
        } else {
            if (addMessage(message)) {
                //adapter头部有一个loading指示器，新消息位置即为size
                mView.getAdapter().notifyItemInserted(mSdpMessages.size());
            }
        }
        //设置消息中的时间展示value
        setTimeValue(mSdpMessages);
        resortSdpMsgsAndNotify();

        // Only a newly added message scrolls the list to the bottom; updates to existing messages
        // leave the scroll position alone.
        if (posInList < 0) {
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }

        if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
            mView.lift(message);
        }
    }

    /**
     * 需要子类根据业务需求实现
     */
    @Override
    public void showForbiddenString() {

    }

    final void doStatusChanged(ISDPMessage message) {

        // A message not in the list is ignored. The whole adapter is refreshed rather than one
        // row.
        int posInList = mSdpMessages.indexOf(message);
        if (posInList >= 0) {
            //message 更新的时候，把 extraValue 也更新了，如果之前的 extraValue 中有时间，则把更新前的时间赋到最新的 message
            ISDPMessage oldMessage = mSdpMessages.get(posInList);
            if (MessageUtils.hasExtraValue(oldMessage, "time")) {
                message.addExtValue("time", oldMessage.getExtraValue("time"), false);
            }

            mSdpMessages.set(posInList, message);
            mView.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void doDeleteMessage(ISDPMessage message) {

        // Clearing empties the list, the loading row and every ChatMessageHelper entry, then
        // refreshes the whole adapter.
        if (null == message) {//message为空表示清空聊天记录
            mSdpMessages.clear();
            mView.getAdapter().removeMoreProgressBar(true);
            ChatMessageHelper.clearAll();
            mView.getAdapter().notifyDataSetChanged();
        } else {

            //如果message具有时间分割线属性，就将时间分割属性的内容赋值到上一条没有时间分割线属性的message上,不能直接在message上将时间分割的属性删除
            updateTimeDividerOnDelete(message);

            // Both adjustments must run before the removal below, since each looks up the
            // message's index in mSdpMessages.
            updateTimeExtraValueOnDelete(message);

            int indexOf = mSdpMessages.indexOf(message);
            if (indexOf > -1) {
                // The row is removed, then the same position, now holding the following message,
                // is redrawn so any divider or time it inherited shows.
                mSdpMessages.remove(indexOf);
                mView.getAdapter().clearLongClickDialog(message);
                mView.getAdapter().notifyItemRemoved(indexOf + 1);
                mView.getAdapter().notifyItemChanged(indexOf + 1);
            }

            // Runs whether or not the message was found in the list.
            ChatMessageHelper.remove(message);
        }
    }

    /**
     * @param toDeleteMessage 如果时间分割属性需要移动到上一条message上
     */
    private void updateTimeDividerOnDelete(ISDPMessage toDeleteMessage) {
        // Only a message that has a divider and a predecessor passes it on; a message at index 0
        // or not in the list changes nothing. The predecessor gets a divider only if it lacks one,
        // computed from its own time rather than copied.
        if (MessageUtils.hasExtraValue(toDeleteMessage, "timeDivider")) {

            int currentMessagePosition = mSdpMessages.indexOf(toDeleteMessage);

            if (currentMessagePosition >= 1) {

                ISDPMessage preMessage = mSdpMessages.get(currentMessagePosition - 1);

                if (preMessage != null && !MessageUtils.hasExtraValue(preMessage, "timeDivider")) {
                    // calculate the day/week/month divider to show
                    long utcTimeInMs = preMessage.getTime() >> 32;
                    int[] timeDivider = TimeUtils.getTimeDivider(utcTimeInMs * 1000L, System.currentTimeMillis());
                    // Element 0 selects the string resource from TIME_DIVIDER_STRING_RES and
                    // element 1 is its format argument; a null result means no divider for that
                    // time.
                    if (timeDivider != null) {
                        String dividerValue = mView.getHostActivity().getString(
                                ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]], timeDivider[1]);
                        // add the display string as the extra string in Message
                        preMessage.addExtValue("timeDivider", dividerValue, false);
                    }
                }
            }
        }
    }

    /**
     * 删除当前消息时，需要将其时间赋值给下一条消息
     */
    private void updateTimeExtraValueOnDelete(ISDPMessage toDeleteMessage) {

        // When the deleted message carried a time extra and is not the last one, a following
        // message without one is normalized against a baseline of 0 so it shows its own time.
        if (toDeleteMessage != null &&
                !mSdpMessages.isEmpty() &&
                MessageUtils.hasExtraValue(toDeleteMessage, "time")) {

            int currentMessagePosition = mSdpMessages.indexOf(toDeleteMessage);
            if (currentMessagePosition != mSdpMessages.size() - 1) {
                ISDPMessage nextMessage = mSdpMessages.get(currentMessagePosition + 1);
                if (!MessageUtils.hasExtraValue(nextMessage, "time")) {
                    MessageUtils.normalizeMessageTime(nextMessage, 0L);
                }
            }

        }
    }

    protected void notifyCheckList(ISDPMessage iSdpMessage) {
        // Drops the deleted message from the multi-select list; when that empties the selection,
        // the action button is disabled. A null or already empty list is left alone.
        if (mMultiCheckList != null && !mMultiCheckList.isEmpty()) {
            if (mMultiCheckList.contains(iSdpMessage)) {
                mMultiCheckList.remove(iSdpMessage);
            }

            if (mMultiCheckList.isEmpty()) {
                mView.setBtnUnEnable();
            }
        }
    }

    @Override
    public void doRecallMessage(ISDPMessage message) {
        // The recall processor is told to finish whether or not the message is marked recalled;
        // only a recalled message changes the list.
        MessageRecallProcessor.INSTANCE.finishRecall(mView.getHostActivity(), message);
        if (MessageUtils.isRecalled(message)) {
            ChatMessageHelper.remove(message);
            int posInList = mSdpMessages.indexOf(message);
            if (posInList > -1) {
                // Both the stored and the incoming message must implement IRecallMessage, since
                // both are cast to it; only the flag is copied onto the stored object, and its row
                // is redrawn.
                IRecallMessage oldMessage = (IRecallMessage) mSdpMessages.get(posInList);
                oldMessage.setRecallFlag(((IRecallMessage) message).getRecallFlag());

                mView.getAdapter().clearLongClickDialog(message);

                mView.getAdapter().notifyItemChanged(posInList + 1);
            }

            // A nonempty recall extra is put back into the input box.
            String txtMsg = message.getExtraValue("recall");
            if (!TextUtils.isEmpty(txtMsg)) {
                mView.setEditValue(txtMsg);
            }

        }
    }

    @NonNull
    private Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, long searchMsgTime) {
        // Loads the messages later than the searched time, sorts them, then sets dividers before
        // time values; the page loader below sets them in the other order.
        return conversation.getLaterMessages(searchMsgTime, -1)
                .map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<ISDPMessage> isdpMessages) {
                        Collections.sort(isdpMessages);
                        setTimeDivider(isdpMessages);
                        return isdpMessages;
                    }
                }).map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<ISDPMessage> isdpMessages) {
                        setTimeValue(isdpMessages);
                        return isdpMessages;
                    }
                });
    }

    /**
     * 加载更多消息
     */
    @NonNull
    @Override
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, final ISDPMessage fromMsg) {
        // The page is read synchronously when subscribed, on whatever scheduler the caller
        // applies. Its size limit, IMGlobalVariable.CHAT_PAGE, is what appendMessages compares
        // against to decide whether more pages may exist.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                List<ISDPMessage> messages = conversation.getMessagesBefore(fromMsg, IMGlobalVariable.CHAT_PAGE);
                Collections.sort(messages);
                setTimeValue(messages);
                setTimeDivider(messages);
                subscriber.onNext(messages);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 设置消息中的时间展示值
     */
    public void setTimeValue(List<ISDPMessage> messages) {
        // Walks the list in order, passing each normalized time on as the next message's baseline;
        // stream and system messages are skipped and leave the baseline unchanged. The first
        // baseline is 0.
        long preMsgTime = 0;
        for (ISDPMessage msg : messages) {
            if (MessageUtils.isStreamOrSystemMessage(msg)) {
                continue;
            }
            preMsgTime = MessageUtils.normalizeMessageTime(msg, preMsgTime);
        }

    }

    /**
     * 时间的分隔条展示位，对时间、天、周、月进行分割
     *
     */
    protected void setTimeDivider(List<ISDPMessage> messages) {

        // Walks from the end of the list backwards, first removing each message's old divider.
        // mTimeDividers lives as long as the presenter, so a key such as type 1 with value 3,
        // stored as "1-3", labels only the first message met with it across every list passed in;
        // later messages in the same bucket, and later pages, get no divider for it.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ISDPMessage message = messages.get(i);

            message.removeExtraValue("timeDivider", false);

            // calculate the day/week/month divider to show
            long utcTimeInMs = message.getTime() >> 32;
            int[] timeDivider = TimeUtils.getTimeDivider(utcTimeInMs * 1000L, System.currentTimeMillis());
            if (timeDivider != null) {
                // determine whether the current divider with number and unit appeared before
                String dividerKey = timeDivider[0] + "-" + timeDivider[1];
                if (!mTimeDividers.contains(dividerKey)) {
                    mTimeDividers.add(dividerKey);

                    String dividerValue = mView.getHostActivity().getString(
                            ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]], timeDivider[1]);
                    // add the display string as the extra string in Message
                    message.addExtValue("timeDivider", dividerValue, false);
                }
            }
        }
    }

    /**
     * 初次进入加载消息
     */
    private void firstEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> messages) {
        // Forwarded content in the fragment arguments is sent once, at the first page load.
        disposeRepost();
        boolean isEmpty = ParamUtils.isListEmpty(messages);
        if (!isEmpty) {
            mView.liftWhenIn(messages);
            appendMessages(conversation, messages);
            doScrollAction(messages);
        } else {
            // No messages: further page loads are stopped and the loading row is removed.
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
        afterGetMessages();
        // The tip check is skipped when the chat was opened from search.
        if (!mNaviFromSearch) {
            mView.doCheckTip();
        }
    }

    protected void doScrollAction(List<ISDPMessage> messages) {
        int position = computeBottomPosition(messages);
        mView.getRvMessages().scrollToPosition(position);
    }

    @DebugLog
    private int computeBottomPosition(List<ISDPMessage> messages) {
        // Outside search, the target is the first visible row plus the page size plus one: with
        // row 0 visible and 20 messages loaded it is 21, keeping the previously shown content in
        // view after the prepend.
        return mNaviFromSearch ? computeBottomPositionFromSearch(messages) :
                mView.getLayoutManager().findFirstVisibleItemPosition() + messages.size() + 1;
    }

    private int computeBottomPositionFromSearch(List<ISDPMessage> messages) {
        // Starts at 1 for the loading row and counts the messages before the first one whose time
        // equals the searched time: a match at index 3 gives 4, and no match gives size plus one.
        Long time = mView.getFragmentArguments().getLong("PARAM_SEARCHED_MSG_TIME", 0L);
        int size = ParamUtils.isListEmpty(messages) ? 0 : messages.size();
        int bottomPosition = 1;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ISDPMessage m = messages.get(i);
                if (m.getTime() == time) {
                    break;
                }

                bottomPosition++;
            }
        }
        return bottomPosition;
    }

    private void appendMessages(IConversation conversation,
                                List<ISDPMessage> messages) {
        //倒序插入
        for (int i = messages.size() - 1; i >= 0; i--) {
            ISDPMessage message = messages.get(i);
            if (!mSdpMessages.contains(message)) {
                mSdpMessages.add(0, message);
                mView.getMultiAudioPlayerHelper().prependMessage(message);
            }
        }

        onMessagesChange(conversation, mSdpMessages);

        mView.getAdapter().notifyDataSetChanged();
        // A full page may mean older messages remain, so the load-more listener stays; a shorter
        // page means the start was reached, so the listener and loading row are removed.
        if (messages.size() >= IMGlobalVariable.CHAT_PAGE) {
            mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
        } else {// 如果小于IMGlobalVariable.CHAT_PAGE则不需要往上拉了
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }

    }

    /**
     * 再次进入后加载消息
     */
    private void reEnterAfterGetMessage(IConversation conversation,
                                        List<ISDPMessage> messages) {
        // Same as the first-entry path but without sending forwarded content or checking the tip.
        boolean isEmpty = ParamUtils.isListEmpty(messages);
        if (!isEmpty) {
            appendMessages(conversation, messages);
            doScrollAction(messages);
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
    }

    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> messages) {
        // The choice depends on whether the list is empty, so after a clear the next load counts
        // as a first entry again; disposeRepost removes the keys it reads, so forwarded content is
        // not sent twice.
        if (mSdpMessages.isEmpty()) {
            firstEnterAfterGetMessage(conversation, messages);
        } else {
            reEnterAfterGetMessage(conversation, messages);
        }
    }

    /**
     * 处理通过参数转发进来的消息
     */
    private void disposeRepost() {

        // Each key is removed from the arguments once read, so the same forwarded content is not
        // sent again when this runs later.
        Bundle arguments = mView.getFragmentArguments();

        if (arguments == null) {
            return;
        }

        String originalMessage = null, dataType = null;

        if (arguments.containsKey("repost_data")) {
            originalMessage = arguments.getString("repost_data");
            arguments.remove("repost_data");
        }

        if (arguments.containsKey("repost_content_type")) {
            dataType = arguments.getString("repost_content_type");
            arguments.remove("repost_content_type");
        }

        // A merged message arrives already built and is sent as it is; repost_type is removed too,
        // and the other repost types are skipped.
        if (arguments.containsKey("multi_msg")) {
            //合并转发单条消息时，消息已封装，可直接发送
            ISDPMessage message = (ISDPMessage) arguments.getSerializable("multi_msg");
            arguments.remove("multi_msg");
            arguments.remove("repost_type");
            sendMessage(message);
        } else {
            if (!TextUtils.isEmpty(originalMessage) && !TextUtils.isEmpty(dataType)) {

                int repostType = arguments.getInt("repost_type", 0);
                arguments.remove("repost_type");
                // Type 0 parses the string and ends the chat with an error toast on failure; type
                // 1 builds an audio, image or file message from the content type; type 2 parses
                // and silently drops a failure; type 3 parses a list in the background. Other
                // values send nothing.
                switch (repostType) {
                    case 0:
                        ISDPMessage isdpMessage = MessageFactory.parseFromString(originalMessage);
                        if (isdpMessage == null) {
                            ToastUtils.display(mView.getHostActivity(), "forward message error:" + originalMessage);
                            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                        } else {
                            sendMessage(isdpMessage);
                        }
                        break;
                    case 1:
                        doSendMessageFromOtherModule(dataType, originalMessage);
                        break;
                    case 2:
                        ISDPMessage isdpMessage1 = MessageFactory.parseFromString(originalMessage);
                        if (isdpMessage1 != null) {
                            sendMessage(isdpMessage1);
                        }
                        break;
                    case 3:
                        sendMessages(originalMessage);
                        break;
                }
            }
            //合并转发消息列表时，需要先解析后才能发送
            if (arguments.containsKey("repost_datas")) {
                try {
                    List<String> multiMessages = arguments.getStringArrayList("repost_datas");
                    if (multiMessages == null || multiMessages.isEmpty()) {
                        return;
                    }

                    for (String jsonMessage : multiMessages) {
                        sendMessage(MessageFactory.parseFromString(jsonMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arguments.remove("repost_datas");
            }
        }
    }

    private void sendMessages(final String jsonMessages) {
        // Parsing runs on an io thread and each message is sent on the main thread; a parse
        // failure goes to onError, where it is only printed.
        mForwardMsgs = Observable.create(new Observable.OnSubscribe<List<? extends ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<? extends ISDPMessage>> subscriber) {
                try {
                    subscriber.onStart();
                    List<? extends ISDPMessage> messages = MessageFactory.parseFromStrings(jsonMessages);
                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                } catch (IMException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<? extends ISDPMessage>>() {
            @Override
            public void call(List<? extends ISDPMessage> messages) {
                if (null == messages || messages.isEmpty()) {
                    return;
                }
                for (ISDPMessage message : messages) {
                    sendMessage(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 发送消息，过长的文本消息会拆分成多条发送
     *
     */
    @Override
    public void sendMessage(ISDPMessage message) {
        // Nothing is sent without a message or a conversation. MessageUtils splits the message at
        // a limit of 1000, and each part is sent in order.
        if (null == message || null == mConversation) {
            return;
        }

        List<ISDPMessage> messages = MessageUtils.splitTextMessage(message, 1000);

        for (ISDPMessage isdpMessage : messages) {
            mConversation.sendMessage(isdpMessage);
        }
    }

    @Override
    public void checkConversation() {
        // A missing conversation ends the chat through the host activity.
        if (null == mConversation) {
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
        }
    }

    @Override
    public void doOnTopMenuItemClicked(IChatTopMenu topMenu) {
        topMenu.onClick(mView.getHostActivity(), mConversation);
    }

    @Override
    public void getChatName() {
        // A name given in the arguments wins; otherwise, with a contact id, the display name is
        // looked up, cancelling any earlier lookup so an older result cannot overwrite a newer
        // one.
        if (!TextUtils.isEmpty(toChatUsername)) {
            mView.getTvTitle().setText(getChatNameString());
        } else if (TextUtils.isEmpty(mContactId)) {
            return;
        } else {
            if (mGetNameSub != null) {
                mGetNameSub.unsubscribe();
            }
            mGetNameSub = ContactCacheManagerProxy.getInstance().getDisplayName(getContactCacheType(), mContactId)
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence userName) {
                            mView.getTvTitle().setText(userName);
                        }
                    });
        }

    }

    /** A group's name may have changed (by its id): when it is this chat's, the title shows the group's current name in
     *  place of the one the chat was opened with. */
    protected void getNameFromServer(String contactId) {
        // contactId must be a numeric group id here, since it goes through Long.parseLong, which
        // throws on anything else.
        if (contactId.equals(mContactId)) {
            toChatUsername = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(contactId)).getGroupName();
            getChatName();
        }
    }

    @Override
    public CharSequence getChatNameString() {
        // Falls back to the contact id when no name is known.
        return TextUtils.isEmpty(toChatUsername) ? mContactId : toChatUsername;
    }

    @Override
    public void onFinished() {
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }
    }

    @Override
    public List<ISDPMessage> getSdpMessages() {
        // Returns the list itself, not a copy, so callers see and share every change.
        return mSdpMessages;
    }

    @Override
    public List<ISDPMessage> getMultiCheckList() {
        return mMultiCheckList;
    }

    @Override
    public void setMultiCheckList(List<ISDPMessage> multiCheckList) {
        this.mMultiCheckList = multiCheckList;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public void doSendLocalFile(Intent data) {

        // Each entry of the paths extra is handled on its own: an empty entry, a path the
        // isValidUploadPath hook refuses, or a missing file is skipped, and a missing file also
        // shows a toast.
        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }

        if (mConversation == null) {
            Logger.w(ChatFragment.class, "onActivityResult mConversation is null");
            return;
        }

        List<String> filePathArray = data.getStringArrayListExtra("paths");
        if (filePathArray == null || filePathArray.size() == 0) {
            return;
        }

        for (String filePath : filePathArray) {

            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            File file = new File(filePath);

            if (!isValidUploadPath(filePath)) {
                continue;
            }

            if (!file.exists()) {
                ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_not_exist);
                continue;
            }
            // With inJustDecodeBounds only the bounds are read, and BitmapFactory reports -1 for a
            // width or height it cannot decode; such a file is sent as a plain file message, while
            // a decodable image goes through sendSelectedPictures with the original-image flag
            // set.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opt);
            if (opt.outWidth == -1 || opt.outHeight == -1) {
                try {
                    sendMessage(MessageFactory.createFileMessage(file.getAbsolutePath()).create());
                } catch (IMException e) {
                    e.printStackTrace();
                }
                continue;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(filePath);
            sendSelectedPictures(list, true);
        }
    }

    @Override
    public boolean isValidUploadPath(String filePath) {
        // Hook for subclasses to refuse paths; the base class accepts every path.
        return true;
    }

    private void doSendMessageFromOtherModule(final String dataType, final String originalMessage) {
        // Only audio, image and file content types build a message; any other type sends nothing.
        if (TextUtils.isEmpty(dataType) || TextUtils.isEmpty(originalMessage)) {
            return;
        }

        try {
            ISDPMessage message;

            if (dataType.equals(ChatFragment.REPOST_CONTENT_TYPE_AUDIO)) {
                message = MessageFactory.createAudioMessage(originalMessage).create();
            } else if (dataType.equals(ChatFragment.REPOST_CONTENT_TYPE_IMAGE)) {
                message = MessageFactory.createPictureMessage(originalMessage).create();
            } else if (dataType.equals(ChatFragment.REPOST_CONTENT_TYPE_FILE)) {
                message = MessageFactory.createFileMessage(originalMessage).create();
            } else {
                return;
            }

            sendMessage(message);
        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterGetMessages() {

    }

    @Override
    public void sendSelectedPictures(ArrayList<String> files, final boolean sendOriginalImg) {
        if (files == null || files.isEmpty()) {
            return;
        }

        final Context context = mView.getHostActivity().getApplicationContext();
        final ContentResolver contentResolver = context.getContentResolver();

        // Each path is emitted and mapped in order on an io thread. A missing file or a failed
        // build becomes null, which sendMessage ignores; a path found in the video store becomes a
        // video message with a mini thumbnail, and anything else a picture message.
        Observable.from(files)
                .map(new Func1<String, ISDPMessage>() {
                    @Override
                    public ISDPMessage call(final String path) {
                        File file = new File(path);
                        if (!file.exists()) {
                            return null;
                        }
                        boolean isVideo = isVideo(contentResolver, path) > 0;
                        try {
                            if (isVideo) {
                                return MessageFactory.createVideoMessage(file.getAbsolutePath())
                                        .thumbnailData(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND))
                                        .create();
                            }
                            return MessageFactory.createPictureMessage(file.getAbsolutePath(), sendOriginalImg).create();
                        } catch (IMException e) {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ISDPMessage>() {
                    @Override
                    public void call(final ISDPMessage isdpMessage) {
                        sendMessage(isdpMessage);
                    }
                }
        );
    }

    @Override
    public void onSmallVideoResult(Intent data) {
        final VideoInfo videoInfo;
        // Without data or video info nothing happens. The user confirms after seeing the video's
        // size, and only then is the message built and sent, with the cover file as its thumbnail.
        if (data != null) {
            videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
            if (videoInfo != null) {
                String sizeMessage = Util.getSize(videoInfo.getVideoSize());
                new MaterialDialog.Builder(mView.getHostActivity())
                        .title(R.string.im_chat_hint)
                        .content(mView.getHostActivity().getString(R.string.im_chat_video_size_confirm_to_send, sizeMessage))
                        .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();

                                try {
                                    ISDPMessage message = MessageFactory
                                            .createNAVideoMessage(videoInfo.getFullFileName()).thumbnail(videoInfo.getCoverFullFileName())
                                            .create();
                                    sendMessage(message);
                                } catch (IMException e) {
                                    e.printStackTrace();
                                }


                            }
                        }).show();

            }
        }
    }

    @Override
    public void onNetDiskResult(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }

        // send_list holds maps; entries that are not HashMaps, or whose md5 is empty, are skipped.
        // file_size must be a Long, and a missing local_file gives an empty path; a build failure
        // shows its message in a toast and the next entry continues.
        Serializable sendList = data.getSerializableExtra("send_list");
        ArrayList<Object> localFileInfoList = (ArrayList<Object>) sendList;
        for (Object obj : localFileInfoList) {
            if (obj instanceof HashMap<?, ?>) {
                HashMap<String, Object> fileInfoMap = (HashMap<String, Object>) obj;
                MessageFileInfo fileInfo = new MessageFileInfo();
                fileInfo.md5 = (String) fileInfoMap.get("md5");
                if (TextUtils.isEmpty(fileInfo.md5)) {
                    continue;
                }
                fileInfo.name = (String) fileInfoMap.get("file_name");
                fileInfo.size = (Long) fileInfoMap.get("file_size");
                File localFile = (File) fileInfoMap.get("local_file");
                fileInfo.path = localFile == null ? "" : localFile.getAbsolutePath();
                try {
                    sendMessage(MessageFactory.createFileMessageByMd5(fileInfo).create());
                } catch (IMException e) {
                    e.printStackTrace();
                    ToastUtils.display(mView.getHostActivity(), e.getMessage());
                }
            }
        }
    }

    @Override
    public void onHandWriteResult(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult data is null");
            return;
        }

        // The result's uri path is sent as a picture with the original-image flag set; a missing
        // uri or empty path only logs a warning.
        Uri uri = data.getData();
        if (uri == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult uri is null");
            return;
        }

        String url = uri.getPath();
        //Param check
        if (TextUtils.isEmpty(url)) {
            Logger.w(ChatFragment.class, "onHandWriteResult path is null");
            return;
        }

        try {
            sendMessage(MessageFactory.createPictureMessage(url, true).create());
        } catch (IMException e) {
            e.printStackTrace();
            ToastUtils.display(mView.getHostActivity(), "onHandWriteResult:" + e.getMessage());
        }
    }

    @Override
    public void onCollectionResult(Intent data) {

        // A map with a message key holds a merged-forward JSON array and is parsed by
        // getMsgFromCollection; any other map goes to CollectionMessageParser. A null result sends
        // nothing.
        if (data == null || !data.hasExtra("selected_collection")) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }
        Serializable obj = data.getSerializableExtra("selected_collection");
        Map<String, Object> collectionMap = (Map<String, Object>) obj;
        ISDPMessage isdpMessage = null;
        if (collectionMap.containsKey("message")) {
            isdpMessage = getMsgFromCollection(collectionMap);
        } else {
            isdpMessage = CollectionMessageParser.INSTANCE.parse(collectionMap);
        }

        if (isdpMessage != null) {
            sendMessage(isdpMessage);
        }
    }

    @Override
    public void doOnGetMoreScrollStateChanged(int newState) {
        // A new page loads only when the loading row, position 0, is visible, scrolling has
        // stopped, a conversation and at least one message exist and the previous load has ended;
        // the oldest listed message is the anchor.
        if (mView.getLayoutManager().findFirstVisibleItemPosition() == 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && mConversation != null && !mSdpMessages.isEmpty() && mMoreMessageSubscribe.isUnsubscribed()) {
            getMoreMessage(mConversation, mSdpMessages.get(0), false);
        }
    }

    /**
     * 多选信息转发
     */
    @Override
    public void doOnMultiForwardClicked() {
        // buildForwardPair returns null when the selection cannot be forwarded; otherwise its
        // first part is the list to forward, and of its second part the first value picks a
        // warning tip (0 means none) and the second goes into the merged title.
        if (mConversation == null) {
            return;
        }

        final Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> forwardPair = ChatForwardUtils.buildForwardPair(
                mSdpMessages, mMultiCheckList);
        if (forwardPair == null) {
            Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        ArrayList<ForwardMessage> toForwardMessages = forwardPair.first;
        if (toForwardMessages == null) {
            return;
        } else if (toForwardMessages.size() == 1) {
            ForwardMessage forwardMessage = toForwardMessages.get(0);
            final ISDPMessage message = forwardMessage.getMessage();
            if (ChatForwardUtils.isNotForwardable(message)) {
                Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward,
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), message,
                        -1, 25);
            }
        } else {
            //合并转发
            final ArrayList<ForwardMessage> mergeList = toForwardMessages;
            mMultiForwardGetNameSubscription = ContactCacheManagerProxy.getInstance()
                    .getDisplayName(getContactCacheType(), mContactId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence displayName) {
                            displayConfirmDlg(forwardPair, mergeList, displayName);
                        }
                    });
        }
    }

    final void displayConfirmDlg(Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> forwardPair,
                                 final ArrayList<ForwardMessage> mergeList, CharSequence displayName) {
        // A nonzero tip code shows a warning dialog first, and only confirming it goes on to the
        // merge; with 0 the merge starts at once.
        final String defaultTitle = ChatForwardUtils.buildForwardTitle(mView.getHostActivity(), displayName.toString(), forwardPair.second.second, mConversation);
        if (forwardPair.second.first != 0) {
            new MaterialDialog.Builder(mView.getHostActivity())
                    .title(R.string.im_chat_prompt)
                    .content(ChatForwardUtils.getForwardTipRes(forwardPair.second.first))
                    .negativeText(R.string.im_chat_cancel)
                    .negativeColorRes(R.color.gray)
                    .positiveText(R.string.im_chat_ok)
                    .positiveColorRes(R.color.im_chat_light_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            multiForwardMessageChoose(mergeList, defaultTitle);
                        }
                    })
                    .build()
                    .show();
        } else {
            multiForwardMessageChoose(mergeList, defaultTitle);
        }
    }

    @Override
    public int getEmotionType() {
        // Depends on mBurnModeManager, so it may only be called after afterInitConversation has
        // created it.
        return mBurnModeManager.isBurnMode() ? 6 : 14;
    }

    @Override
    public int getUnreadMessageAmount() {
        return mUnreadMessageAmount;
    }

    @Override
    public void setUnreadMessageAmount(int count) {
        this.mUnreadMessageAmount = count;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    /**
     * 查询本地视频库，返回视频id，不是视频时返回0
     */
    final long isVideo(ContentResolver contentResolver, String path) {
        // Asks the external video store for a row whose DATA column matches the path and returns
        // the first row's id, or 0 when there is none; the cursor is closed in the finally block
        // on every path.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media._ID};
        Cursor cursor = contentResolver.query(uri, projection, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{
                path}, null);
        try {
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                return id;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 解析合并转发消息
     */
    private ISDPMessage getMsgFromCollection(Map<String, Object> collectionMap) {
        // Parses the message value as a JSON array and hands its first object to
        // CollectionJsonParser; an empty value, a parse failure, an empty array or a missing
        // object each logs a warning and returns null.
        ISDPMessage isdpMessage = null;
        String message = (String) collectionMap.get("message");
        if (TextUtils.isEmpty(message)) {
            Logger.w("ChatFragment", " message is empty");
        } else {
            Logger.d("ChatFragment", " message = " + message);
            JSONArray array = null;
            try {
                array = new JSONArray(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (array == null || array.length() == 0) {
                Logger.w("ChatFragment", " message can not to json array:" + message);
            } else {
                JSONObject object = null;
                try {
                    object = array.getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    isdpMessage = CollectionJsonParser.INSTANCE.parse(object);
                } else {
                    Logger.w("ChatFragment", "object is null! " + message);
                }
            }
        }
        return isdpMessage;
    }

    final void multiForwardMessageChoose(final ArrayList<ForwardMessage> forwardMessages, final String title) {
        // 合并转发
        ISDPMessage firstMessage = null;
        // Finds the first and the last entries that hold a message. When they are the same object,
        // only one message is present, as in [null, m, null], and it is forwarded directly instead
        // of being merged.
        int firstIndex = 0;
        while (firstIndex < forwardMessages.size()) {
            firstMessage = forwardMessages.get(firstIndex).getMessage();
            if (firstMessage != null) {
                break;
            }

            ++firstIndex;
        }
        ISDPMessage lastMessage = null;
        int lastIndex = forwardMessages.size() - 1;
        while (lastIndex >= 0) {
            lastMessage = forwardMessages.get(lastIndex).getMessage();
            if (lastMessage != null) {
                break;
            }

            --lastIndex;
        }
        if (firstMessage == lastMessage && firstMessage != null) {
            if (ChatForwardUtils.isNotForwardable(firstMessage)) {
                Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward,
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), firstMessage,
                        -1, 25);
            }
        } else {
            // Otherwise a summary is built in the background, only its first emission is used, and
            // the merged message, titled with the given title and that summary, is handed to the
            // contact picker on the main thread; a build failure is only printed.
            mForwardMsgChooseSubscription = ChatForwardUtils
                    .buildSummary(mView.getHostActivity(), 20, forwardMessages)
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CharSequence>() {
                                @Override
                                public void call(CharSequence summary) {
                                    String s = summary.toString();
                                    String mergeMsgJsonString = ChatForwardUtils
                                            .buildMergeMessage(s, forwardMessages);

                                    try {
                                        final ISDPMessage message = MessageFactory.createMergeMessage(mergeMsgJsonString)
                                                .title(title, s).create();

                                        SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(),
                                                message,
                                                -1,
                                                25);
                                    } catch (IMException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        // Exposed as a plain Observable, so callers can subscribe but cannot emit.
        return mEffectTextMessageSubject.asObservable();
    }

    /**
     * 更新撒花炸弹状态
     */
    @Override
    public void updateEffectText(ISDPMessage isdpMessage) {
        // Only a blink message is emitted; any other message leaves the current effect alone,
        // unlike processEffectTextMessage, which emits null to clear it.
        boolean blinkMessage = MessageUtils.isBlinkMessage(isdpMessage);
        if (blinkMessage) {
            mEffectTextMessageSubject.onNext(isdpMessage);
        }
    }

    /**
     * 清除特效
     */
    @Override
    public void clearEffectText() {
        mEffectTextMessageSubject.onNext(null);
    }

    /**
     * 设置会话本地已读
     */
    @Override
    public void setAllMessageRead() {
        // The conversation is marked read on an io thread; there is no observeOn, so the
        // notification bar update also runs on that thread. Without a conversation nothing
        // happens.
        if (mConversation != null) {
            if (null != mSetMsgRead && !mSetMsgRead.isUnsubscribed()) {
                mSetMsgRead.unsubscribe();
            }
            mSetMsgRead = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    mConversation.setAllMessagesAsRead();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    NotificationBarManager.updateNotificationBar();
                }
            });
        }
    }

    /**
     * 存储草稿
     *
     * @param draft 草稿内容
     */
    @Override
    public void saveDraft(final String draft) {
        // The draft is saved on an io thread, after cancelling the previous save if it is still
        // running; without a conversation nothing is saved.
        if (mConversation != null) {
            if (null != mSaveDraftSub && !mSaveDraftSub.isUnsubscribed()) {
                mSaveDraftSub.unsubscribe();
            }
            mSaveDraftSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    mConversation.saveDraft(draft);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {

                }
            });
        }
    }
}
