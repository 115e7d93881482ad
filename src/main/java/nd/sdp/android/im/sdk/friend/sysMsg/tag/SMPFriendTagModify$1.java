package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendTagModify$1
  implements Action1<FriendGroup>
{
  final SMPFriendTagModify processor;

  SMPFriendTagModify$1(SMPFriendTagModify processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs on the main thread, after the map step has stored the edit locally.
   */
  @Override
  public void call(FriendGroup group)
  {
    MyFriendsImpl.getInstance().notifyRenameFriendGroup(group);
  }
}
