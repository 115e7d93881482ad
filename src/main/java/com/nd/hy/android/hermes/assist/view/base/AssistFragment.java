package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base fragment of the assist module. The set-up hook is known under several names; afterCreate
 * calls initViews, whose default calls initPage, then onInitialize, init and initialize in turn,
 * so a fragment implements whichever one it uses.
 */
public abstract class AssistFragment extends BaseFragment {

    public AssistFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initPage(savedInstanceState);
    }

    protected void initPage(Bundle savedInstanceState) {
        onInitialize(savedInstanceState);
    }

    protected void onInitialize(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    protected void initialize(Bundle savedInstanceState) {
    }
}
