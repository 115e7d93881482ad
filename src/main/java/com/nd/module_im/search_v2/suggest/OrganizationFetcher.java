/*
 * Observable source for the organization shown on the search screen. It starts from the current
 * user's organization. When the network is available and a VORG name is set, it replaces that with
 * the organization VORGManager returns for the same org id. The chosen organization is emitted
 * once; any exception is printed and sent as an error.
 */
package com.nd.module_im.search_v2.suggest;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import rx.Observable;
import rx.Subscriber;

class OrganizationFetcher implements Observable.OnSubscribe<Object> {
    final SearchPresenterImpl presenter;

    OrganizationFetcher(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        fetchOrganization(subscriber);
    }

    public void fetchOrganization(Subscriber<? super Object> subscriber) {
        try {
            Organization organization = UCManager.getInstance().getCurrentUser()
                    .getUser().getOrganization();
            // Both conditions must hold; when offline or with an empty VORG name, the user's own
            // organization is emitted unchanged.
            if (NetWorkUtils.isNetworkAvaiable(IMGlobalVariable.getContext()) &&
                    !TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                organization = VORGManager.getInstance().getOrganization(organization.getOrgId());
            }
            subscriber.onNext(organization);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Runs on both paths, after onNext or after onError.
            subscriber.onCompleted();
        }
    }
}
