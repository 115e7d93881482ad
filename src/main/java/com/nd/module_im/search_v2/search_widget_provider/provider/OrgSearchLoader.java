/*
 * Loads one page of organization nodes matching the condition's keyword from the current user's
 * organization when subscribed, emitting the list and then completing, or emitting an error.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 组织架构搜索加载函数
 */
class OrgSearchLoader implements Observable.OnSubscribe<List<OrgNode>> {
    final OrgSearchProvider provider;
    final ISearchCondition condition;

    OrgSearchLoader(OrgSearchProvider provider, ISearchCondition condition) {

        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OrgNode>> subscriber) {
        loadOrgNodes(subscriber);
    }

    public void loadOrgNodes(Subscriber<? super List<OrgNode>> subscriber) {
        try {
            Organization org = provider.getCurrentOrganization();
            // A missing organization is turned into an error, so subscribers get onError instead
            // of a null dereference.
            if (org == null) {
                throw new Exception("org is null");
            }

            int count = condition.getCount();
            // Converts the item offset to a page index by integer division. For example, offset 40
            // with count 20 gives page 2, and offset 30 gives page 1. A count of 0 throws
            // ArithmeticException, which the catch turns into onError.
            int page = condition.getOffset() / count;
            List<OrgNode> list = org.searchOrgNodes(condition.getKeyword(), count, page);
            subscriber.onNext(list);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();

            subscriber.onError(e);
        }

    }
}
