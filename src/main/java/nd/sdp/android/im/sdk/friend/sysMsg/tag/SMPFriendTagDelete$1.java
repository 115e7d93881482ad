package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendTagDelete$1
  implements Action1<Long>
{
  final SMPFriendTagDelete processor;

  SMPFriendTagDelete$1(SMPFriendTagDelete processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs on the main thread, after the map step has removed the group locally.
   */
  @Override
  public void call(Long groupId)
  {
    MyFriendsImpl.getInstance().notifyRemoveFriendGroup(groupId);
  }
}
