/*
 * Acts as the single shared entry point for friends, friend requests, friend groups, the blacklist
 * and concerns. Each call hands its work to FriendModule, BlackListModule, ConcernModule,
 * FriendDaoManager or a local db operator, and on success tells the registered observers. The
 * three modules are created on first use. initFriends wires them into FriendSyner with this object
 * as its listener, so sync callbacks such as onInitFriend come back here and are passed on to
 * observers. Observers are told in one of two ways: notify* methods loop on the caller's thread,
 * while dispatch* methods iterate on an io thread and call observers on the Android main thread.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendRequestChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人好友服务接口的默认实现类
 */
public class MyFriendsImpl
    implements  FriendSyner.OnSynListener,IFriendAction,
        MyFriends {

    //===============好友事件监听器==========================//
    private Vector<IFriendChangedObserver> friendObservers = new Vector<IFriendChangedObserver>();
    /**
     * Each observer list is a Vector, so single add, remove and iteration calls are synchronized.
     * Duplicates are kept: an observer added twice is called twice, and one remove drops only its
     * first occurrence. A null entry is accepted here and later skipped only by the dispatch*
     * filters, not by the plain notify* loops.
     */
    private Vector<IBlackListChangedObserver> blackListObservers = new Vector<IBlackListChangedObserver>();
    private Vector<IFriendGroupChangedObserver> friendGroupObservers = new Vector<IFriendGroupChangedObserver>();
    private Vector<IFriendRequestChangedObserver> friendRequestObservers = new Vector<IFriendRequestChangedObserver>();
    private Vector<IConcernObserver> concernObservers = new Vector<IConcernObserver>();
//=======================================================

    private FriendModule friendModule;

    /**
     * Stays null until getBlackListModule first runs, so other code should read it through that
     * getter; the same holds for the friend and concern module fields.
     */
    private BlackListModule blackListModule;

    private ConcernModule concernModule;

//====error handler==============//
    Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Shared error sink for initFriends and every dispatch* pipeline; it only prints and
            // logs. If an observer callback throws inside a dispatch, RxJava routes the error here
            // and ends that subscription, so observers later in the list are not called for that
            // event.
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class,"cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
        }
    };
//=======================================================


    private static volatile MyFriendsImpl instance = null;
    /**
     * Double-checked locking on the volatile field: the first caller builds the instance inside
     * the class lock, and every later call returns that same object without locking.
     */
    public static MyFriendsImpl getInstance() {
        if(instance == null) {
            synchronized (MyFriendsImpl.class) {
                if(instance == null) {
                    instance = new MyFriendsImpl();
                }
            }
        }
        return instance;
    }

    private MyFriendsImpl()
    {
        // initState has an empty body, so construction creates no modules and registers nothing
        // with FriendSyner; that wiring happens only in initFriends.
        initState();
    }

    @Override
    public void addFriendChangedObserver(IFriendChangedObserver observer) {
        // Registration only stores the observer; which thread it is later called on depends on
        // whether the event goes through a notify* loop or a dispatch* pipeline.
        friendObservers.add(observer);
    }

    @Override
    public void removeFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.remove(observer);
    }

    // blacklist
    @Override
    public void addBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.add(observer);
    }

    @Override
    public void removeBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.remove(observer);
    }

    // friend group
    @Override
    public void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.add(observer);
    }

    @Override
    public void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.remove(observer);
    }

    // friend request
    @Override
    public void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.add(observer);
    }

    @Override
    public void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.remove(observer);
    }

    @Override
    public void addConcernObserver(IConcernObserver observer) {
        concernObservers.add(observer);
    }

    @Override
    public void removeConcernObserver(IConcernObserver observer) {
        concernObservers.remove(observer);
    }

