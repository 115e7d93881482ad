package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class BaseSMPFriendTag$1
  implements Action1<Throwable>
{
  final BaseSMPFriendTag processor;

  BaseSMPFriendTag$1(BaseSMPFriendTag processor)
  {
    this.processor = processor;
    // never runs; only references Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Prints the trace, then logs a short line under MyFriendsImpl. A null cause or message is
   * written as "null".
   */
  @Override
  public void call(Throwable throwable)
  {
    throwable.printStackTrace();
    Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
  }
}
