/*
 * OnSubscribe that reads the virtual organization id from VORGManager and writes it into
 * VOrgIdUtils.sVOrgId instead of emitting it; the subscriber receives no item, no completion and
 * no error.
 */
package com.nd.module_im.common.utils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

final class VOrgIdFetcher implements Observable.OnSubscribe {
    VOrgIdFetcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        fetchVOrgId((Subscriber<? super Object>) t);
    }

    public void fetchVOrgId(Subscriber<? super Object> subscriber) {
        try {
            VOrgIdUtils.sVOrgId = VORGManager.getInstance().getVOrganizationId();
        } catch (Exception e) {
            // On failure the stack trace is printed and sVOrgId keeps its previous value.
            e.printStackTrace();
        }
    }
}
