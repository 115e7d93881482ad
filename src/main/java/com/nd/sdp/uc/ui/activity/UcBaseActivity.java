package com.nd.sdp.uc.ui.activity;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * UC 组件界面的基类（换肤）
 */
public class UcBaseActivity extends CommonBaseCompatActivity {
}
