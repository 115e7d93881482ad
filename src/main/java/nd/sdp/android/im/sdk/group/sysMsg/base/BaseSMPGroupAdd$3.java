package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the group already fetched and saved in onAddGroup, then completes. It does no further work
 * of its own.
 */
class BaseSMPGroupAdd$3 implements Observable.OnSubscribe<Group> {
    final BaseSMPGroupAdd processor;
    final Group group;

    BaseSMPGroupAdd$3(BaseSMPGroupAdd baseSMPGroupAdd, Group group) {
        this.processor = baseSMPGroupAdd;
        this.group = group;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Group> subscriber) {
        try {
            subscriber.onNext(this.group);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }
}
