/*
 * Acts as the single entry point of the IM SDK: a one-value enum that sets up group, friend,
 * subscription and filter modules, owns the lazily built core-layer operator, and passes
 * conversation, observer, search and lookup requests on to shared singletons. Callers are expected
 * to call init, and setIMManager on login, before startIM. startIM launches the notify service and
 * the core service in order. stopIM tears them down and clears the per-user holders, so a later
 * startIM begins with empty conversation, session and burn-timer state. Most methods only pass
 * calls through to IMSDKInstanceHolder's conversation manager, MessageDispatcher or the core
 * operator.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.BlacklistFilter;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.psp.observer.IMSysMsgListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICoreOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMCoreLayerOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.im.search.builder.MessageSearchBuilder;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.core.serverCoreTools.CoreToolsDaoManager;
import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.friend.FriendManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.psp.PspManager;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

/**
 * Java builds the single enum value once per class loader, so every caller of _IMManager.instance
 * shares the same context and core operator.
 */
public enum _IMManager {
    instance;

    public static final String TAG = "_IMManager";
    private Context context;
    /**
     * Stays null until the first getCoreOperator call; it is built once and then reused until the
     * process ends, even across logouts.
     */
    private ICoreOperator coreOperator = null;

    _IMManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     * @param context 上下文对象
     */
    public void init(Context context) {
        // The application context lives as long as the process, so keeping it here does not tie
        // this singleton to an Activity or Service that may be destroyed.
        this.context = context.getApplicationContext();
        IMSDKGlobalVariable.setContext(this.context);
        //初始化群管理
        GroupManager.getInstance().init(this.context);
        //初始化好友管理
        FriendManager.getInstance().init();
        //初始化订阅号/服务号
        PspManager.getInstance().init();

        // Registers the system-message observer after the three managers above are set up.
        IMSysMsgListener.getInstance().regIMSysMsgObserver();

        //注册消息过滤器
        MessageFilter.instance.registerMessageFilter(MessageEntity.PERSON, new BlacklistFilter());

        IMSDKInstanceHolder.INSTANCE.initPlugin(context);
    }

    /**
     * Synchronized so that two threads calling it at once cannot each build a separate
     * IMCoreLayerOperator. If init or setIMManager has not run yet, context is taken from
     * AppFactory instead, so the operator can be created before init.
     */
    public synchronized ICoreOperator getCoreOperator() {
        if (coreOperator != null)
            return coreOperator;
        if (context == null)
            context = AppFactory.instance().getApplicationContext();
        coreOperator = new IMCoreLayerOperator(context);
        return coreOperator;
    }

    public ICacheOperator getCache(){
        // The cast succeeds only while the object built in getCoreOperator also implements
        // ICacheOperator; otherwise every call throws ClassCastException.
        return (ICacheOperator)getCoreOperator();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 记录当前登录用户
     * @param uid 用户id
     * @param context 上下文对象
     */
    public void setIMManager(long uid, Context context) {
        // Runs on each login. It records the new uid, then clears the instance holder and all
        // message burners so that state built for an earlier user is dropped. The core operator is
        // kept.
        this.context = context.getApplicationContext();
        IMSDKGlobalVariable.setContext(this.context);
        IMSDKGlobalVariable.setUid(uid);
        IMSDKInstanceHolder.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clearAll();
    }

    /**
     * 获取某个会话对象
     * @param id 会话ID
     * @return 会话对象
     */
    public IConversation getConversation(String id) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(id);
    }

    /**
     * 获取某个会话对象
     * @param id  会话实体ID
     * @param type  会话实体类型
     * @return IConversation  会话对象
     */
    public IConversation getConversation(String id, EntityGroupType type) {
        // Either argument being null returns null at once, without touching the conversation
        // manager.
        if (null == type || null == id) {
            return null;
        }
        IConversation conv = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(id, type);
        return conv;
    }

