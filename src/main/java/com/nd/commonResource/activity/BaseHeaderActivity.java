/*
 * Adds back handling to BaseActivity: when this activity is the click listener, a click on the
 * view with id common_iv_header_back finishes it, and clicks on other views are ignored.
 */
package com.nd.commonResource.activity;

import android.view.View;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

public class BaseHeaderActivity extends BaseActivity implements View.OnClickListener {

    public BaseHeaderActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.common_iv_header_back == v.getId()) {
            finish();
        }
    }
}
