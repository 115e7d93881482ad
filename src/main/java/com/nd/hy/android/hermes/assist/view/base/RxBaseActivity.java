package com.nd.hy.android.hermes.assist.view.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base screen of the modules that work with Rx and injected services.
 */
public abstract class RxBaseActivity extends BaseActivity {
    public RxBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
