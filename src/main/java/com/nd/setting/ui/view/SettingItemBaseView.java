/*
 * Abstract LinearLayout base for settings-page rows. createView turns a type string into a
 * concrete row, and the caller then fills that row through setData with a ConfigItem.
 */
package com.nd.setting.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.model.ConfigItem;

/**
 * 配置项的基类控件
 * 
 */

public abstract class SettingItemBaseView extends LinearLayout {

    public SettingItemBaseView(Context context) {
        super(context);
        // 从不执行，仅保留对Hack的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingItemBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据类型创建相应的控件
     * @param context 上下文
     * @param type 控件类型
     * @return 对应类型的控件
     */
    public static SettingItemBaseView createView(Context context, String type) {
        SettingItemBaseView view;

        // Only "switch" yields a SettingItemSwitchView. An empty type, "jump" and any unrecognised
        // type all yield a SettingItemView, so the result is never null.
        if (TextUtils.isEmpty(type)
                || type.equals("jump")) {
            view = new SettingItemView(context);
        } else if (type.equals("switch")) {
            view = new SettingItemSwitchView(context);
        } else {
            view = new SettingItemView(context);
        }

        return view;
    }
    
    /**
     * 设置数据源
     * @param configItem 配置项
     */
    public abstract void setData(ConfigItem configItem);
}
