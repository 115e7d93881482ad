package com.nd.module_im.group.setting.listener;

import com.nd.module_im.group.setting.item.SettingItem;

/**
 * Told by a settings row after an operation that changes the group (e.g. owner transferred).
 */
public interface SettingOperationListener {
    void onOperateSuccess(SettingItem item);
}