//=========================================================
// ----------------- Friend Requests -------------------//
    @Override
    public List<FriendRequest> getFriendRequestListByPage(String cacheKey, int start, int count) {
        // Paging is fully delegated, and cacheKey is passed to FriendModule unchanged.
        return getFriendModule().getFriendRequestListByPage(cacheKey,start,count);
    }

    @Override
    public List<FriendRequest> getAllFriendRequestListLocal() {
        return getFriendModule().getAllFriendRequestLocal();
    }

    @Override
    public List<FriendRequest> getLocalFriendRequestListByPage(int offset, int count) {
        // Only negative offsets are rejected; an offset of 0 passes despite the wording of the
        // message.
        if (offset<0)
        {
            throw new IllegalArgumentException(" start offset must >0");
        }
        // The conditional yields count in both branches, so -1 and every other count reach the db
        // operator as given.
        return  FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).get(offset, count== -1? -1:count);

    }

    @Override
    public void approveFriendRequest(String userId, long friendGroupId, boolean accept) throws DaoException {
        // The boolean becomes a numeric flag for the server call: accept true sends 0 and false
        // sends 1. acceptFriend and rejectFriend store the same numbers in FriendRequest.state.
        FriendDaoManager.approvalAddFriendRequest(userId, friendGroupId, (accept ?0:1));
    }

    @Override
    public boolean deleteFriendRequest(String userId) throws DaoException {
        boolean ret = false;
            // The server delete runs first, and the local request is dropped only when it returns
            // true. A DaoException leaves local data untouched, and no observer is notified on
            // either path.
            ret = FriendDaoManager.deleteFriendRequest(userId);
            if(ret) {
                getFriendModule().onDeleteFriendRequest(userId);
            }
        return ret;
    }

//=========================================================
//-------------Friend----------------------------//
    @Override
    public boolean isInBlackList(String userId) {
        return  getBlackListModule().isInBlackList(userId);
    }

    @Override
    public boolean addFriend(FriendRequest request) throws DaoException {
        boolean ret = false;
        // The request is always sent with this single method string, whatever the request itself
        // contains.
        String[] methods={"friend_without_approval"};
          ret = getFriendModule().addFriend(request,methods);
        return ret;
    }

//=========================================================
// ----------------- Friend Group -------------------//
    @Override
    public FriendGroup createFriendGroup(String friendGroupName) throws DaoException {
        FriendGroup friendGroup = null;
        // Observers are notified only when a group object comes back. Notification goes through
        // dispatchFriendGroupChange, so it reaches them on the main thread after this method has
        // already returned.
        friendGroup = getFriendModule().createFriendGroup(friendGroupName);
        if(friendGroup != null) {
            notifyAddFriendGroup(friendGroup);
        }
        return friendGroup;
    }

    @Override
    public void deleteFriendGroup(long friendGroupId) throws DaoException {
        // If the delete throws a DaoException, the notify call is never reached and observers do
        // not hear of the removal.
        getFriendModule().deleteFriendGroup(friendGroupId);
        notifyRemoveFriendGroup(friendGroupId);


    }

    @Override
    public boolean acceptFriend(String userId, long friendGroupId) throws DaoException {
        // The server approval runs first, so a DaoException stops everything before any local
        // change. Next the friend is added in the module, then the stored request, if any, is
        // marked state 0 and saved. The result is true whenever no exception occurs.
        approveFriendRequest(userId, friendGroupId, true);
        getFriendModule().onAddFriend(userId);
        FriendRequest friendRequest = getFriendModule().getFriendRequest(userId);
        if(friendRequest != null) {
            friendRequest.state = 0;
            getFriendModule().updateFriendRequest(friendRequest);
        }
        return true;
    }

    @Override
    public boolean rejectFriend(String userId) throws DaoException {
        // Rejection sends group id 0 because no group is chosen. The stored request is then marked
        // state 1, matching the flag approveFriendRequest sends for false.
        approveFriendRequest(userId, 0, false);
        FriendRequest friendRequest = getFriendModule().getFriendRequest(userId);
        if(friendRequest != null) {
            friendRequest.state = 1;
            getFriendModule().updateFriendRequest(friendRequest);
        }
        return true;
    }

    @Override
    public boolean removeFriend(String userId) throws DaoException {
        boolean ret = false;

             // Observers hear of the removal only when the module reports success, and they are
             // called asynchronously on the main thread.
             if(getFriendModule().removeFriend(userId)) {
                 notifyRemoveFriend(userId);
                 ret = true;
             }

        return ret;
    }

    @Override
    public boolean removeFriendRequest(String userId) throws DaoException {
        boolean ret = false;
            // The module call's own result is not used: the method returns true whenever it does
            // not throw, and no observer is notified.
            getFriendModule().removeFriendRequest(userId);
            ret = true;
        return ret;
    }
