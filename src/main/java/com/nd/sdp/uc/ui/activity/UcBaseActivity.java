package com.nd.sdp.uc.ui.activity;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * UC 组件界面的基类（换肤）
 */
public class UcBaseActivity extends CommonBaseCompatActivity {
    public UcBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