    /**
     * 删除某个会话对象
     * @param id 会话ID
     */
    public void removeConversation(final String id) {

        // Returns at once; the work runs on the RxJava io scheduler. An unknown id does nothing.
        // Otherwise the latest message is marked read through the core operator before the
        // conversation is removed, because after removal it can no longer be looked up by id. A
        // conversation with no messages is removed without the read mark.
        RxJavaUtils.safeSubscribe(Observable
                .create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        IConversation iConversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(id);
                        if (iConversation != null) {
                            ISDPMessage lastMessage = iConversation.getLatestMessage();
                            if (lastMessage != null) {
                                getCoreOperator().markReadConvMessage((IMessage) lastMessage);
                            }
                            IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(id);
                        }
                    }
                }).subscribeOn(Schedulers.io()));
    }

    /**
     * 获取所有会话对象
     * @return 会话列表
     */
    public List<IConversation> getAllConversations() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllRecentConversations();
    }

    /**
     * 会话信息变动
     * @return Observable<List<Conversation>> 会话列表信息被观察对象
     */
    public Observable<List<IConversation>> getObservableConversations() {
        // Each subscription emits whichever conversation manager the holder has at that moment,
        // and flatMap then switches to that manager's own conversation-list stream. A subscription
        // made before a user switch keeps following the old manager.
        return Observable.create(new Observable.OnSubscribe<ConversationManager>() {
                    @Override
                    public void call(Subscriber<? super ConversationManager> subscriber) {
                        subscriber.onNext(IMSDKInstanceHolder.INSTANCE.getConversationManager());
                    }
                }
        ).flatMap(new Func1<ConversationManager, Observable<List<IConversation>>>() {
            @Override
            public Observable<List<IConversation>> call(ConversationManager personalManager) {
                return personalManager.getConversations();
            }
        });
    }

    public MyFriends getMyFriends() {
        return MyFriendsImpl.getInstance();
    }

    public MyGroups getMyGroups() {
        return MyGroups.getInstance();
    }

    /**
     * 启动核心层服务
     */
    public Boolean startIM() {
        // Refuses to start, returning false with no side effect, unless a logged-in user with a
        // uid above zero exists. Otherwise it starts the notify service, starts and binds the core
        // service, and only then asks it to start IM.
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null || currentUser.getUser() == null ||
                currentUser.getUser().getUid() <= 0) {
            return false;
        }
        NotifyService.startService(getContext());
        getCoreOperator().startCoreService();
        getCoreOperator().bindCoreService();
        getCoreOperator().startIM();
        return true;
    }

    /**
     * 停止核心层服务
     */
    public Boolean stopIM() {
        // Takes down in roughly the reverse order of startIM. Dispatcher observers are cleared,
        // the message-complete subscription is reset and the notify service is stopped.
        // stopIM(true) then stops IM and clears per-user holders while the core service is still
        // bound, before it is unbound and stopped. The global uid is reset to 0 last.
        MessageDispatcher.instance.clear();
        MessageCompleteManager.INSTANCE.initSubscription();
        NotifyService.stopService(getContext());
        stopIM(true);
        getCoreOperator().unbindCoreService();
        getCoreOperator().stopCoreService();
        IMSDKGlobalVariable.setUid(0);
        return true;
    }

    /**
     * 停止核心层服务
     * @param isClose 写入日志的标记
     * @return 总是返回true
     */
    public boolean stopIM(boolean isClose) {
        // The flag only appears in the uploaded log line; both values take the same path.
        TransportLogUtils.UploadLogW("trans", "stopIM:" + isClose);
        getCoreOperator().stopIM();
        // Clears the conversation, file-session, unknown-contact, burner and friend-sync state, so
        // a following login starts from empty caches.
        IMSDKInstanceHolder.INSTANCE.clear();
        SessionProvider.instance.clear();
        UnknownContactProcessor.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clearAll();
        FriendSyner.getInstance().close();
        return true;
    }

    /**
     * 添加核心层观察者对象
     * @param lst 抽象观察者
     */
    public void addIMObserver(IIMObserver lst) {
        MessageDispatcher.instance.addIMObserver(lst);
    }

    /**
     * 获取被踢掉用户激活事件
     * @return 强制离线被观察对象
     */
    public Observable<Void> getForceOfflineObservable(){
        return MessageDispatcher.instance.getForceOffline();
    }

    /**
     * 获取连接状态被观察对象
     * @return observable of connection status
     */
    public Observable<IMConnectionStatus> getIMConnectionStatusObservable() {
        return MessageDispatcher.instance.getIMConnectionStatus();
    }

    public void removeIMObserver(IIMObserver lst) {
        MessageDispatcher.instance.removeIMObserver(lst);
    }

    /**
     * 获取IM连接状态
     * @return IM连接状态
     */
    public IMConnectionStatus getIMConnectStatus() {
        // Reads the raw status from the core operator and maps it to the SDK enum, creating the
        // operator first if needed.
        return  IMConnectionStatus.translateStatus(getCoreOperator().getConnectionStatus());
    }

    /**
     * 获取服务器时间和本地时间补偿
     * @return 时间
     */
    public long getServerTime() {
        return IMSGlobalVariable.getInstance().computeServertime();
    }

    public void setDbUpdateListener(IIMDbUpgradeListener listener) {
        // Sets a static field, so only one listener is held process-wide and each call replaces
        // the previous one.
        IMDbUtils.listener = listener;
    }

    /**
     * 获取座席会话
     */
	public List<IConversation> getAllAgentConversation() {
		return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllAgentConversation();
	}

    /**
     * 创建新会话
     * @param id 会话实体ID
     * @param name 会话实体名称
     * @param convGroupType 会话实体类型
     * @param convEntityType 会话类型
     * @return 会话对象
     */
    public IConversation createConversation(String id, String name, EntityGroupType convGroupType, MessageEntity convEntityType) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(id, name, convGroupType, convEntityType);
    }

    /**
     * 请求登陆详情
     * @return Observable<List<LoginDetailInfo>> 登陆详情Observable
     */
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        // The query is sent as soon as this method is called, even if nobody subscribes to the
        // returned observable. Results arrive through the shared subject rather than through this
        // call.
        getCoreOperator().querySelfLoginDetail();
        return QuerySelfLoginDetailSubject.INSTANCE.getQueryObservable();
    }

    /**
     * 通知登陆端用户被踢
     * @param platform 被踢端
     */
    public void forceOffline(Platform platform) {

        // A null platform sends nothing. Otherwise a FORCE_OFF_LINE control message is sent in the
        // P2P conversation with the current user's own URI. The platform description goes in the
        // supported-platform header, and the message goes without it when the header is absent. If
        // that self conversation does not exist, the message is built but never sent.
        if (platform != null) {
            String pfName = platform.getDesc();

            // 先创建控制消息
            ISDPMessage msgControl = MessageFactory.createControlMessage(ControlType.FORCE_OFF_LINE).create();
            IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                    .getConversationByUri(IMSDKGlobalVariable.getCurrentUri(), EntityGroupType.P2P);

            // 装载被踢端数据
            MessageHeader_SupportPlatform header = msgControl.getHeader(MessageHeader_SupportPlatform.class);
            if (header != null) {
                header.setValue(pfName);
            }
            // 发送消息
            if (conversation != null) {
                conversation.sendMessage(msgControl);
            }
        }


    }

    /**
     * 根据ip获取地址
     * @param ipArray ip地址
     * @return IPList ip地址信息列表
     */
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ipArray){
        // Subscribers always get an empty list first. For a null or empty ipArray that is the only
        // emission. For two addresses, concat emits [] and then the list returned by the lookup,
        // then completes. The empty list is one instance shared by every subscription to the
        // returned observable.
        Observable<ArrayList<IpLocationInfo>> emptyObservable = Observable.just(new ArrayList<IpLocationInfo>());
        return ArrayUtils.isEmpty(ipArray) ? emptyObservable :
                Observable.concat(emptyObservable, Observable.create(new Observable.OnSubscribe<ArrayList<IpLocationInfo>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
                        try {
                            // No scheduler is set, so the lookup blocks whichever thread
                            // subscribes. A DaoException is printed and passed to onError after
                            // the empty list has already been emitted.
                            subscriber.onNext(CoreToolsDaoManager.queryLocationByIp(ipArray));
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }));
    }

    /**
     * 搜索消息
     * @param content 搜索内容
     * @return 匹配的消息列表
     */
    public List<ISDPMessage> searchMessage(String content){
        return MessageDbOperator.searchMessage(content);
    }

    public IMessageSearchBuilder getSearchBuilder() {
        // Returns a new builder on each call, so settings made on one builder do not carry over to
        // the next.
        return new MessageSearchBuilder();
    }
 }
