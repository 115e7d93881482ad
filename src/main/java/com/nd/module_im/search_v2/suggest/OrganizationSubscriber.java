/*
 * Receives the organization from OrganizationFetcher and shows it in the view. When the stream
 * ends or fails, it clears presenter.organizationSubscription.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import rx.Subscriber;

class OrganizationSubscriber extends Subscriber<Object> {
    final SearchPresenterImpl presenter;

    OrganizationSubscriber(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        showOrganization((Organization) o);
    }

    @Override
    public void onCompleted() {
        // loadOrganization only subscribes while this field is null, so clearing it here lets a
        // later call start a new fetch.
        presenter.organizationSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.organizationSubscription = null;
    }

    public void showOrganization(Organization o) {
        presenter.view.showOrganization(o);
    }
}
