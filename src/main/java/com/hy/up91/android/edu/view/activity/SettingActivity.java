package com.hy.up91.android.edu.view.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.activity.SettingsActivity;

/**
 * The exam app's settings screen: the settings component's screen.
 */
public class SettingActivity extends SettingsActivity {
    public SettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
