package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Error callback that only prints and logs the failure. Removal observers are not notified in that
 * case.
 */
class BaseSMPGroupMemerExit$2 implements Action1<Throwable> {

    final BaseSMPGroupMemerExit processor;

    BaseSMPGroupMemerExit$2(BaseSMPGroupMemerExit processor) {
        this.processor = processor;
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
