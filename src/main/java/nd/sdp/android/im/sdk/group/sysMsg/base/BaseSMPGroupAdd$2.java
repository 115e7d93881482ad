package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Error callback that only prints and logs the failure. The group stays saved locally, and
 * observers are not notified.
 */
class BaseSMPGroupAdd$2 implements Action1<Throwable> {

    final BaseSMPGroupAdd processor;

    BaseSMPGroupAdd$2(BaseSMPGroupAdd baseSMPGroupAdd) {
        this.processor = baseSMPGroupAdd;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
    }
}