//=========================================================
// ----------------- blacklist -------------------//

    @Override
    public boolean addBlackList(String userId) throws DaoException {
        boolean ret = false;
            // On success, observers are told through the async blacklist dispatch, not through
            // notifyAddBlackList, so they run on the main thread after this returns.
            ret = getBlackListModule().addBlackList(userId);
            if(ret) {
                dispatchAddBlackList(userId);
            }
        return ret;
    }

    @Override
    public boolean removeBlackList(String userId) throws DaoException {
        boolean ret = false;
            // Same pattern as addBlackList: the module result decides both the return value and
            // whether an async removal event is dispatched.
            ret = getBlackListModule().removeBlackList(userId);
            if(ret) {
                dispatchRemoveBlackList(userId);
            }
        return ret;
    }

    @Override
    public List<FriendGroup> getFriendGroupList() throws Exception {
        return getFriendModule().getFriendGroupList();
    }

    public void initFriends() {

        // Syncer wiring runs on the calling thread. Only the add-friend policy load is moved to an
        // io thread, and its failure reaches errorHandler instead of the caller.
        getInstance().initSyncer();

        // 增加请求策略
        // 错误处理
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> observer) {
                // Any exception from the policy load is forwarded through onError, which the
                // subscriber routes to errorHandler.
                try {
                    // 好友关系
                    getInstance().initFriendPolicy();
                } catch (Exception e){
                    e.printStackTrace();
                    observer.onError(e);
                }
                observer.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

            }
        }, errorHandler);
    }

    private void initSyncer() {
        // Calling the getters here creates any module still missing, so FriendSyner and this class
        // share the same module instances.
        FriendSyner.getInstance().init(getFriendModule(), getBlackListModule(),getConcernModule());
        // The listener is set before update is called, so any callback FriendSyner makes during or
        // after update reaches this object and is passed on to observers.
        FriendSyner.getInstance().setListener(this);
        FriendSyner.getInstance().update();
    }

    /**
     * Package-private and final; initFriends calls it on an io thread, and any exception from the
     * module goes back to that pipeline.
     */
    final void initFriendPolicy() throws Exception {
        getFriendModule().initFriendPolicy();
    }


    @Override
    public boolean isMyFriend(String userId)  {
        return getFriendModule().isMyFriend(userId);
    }


    @Override
    public Friend getFriendLocal(String userId) {
        return getFriendModule().getFriendById(userId);
    }

    @Override
    public int getAddFriendPolicy() {
        return getFriendModule().getAddFriendPolicy();
    }

    @Override
    public long getOrgId() {
        return getFriendModule().getOrgId();
    }

    private void initState()
    {
    }

    @Override
    public String getConversationId(String uri) {
        // Maps a user id to its conversation id through the local friend record; null is returned
        // when the user is not a local friend.
        String convId = null;
        Friend friend = getFriendModule().getFriendById(uri);
        if(friend != null) {
            convId = friend.getConvId();
        }
        return convId;
    }

    @Override
    public String getUri(String convId) {
        String uri = null;
        // Inverse of getConversationId: looks the friend up by conversation id and returns the
        // user id, or null when no friend matches.
        Friend friend = getFriendModule().getFriendByConvId(convId);
        if(friend != null) {
            uri = friend.getUserId();
        }
        return uri;
    }



    @Override
    public ResultGetFriends getFriendListByPage(long friendGroupId, int start, int count) {
        // Only negative starts are rejected, and 0 is allowed.
        if (start<0)
        {
            throw new IllegalArgumentException(" start offset must >0");
        }
        FriendDbOperator friendDb = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext());
        // A count of -1 returns the whole group and ignores start. For example, start 40 with
        // count -1 calls get(groupId), while start 40 with count 20 calls get(groupId, 40, 20).
        return  count == -1? friendDb.get(friendGroupId):friendDb.get(friendGroupId,start,count);

    }


    @Override
    public List<String> getBlackListByPage(int start, int count) {
        // Paging is fully delegated to BlackListModule, with no bounds check here.
        return getBlackListModule().getBlackListByPage(start, count);
    }
