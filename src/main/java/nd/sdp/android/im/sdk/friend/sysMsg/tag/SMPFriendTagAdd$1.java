package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendTagAdd$1
  implements Action1<FriendGroup>
{
  final SMPFriendTagAdd processor;

  SMPFriendTagAdd$1(SMPFriendTagAdd processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs on the main thread, after the map step has added the group locally.
   */
  @Override
  public void call(FriendGroup group)
  {
    MyFriendsImpl.getInstance().notifyAddFriendGroup(group);
  }
}
