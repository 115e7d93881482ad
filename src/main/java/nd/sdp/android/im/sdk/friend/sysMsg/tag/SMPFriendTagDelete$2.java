package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Func1;

class SMPFriendTagDelete$2
  implements Func1<Long, Long>
{
  final SMPFriendTagDelete processor;

  SMPFriendTagDelete$2(SMPFriendTagDelete processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs on an io thread. Returning the id passes it to the notify step.
   */
  @Override
  public Long call(Long groupId)
  {
    MyFriendsImpl.getInstance().getFriendModule().removeLocalFriendGroup(groupId);
    return groupId;
  }
}