//=========================================================
    // ----------------- Friend Event Sync Listener  -------------------//

    // Friend request operator
    @Override
    public void onAddFriend(String userId) {
        // no used
    }

    @Override
    public void onReceiveFriendRequest(FriendRequest friendRequest) {
        // no used
    }

    @Override
    public void onFriendRequestStateChanged(FriendRequest friendRequest) {
        // no used
    }

    @Override
    public void onFriendRequestRemove(String userId) {
        // no used
    }

    // Friend operator
    @Override
    public void onAddFriend(Friend friend) {
        // no used
    }

    @Override
    public void onRemoveFriend(String userId) {
        // no used
    }

    @Override
    public void onEditFriend(Friend friend) {
        // no used
    }

    // blacklist
    public BlackListModule getBlackListModule() {
        // Lazy creation with double-checked locking on this object. The module getters are public
        // and share the same lock, so two different modules may be built one after another but
        // never at the same time.
        if(blackListModule == null) {
            synchronized (this) {
                if(blackListModule == null) {
                    blackListModule = new BlackListModule();
                }
            }
        }
        return blackListModule;
    }

    public FriendModule getFriendModule() {
        if(friendModule == null) {
            synchronized (this) {
                if(friendModule == null) {
                    friendModule = new FriendModule();
                }
            }
        }
        return friendModule;
    }

    public ConcernModule getConcernModule() {
        if(concernModule == null) {
            synchronized (this) {
                if(concernModule == null) {
                    concernModule = new ConcernModule();
                }
            }
        }
        return concernModule;
    }


//=========================================================

    private void notifyInitFriendRequest() {
        // Init and notify* loops call observers directly on whatever thread invokes them, and they
        // finish before returning, unlike the dispatch* methods.
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onInitFriendRequest();
        }
    }
     /**
      * Public synchronous notifier: any exception from an observer goes straight to the caller,
      * and observers later in the list are not reached.
      */
     public void notifyFriendRequestReceive(FriendRequest data) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onReceiveFriendRequest(data);
        }
    }

     public void notifyFriendRequestStateChanged(FriendRequest data) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onFriendRequestStateChanged(data);
        }
    }

     public void notifyFriendRequestRemove(String userId) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onRemoveFriendRequest(userId);
        }
    }

