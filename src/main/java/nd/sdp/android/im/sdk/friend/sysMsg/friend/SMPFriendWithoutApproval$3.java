package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendWithoutApproval$3
  implements Action1<FriendRequest>
{
  /**
   * Passes the request to listeners; nothing in this class picks the thread.
   */
  @Override
  public void call(FriendRequest request)
  {
    MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(request);
  }
}
