package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base screen of the assist module. The set-up hook is known under three names; after the
 * layout is set the screen calls afterCreate, whose default calls initViews, whose default calls
 * initialize, so a screen implements whichever one it uses.
 */
public abstract class AssistActivity extends BaseActivity {

    public AssistActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    protected void initialize(Bundle savedInstanceState) {
    }
}