//=======friend notify方法==========
     private void notifyInitFriend() {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendDataInit();
        }
    }

     /**
      * Synchronous counterpart to the async friend-removal dispatch. Add and edit events use this
      * direct loop, while removal goes through dispatchFriendChange.
      */
     public void notifyAddFriend(final Friend friend) {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onAddFriend(friend);
        }
    }

     public void notifyRemoveFriend(final String userId) {

        dispatchFriendChange(new Action1<IFriendChangedObserver>() {
            @Override
            public void call(IFriendChangedObserver observer) {
                observer.onRemoveFriend(userId);
            }
        });
    }

     public void notifyEditFriend(Friend friend) {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendInfoChanged(friend);
        }
    }

    /**
     * 转发Friend operation
     * @param friendAction
     */
    //=================异步数据操作=======================================================
    private void dispatchFriendChange(Action1<IFriendChangedObserver> friendAction) {
        // Observable.from walks the Vector and skips null entries. subscribeOn moves the iteration
        // to an io thread, and observeOn delivers each observer to the action on the Android main
        // thread. The call returns at once, so callers cannot rely on observers having run.
        Observable.from(friendObservers).filter(new Func1<IFriendChangedObserver, Boolean>() {
            @Override
            public Boolean call(IFriendChangedObserver listener) {//预过滤空值
                return listener!=null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(friendAction,errorHandler);

    }




    //=======friend notify方法==========

    //==========black list===============================
    private void notifyInitBlackList() {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onInited();
        }
    }

    /**
     * Calls each blacklist observer on the caller's thread, whereas dispatchAddBlackList sends the
     * same callback asynchronously to the main thread.
     */
    public void notifyAddBlackList(final String data) {
            for (IBlackListChangedObserver observer : blackListObservers) {
                observer.onAddBlackList(data);
            }
    }

    public void notifyRemoveBlackList(final String data) {
            for (IBlackListChangedObserver observer : blackListObservers) {
                observer.onRemoveBlackList(data);
            }
    }

    /**
     * Wraps the user id in an action so the shared blacklist pipeline can deliver it to each
     * observer on the main thread.
     */
    private void dispatchAddBlackList(final String userId)
    {
        dispatchBlackListChange(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver observer) {
                observer.onAddBlackList( userId);
            }
        });
    }
    private void dispatchRemoveBlackList(final String userId)
    {
        dispatchBlackListChange(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver observer) {
                observer.onRemoveBlackList( userId);
            }
        });
    }

    private void dispatchBlackListChange(Action1<IBlackListChangedObserver> blackListAction) {
       // Same io-then-main-thread pattern as dispatchFriendChange, with errors logged by
       // errorHandler.
       Observable.from(blackListObservers).filter(new Func1<IBlackListChangedObserver, Boolean>() {
           @Override
           public Boolean call(IBlackListChangedObserver iBlackListChangedObserver) {
               return iBlackListChangedObserver!=null;
           }
       }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(blackListAction, errorHandler);
    }

//================blacklist sync listener=============================
    @Override
    public void onAddBlacklist(String userId) {

    }

    @Override
    public void onRemoveBlacklist(String userId) {

    }
    //==========black list===============================

     public void notifyAddFriendGroup(final FriendGroup friendGroup) {
        // Called by createFriendGroup after the module returns a group, and may also be called
        // from outside since it is public. The group object is captured and handed to every
        // observer asynchronously.
        dispatchFriendGroupChange(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onAddFriendGroup( friendGroup);
            }
        });


    }

    public void notifyRenameFriendGroup(final FriendGroup friendGroup) {
        dispatchFriendGroupChange(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onRenameFriendGroup( friendGroup);
            }
        });
    }

    /**
     * The id is captured as a final value so the deferred action still sees it after
     * deleteFriendGroup returns.
     */
    public void notifyRemoveFriendGroup(final long id) {
        dispatchFriendGroupChange(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onRemoveFriendGroup( id);
            }
        });
    }



