/*
 * Provides the group advertisement item, whose click depends on the member's permissions. Members
 * allowed to delete group ads open the group ad page for this group. Members who may only operate
 * ads get a dialog whose confirm button opens another page through AppFactory. Anyone else gets no
 * response. The item starts no background work, so cancelPending has nothing to cancel.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 群广告
 */
public class GroupAdAction extends SettingItem {
    public GroupAdAction(Activity activity) {
        super(activity);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupLabel() {
        label.setText(R.string.im_chat_group_ad);
    }

    @Override
    public void onClick(View v) {
        // Delete permission is checked first, so a member with both permissions goes straight to
        // the ad page.
        if (groupPermission.isAllowDeleteGroupAD()) {
            openGroupAd();
        } else if (groupPermission.isAllowOperateGroupAD()) {
            showEnterDialog();
        }
    }

    private void openGroupAd() {
        // The group id becomes the gid query parameter; groupId 1001, for example, ends the URL
        // with ?gid=1001.
        String groupAdUrl = "cmp://com.nd.social.group-advertise/groupad_main_page?gid=" + groupId;
        AppFactory.instance().goPage(context, groupAdUrl);
    }

    private void showEnterDialog() {
        new MaterialDialog.Builder(context)
            .title(R.string.im_chat_enter_group_ad_remind)
            .content(R.string.im_chat_enter_group_ad)
            .positiveText(R.string.im_chat_enter)
            .negativeText(R.string.im_chat_button_cancel)
            .callback(new GroupAdDialogCallback(this))
            .show();
    }

    @Override
    public void cancelPending() {

    }
}
