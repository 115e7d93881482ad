package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.functions.Action1;

/**
 * Success callback that tells each IGroupChangedObserver the group was removed. It then drops the
 * icon cache entry keyed by the decimal group ID, e.g. 123 -> "123".
 */
class BaseSMPGroupMemerExit$1 implements Action1<Void> {
    final BaseSMPGroupMemerExit processor;
    final long groupId;

    BaseSMPGroupMemerExit$1(BaseSMPGroupMemerExit processor, long groupId) {
        this.processor = processor;
        this.groupId = groupId;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void unused) {
        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
            observer.onRemoveGroup(groupId);
        }

        GroupFactory.removeGroupIconCache(groupId + "");

    }
}
