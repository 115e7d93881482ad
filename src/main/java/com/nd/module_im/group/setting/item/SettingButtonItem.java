package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 按钮设置行 (quit, dismiss). The click goes to the button, not the row.
 */
public abstract class SettingButtonItem extends SettingItem {

    public Button button;
    /** Same view as {@link #button}. */
    public Button buttonView;

    public SettingButtonItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_button;
    }

    @Override
    protected void findViews(View view) {
        button = (Button) view.findViewById(R.id.btn_setting);
        buttonView = button;
        button.setOnClickListener(this);
    }
}
