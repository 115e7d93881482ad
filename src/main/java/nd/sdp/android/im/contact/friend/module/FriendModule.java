package nd.sdp.android.im.contact.friend.module;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * My friends, friend groups and friend requests: kept on the device, fetched from the friend service.
 * A sync fetches the whole list again and answers the service's revision of it.
 */
public class FriendModule {
    private volatile int addFriendPolicy;
    private volatile long orgId;

    public FriendModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private FriendDbOperator friends() {
        return FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext());
    }

    private FriendGroupDbOperator groups() {
        return FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext());
    }

    private FriendRequestsDbOperator requests() {
        return FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext());
    }

    // ---------------- friends ----------------

    public void initFriends() throws DaoException {
        ResultGetFriends result = FriendDaoManager.getFriends();
        friends().replaceAll(result.getItems());
    }

    public long synFriends(long localRev) throws DaoException {
        initFriends();
        FriendSynRevison rev = FriendDaoManager.getFriendSynRevison(null);
        return rev == null ? localRev : rev.friendRev;
    }

    public Friend getFriendById(String uri) {
        return TextUtils.isEmpty(uri) ? null : friends().getById(uri);
    }

    public Friend getFriendByConvId(String convId) {
        return TextUtils.isEmpty(convId) ? null : friends().getByConvId(convId);
    }

    public boolean isMyFriend(String uri) {
        return getFriendById(uri) != null;
    }

    /** Adds the friend (methods: the ways of adding allowed, e.g. without approval); true when added at once. */
    public boolean addFriend(FriendRequest request, String[] methods) throws DaoException {
        int state = FriendDaoManager.addFriend(request);
        if (state == 1) {
            onAddFriend(request.uri);
            return true;
        }
        return false;
    }

    /** A friend added elsewhere: fetched and stored. */
    public Friend onAddFriend(String uri) throws DaoException {
        Friend friend = FriendDaoManager.getFriend(uri);
        if (friend == null) {
            friend = new Friend(uri);
        }
        addLocalFriend(friend);
        return friend;
    }

    public void addLocalFriend(Friend friend) {
        if (friend != null) {
            friends().save(friend);
        }
    }

    public void onEditFriend(Friend friend) {
        addLocalFriend(friend);
    }

    public boolean removeFriend(String uri) throws DaoException {
        if (FriendDaoManager.removeFriend(uri)) {
            removeLocalFriend(uri);
            return true;
        }
        return false;
    }

    public void removeLocalFriend(String uri) {
        friends().delete("_uri", uri);
    }

    // ---------------- friend groups ----------------

    public void initFriendGroup() throws DaoException {
        groups().replaceAll(FriendDaoManager.getFriendGroups());
    }

    public long synFriendGroup(long localRev) throws DaoException {
        initFriendGroup();
        FriendSynRevison rev = FriendDaoManager.getFriendSynRevison(null);
        return rev == null ? localRev : rev.tagRev;
    }

    public List<FriendGroup> getFriendGroupList() {
        return groups().getAll();
    }

    public FriendGroup createFriendGroup(String title) throws DaoException {
        FriendGroup group = FriendDaoManager.createFriendGroup(title);
        addLocalFriendGroup(group);
        return group;
    }

    public void deleteFriendGroup(long tagId) throws DaoException {
        if (FriendDaoManager.deleteFriendGroup(tagId)) {
            removeLocalFriendGroup(tagId);
        }
    }

    public void addLocalFriendGroup(FriendGroup group) {
        if (group != null) {
            groups().save(group);
        }
    }

    public void editLocalFriendGroup(FriendGroup group) {
        addLocalFriendGroup(group);
    }

    public void removeLocalFriendGroup(Long tagId) {
        if (tagId != null) {
            groups().delete("_tag_id", tagId);
        }
    }

    // ---------------- requests ----------------

    public void initFriendsRequest() throws DaoException {
        requests().replaceAll(FriendDaoManager.getFriendRequests());
    }

    public long synFriendRequest(long localRev) throws DaoException {
        initFriendsRequest();
        FriendSynRevison rev = FriendDaoManager.getFriendSynRevison(null);
        return rev == null ? localRev : rev.requestRev;
    }

    public List<FriendRequest> getAllFriendRequestLocal() {
        return requests().get(0, -1);
    }

    /** A page of the requests; the first page is fetched again from the service. */
    public List<FriendRequest> getFriendRequestListByPage(String cacheKey, int start, int count) {
        if (start == 0) {
            try {
                initFriendsRequest();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return requests().get(start, count);
    }

    public FriendRequest getFriendRequest(String uri) {
        return TextUtils.isEmpty(uri) ? null : requests().getById(uri);
    }

    public void addFriendRequest(FriendRequest request) {
        if (request != null) {
            requests().save(request);
        }
    }

    public FriendRequest updateFriendRequest(FriendRequest request) {
        addFriendRequest(request);
        return request;
    }

    public boolean removeFriendRequest(String uri) throws DaoException {
        if (FriendDaoManager.deleteFriendRequest(uri)) {
            removeLocalFriendRequest(uri);
            return true;
        }
        return false;
    }

    public Boolean removeLocalFriendRequest(String uri) {
        requests().delete("_uri", uri);
        return true;
    }

    public void onDeleteFriendRequest(String uri) {
        removeLocalFriendRequest(uri);
    }

    // ---------------- policy ----------------

    public void initFriendPolicy() throws DaoException {
        long[] policy = FriendDaoManager.getFriendPolicy();
        addFriendPolicy = (int) policy[0];
        orgId = policy[1];
    }

    public int getAddFriendPolicy() {
        return addFriendPolicy;
    }

    public long getOrgId() {
        return orgId;
    }
}
