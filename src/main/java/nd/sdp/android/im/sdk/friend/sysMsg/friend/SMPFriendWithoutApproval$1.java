package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendWithoutApproval$1
  implements Action1<Friend>
{
  final SMPFriendWithoutApproval processor;

  SMPFriendWithoutApproval$1(SMPFriendWithoutApproval processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs on the main thread and only after the map step has stored the friend locally.
   */
  @Override
  public void call(Friend friend)
  {
    MyFriendsImpl.getInstance().notifyAddFriend(friend);
  }
}
