package nd.sdp.android.im.sdk.group.recommend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.recommend.dao.JoinRecommendGroupDao;

import rx.Observable;
import rx.Subscriber;

class RecommendGroupFunctionImpl$4 implements Observable.OnSubscribe<Boolean> {

    final RecommendGroupFunctionImpl impl;
    final long groupId;
    final long recommendId;

    RecommendGroupFunctionImpl$4(RecommendGroupFunctionImpl impl, long groupId, long recommendId) {
        this.impl = impl;
        this.groupId = groupId;
        this.recommendId = recommendId;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            (new JoinRecommendGroupDao(Configuration.getInstance().getBaseUrl(), this.groupId)).join(this.recommendId);
            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            Group group = groupOperator.getGroupFromNet(this.groupId);
            // A null fetch leaves the join done but the local cache unfilled. It is reported as
            // false, not as an error.
            if (group != null) {
                groupOperator.dbSaveGroupMemberList(this.groupId, group.getMembersAll());
                groupOperator.dbSaveGroup(group);
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            // A database failure in either save also ends in onError, possibly after the member
            // list was already written.
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}