//=======friend group ＜initFriendGroup> Listener方法=======
    private void notifyInitFriendGroup() {
        // Runs observers synchronously on the thread FriendSyner uses for the onInitFriendGroup
        // callback.
        for (IFriendGroupChangedObserver observer : friendGroupObservers) {
            observer.onInitFriendGroup();
        }

    }

    @Override
    public void onEditFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onAddFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onRemoveFriendGroup(long friendGroupId) {

    }

    @Override
    public void onInitFriendGroup() {
        // FriendSyner's init callbacks for groups, friends, requests and the blacklist are passed
        // straight to the matching synchronous notify loops.
        notifyInitFriendGroup();
    }

    @Override
    public void onInitFriend() {
        notifyInitFriend();
    }

    @Override
    public void onInitFriendRequest() {
        notifyInitFriendRequest();
    }

    private void dispatchFriendGroupChange(Action1<IFriendGroupChangedObserver> friendGroupAction) {
        Observable.from(friendGroupObservers).filter(new Func1<IFriendGroupChangedObserver, Boolean>() {
            @Override
            public Boolean call(IFriendGroupChangedObserver iFriendGroupChangedObserver) {
                return iFriendGroupChangedObserver!=null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(friendGroupAction, errorHandler);
    }

    @Override
    public void onInitBlackList() {
        notifyInitBlackList();

    }

    //==========concern=============
    @Override
    public void onInitConcern() {
        // Concern init, unlike the other init callbacks, goes through the async dispatch, so
        // concern observers are called on the main thread.
        dispatchConcernChange(new Action1<IConcernObserver>() {
            @Override
            public void call(IConcernObserver observer) {
                observer.onInitConcern();
            }
        });
    }

    @Override
    public void onAddConcern(Concern concern){}
    @Override
    public void onDeleteConcern(String userId){}
    public void notifyAddConcern(Concern concern) {
        // Synchronous loop on the caller's thread; exceptions from an observer reach the caller.
        for (IConcernObserver observer : concernObservers) {
            observer.onAddConcern(concern);
        }
    }

    public void notifyDeleteConcern(String uri) {
        for (IConcernObserver observer : concernObservers) {
            observer.onDeleteConcern(uri);
        }
    }
//"添加关心",
    @Override
    public Concern addConcern(String userId) throws DaoException {
        // The concern is created on the server first and saved locally only when the server
        // returns one, and only if no local copy exists. A null result leaves local data
        // unchanged.
        Concern concern = getConcernModule().addConcern(userId);
        if(concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    @Override
    public boolean removeConcern(String userId)  throws DaoException {
        boolean ret = false;
        // The local record is removed only after the server confirms the delete, so the return
        // value reflects the server result.
        if(getConcernModule().deleteConcern(userId)) {
            getConcernModule().removeConcernDb(userId);
            ret = true;
        }
        return ret;
    }
    //"获取关系的本地存储的关注列表",
    @Override
    public List<Concern> getAllConcernLocal() {

        // Reads only the local store and makes no server call, so the list can lag behind the
        // server until a sync or a getConcern call saves new entries.
        List<Concern> concernsDb = getConcernModule().getAllConcernDb();
        return concernsDb;
    }
    //"获取特定的本地存储的关注数据"
    @Override
    public Concern getConcernLocal(String userId)
    {

        // Local lookup only; a user with no stored concern yields null even if the server has one.
        Concern concernDb = getConcernModule().getConcernDb(userId);

        return concernDb;
    }

    @Override
    public Concern setConcernShake(String userId,int isShake) {
        // Settings change only the local copy. For example, setConcernShake("u1", 1) on a stored
        // concern sets shake to 1 and replaces the row. With no stored concern it writes nothing
        // and returns null.
        Concern concernDb = getConcernModule().getConcernDb(userId);
        if(concernDb != null) {
            concernDb.shake = isShake;
            getConcernModule().replaceConcernDb(concernDb);
        }
        return concernDb;
    }

    @Override
    public Concern setConcernRingPath(String userId, String ringPath) {
        // Same read-modify-replace pattern as setConcernShake, with the ring path stored as given,
        // null included.
        Concern concernDb = getConcernModule().getConcernDb(userId);
        if(concernDb != null) {
            concernDb.ringPath = ringPath;
            getConcernModule().replaceConcernDb(concernDb);
        }

        return concernDb;
    }
    //"获取服务端的对特定用户的关注"
    @Override
    public Concern getConcern(String userId) throws DaoException {

        // Fetches from the server and saves the result locally only when no local copy exists, so
        // an existing local record is not updated from the server copy here.
        Concern concern = getConcernModule().getConcern(userId);
        if(concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }


//==========concern dispatch============================
private void dispatchConcernChange(Action1<IConcernObserver> action1)
{
    // Concern version of the shared dispatch pattern: null observers are skipped, iteration runs
    // on io, callbacks run on the main thread, and errors go to errorHandler.
    Observable.from(concernObservers).filter(new Func1<IConcernObserver, Boolean>() {
        @Override
        public Boolean call(IConcernObserver iConcernObserver) {
            return iConcernObserver!=null;
        }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, errorHandler);
}
}
