/*
 * A settings row that uses the choice layout and exposes its value TextView for subclasses to fill
 * with the current setting.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带当前取值的设置行 (join policy, level).
 */
public abstract class SettingChoiceItem extends SettingItem {

    public TextView valueView;

    public SettingChoiceItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_choice;
    }

    @Override
    protected void findViews(View view) {
        // SettingItem.createView calls this after finding the title and before the fill hooks, so
        // valueView is ready when those run.
        valueView = (TextView) view.findViewById(R.id.tv_setting_value);
    }
}
