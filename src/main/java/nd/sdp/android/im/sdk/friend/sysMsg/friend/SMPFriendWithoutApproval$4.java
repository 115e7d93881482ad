package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

class SMPFriendWithoutApproval$4
  implements Observable.OnSubscribe<FriendRequest>
{
  /**
   * Must be set before subscribing, since it is passed to updateFriendRequest as is.
   */
  FriendRequest request;

  @Override
  public void call(Subscriber<? super FriendRequest> subscriber)
  {
    try
    {
      // The updated result is emitted; an exception is handed to onError instead.
      subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(this.request));
    }
    catch (Exception e)
    {
      subscriber.onError(e);
    }
    subscriber.onCompleted();
  }
}
