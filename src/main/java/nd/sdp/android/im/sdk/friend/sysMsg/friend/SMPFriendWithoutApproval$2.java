package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Func1;

class SMPFriendWithoutApproval$2
  implements Func1<Friend, Friend>
{
  final SMPFriendWithoutApproval processor;

  SMPFriendWithoutApproval$2(SMPFriendWithoutApproval processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs on an io thread. An exception here skips the notify step and reaches mOnError.
   */
  @Override
  public Friend call(Friend friend)
  {
    MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
    return friend;
  }
}
