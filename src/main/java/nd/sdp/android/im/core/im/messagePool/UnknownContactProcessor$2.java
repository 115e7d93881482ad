package nd.sdp.android.im.core.im.messagePool;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 从网络补全缺失的服务号信息。
 */
class UnknownContactProcessor$2 implements Observable.OnSubscribe<Object> {
    final UnknownContactProcessor processor;
    final String conversationId;

    UnknownContactProcessor$2(UnknownContactProcessor processor, String conversationId) {
        this.processor = processor;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // The id is marked during the network update, so repeated doRequestPspInfo calls for it
        // return early.
        processor.markRunning(conversationId);

        // The conversation id is read as a numeric account id.
        OfficialAccountWrapper.updateMissingEntFromNet(StringUtils.getLong(conversationId));

        processor.unmarkRunning(conversationId);

        subscriber.onCompleted();
    }
}
