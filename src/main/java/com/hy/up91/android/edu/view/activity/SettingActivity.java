package com.hy.up91.android.edu.view.activity;

import com.nd.setting.ui.activity.SettingsActivity;

/**
 * The exam app's settings screen: the settings component's screen.
 */
public class SettingActivity extends SettingsActivity {
}
