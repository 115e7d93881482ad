package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Func1;

class SMPFriendTagModify$2
  implements Func1<FriendGroup, FriendGroup>
{
  final SMPFriendTagModify processor;

  SMPFriendTagModify$2(SMPFriendTagModify processor)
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
  public FriendGroup call(FriendGroup group)
  {
    MyFriendsImpl.getInstance().getFriendModule().editLocalFriendGroup(group);
    return group;
  }
}
