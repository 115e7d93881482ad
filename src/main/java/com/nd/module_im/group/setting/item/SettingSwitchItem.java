package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 开关设置行 (invite policy, do not disturb). Only a change by the user reaches
 * onCheckedChanged; setCheckedFromCode moves the switch silently.
 */
public abstract class SettingSwitchItem extends SettingItem implements CompoundButton.OnCheckedChangeListener {

    public SettingSwitch switchView;

    public SettingSwitchItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_switch;
    }

    @Override
    protected void findViews(View view) {
        switchView = (SettingSwitch) view.findViewById(R.id.sw_setting);
        switchView.setOnCheckedChangeListener(this);
    }

    /** A tap on the row flips the switch as a user change. */
    @Override
    public void onClick(View v) {
        switchView.toggle();
    }
}
