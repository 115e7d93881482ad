/*
 * Fluent builder for message searches. Each option call passes its setting to a
 * BaseSearchRequester and returns this for chaining, and search wraps the requester's doSearch in
 * an Observable.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Description: 消息搜索builder实现
 */
public class MessageSearchBuilder implements IMessageSearchBuilder {

    BaseSearchRequester requester = new BaseSearchRequester();

    public MessageSearchBuilder() {
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageSearchBuilder inConversation(String chatterUri) {
        // inConversation and fromServer keep the requester they return. The other options rely on
        // the call changing the requester in place.
        requester = requester.inConversation(chatterUri);
        return this;
    }

    @Override
    public IMessageSearchBuilder fromServer() {
        requester = requester.fromServer();
        return this;
    }

    @Override
    public IMessageSearchBuilder before(long time) {
        requester.before(time);
        return this;
    }

    @Override
    public IMessageSearchBuilder limit(int limit) {
        requester.limit(limit);
        return this;
    }

    @Override
    public IMessageSearchBuilder offset(long offset) {
        requester.offset(offset);
        return this;
    }

    @Override
    public IMessageSearchBuilder filter(IMessageSearchFilter filter) {
        requester.filter(filter);
        return this;
    }

    @Override
    public Observable<ISearchResult> search(final String keyword) {
       // Nothing runs until subscription. The search then executes on the subscribing thread,
       // since no scheduler is set, and uses the requester as it stands at that moment. Options
       // set after search but before subscribe therefore still apply.
       return Observable.create(new Observable.OnSubscribe<ISearchResult>() {
            {
                // 不会执行，仅引用 Hack 类
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ISearchResult> subscriber) {
                try {
                    subscriber.onNext(requester.doSearch(keyword));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
