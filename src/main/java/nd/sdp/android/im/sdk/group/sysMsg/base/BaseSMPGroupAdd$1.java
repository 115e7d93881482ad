package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Action1;

/**
 * Success callback that hands the emitted group to onGroupAdd, which tells every registered
 * IGroupChangedObserver.
 */
class BaseSMPGroupAdd$1 implements Action1<Group> {

    final BaseSMPGroupAdd processor;

    BaseSMPGroupAdd$1(BaseSMPGroupAdd baseSMPGroupAdd) {
        this.processor = baseSMPGroupAdd;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Group group) {
        processor.onGroupAdd(group);
    }
}
