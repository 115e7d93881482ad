package com.nd.hy.android.hermes.assist.view.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base fragment of the modules that work with Rx and injected services.
 */
public abstract class RxBaseFragment extends BaseFragment {
    public RxBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
