/*
 * Declares the friend-side API as a single contract: an add and remove pair for each of five
 * observer kinds, paged and local reads, and calls that change requests, friends, friend groups,
 * the blacklist and concerns. Most calls that change data declare the checked DaoException, so
 * callers must handle it. Users are keyed by a String userId throughout and friend groups by a
 * long id.
 */
package nd.sdp.android.im.sdk.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

/**
 * My friends, friend requests, friend groups, blacklist and concerns (the people whose messages ring).
 */
public interface MyFriends {
    void addFriendChangedObserver(IFriendChangedObserver observer);

    void removeFriendChangedObserver(IFriendChangedObserver observer);

    void addBlackListChangedObserver(IBlackListChangedObserver observer);

    void removeBlackListChangedObserver(IBlackListChangedObserver observer);

    void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

    void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

    void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

    void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

    void addConcernObserver(IConcernObserver observer);

    void removeConcernObserver(IConcernObserver observer);

    /**
     * Takes a cacheKey as well as start and count. getLocalFriendRequestListByPage pages by offset
     * and count with no key.
     */
    List<FriendRequest> getFriendRequestListByPage(String cacheKey, int start, int count);

    List<FriendRequest> getAllFriendRequestListLocal();

    List<FriendRequest> getLocalFriendRequestListByPage(int offset, int count);

    /**
     * Returns void, unlike acceptFriend and rejectFriend, which report a boolean. A single call
     * carries both the accept flag and the friend group id.
     */
    void approveFriendRequest(String userId, long friendGroupId, boolean accept) throws DaoException;

    boolean deleteFriendRequest(String userId) throws DaoException;

    boolean isInBlackList(String userId);

    boolean addFriend(FriendRequest request) throws DaoException;

    FriendGroup createFriendGroup(String friendGroupName) throws DaoException;

    void deleteFriendGroup(long friendGroupId) throws DaoException;

    /**
     * Takes a friend group id, as approveFriendRequest does; rejectFriend takes only the userId.
     */
    boolean acceptFriend(String userId, long friendGroupId) throws DaoException;

    boolean rejectFriend(String userId) throws DaoException;

    boolean removeFriend(String userId) throws DaoException;

    boolean removeFriendRequest(String userId) throws DaoException;

    boolean addBlackList(String userId) throws DaoException;

    boolean removeBlackList(String userId) throws DaoException;

    /**
     * Declares the broad Exception rather than DaoException, so callers must catch Exception here.
     */
    List<FriendGroup> getFriendGroupList() throws Exception;

    boolean isMyFriend(String userId);

    Friend getFriendLocal(String userId);

    int getAddFriendPolicy();

    long getOrgId();

    /**
     * getConversationId and getUri form a pair in opposite directions: one goes from a uri to a
     * conversation id, the other goes back.
     */
    String getConversationId(String uri);

    String getUri(String convId);

    ResultGetFriends getFriendListByPage(long friendGroupId, int start, int count);

    List<String> getBlackListByPage(int start, int count);

    Concern addConcern(String userId) throws DaoException;

    boolean removeConcern(String userId) throws DaoException;

    List<Concern> getAllConcernLocal();

    Concern getConcernLocal(String userId);

    /**
     * isShake is an int, not a boolean. Neither this call nor setConcernRingPath declares a
     * checked exception, unlike addConcern and getConcern.
     */
    Concern setConcernShake(String userId,int isShake);

    Concern setConcernRingPath(String userId, String ringPath);

    Concern getConcern(String userId) throws DaoException;
}
