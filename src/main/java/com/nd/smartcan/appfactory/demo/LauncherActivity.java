package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app's entry Activity: opens the launcher page of the config (app/config.json "launcher",
 * cmp://com.nd.sdp.ele.bk101/beikao_splash) and finishes.
 */
public class LauncherActivity extends Activity {

    public LauncherActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactory.instance().goLauncherPage(this);
        finish();
    }
}
