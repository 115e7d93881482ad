/*
 * Settings row with an icon that opens the group's QR code screen. A click reads the group name
 * from the extras and hands the screen a GroupQrShowAction. That action supplies the id, name,
 * title and the text to encode for this group.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.setting.item.SettingImageItem;
import com.nd.sdp.imapp.fix.Hack;

public class QrCodeItem extends SettingImageItem {

    public QrCodeItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.im_chat_group_qrcode);
        iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.chat_list_icon_qrcode));
    }

    @Override
    public void onDestroy() { }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群二维码");
        // The name extra is cast to String; a missing one gives null, which is passed on as the
        // name.
        String name = (String) extras.get("gname");
        QrCodeShowActivity.gotoShowQR(context, new GroupQrShowAction(groupId, name));
    }

    /**
     * Static nested class, so it keeps only the id and name and holds no reference to the row or
     * its activity.
     */
    private static class GroupQrShowAction implements QrCodeShowActivity.QrShowAction {

        private long groupId;
        private String groupName;

        public GroupQrShowAction(long groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            return groupId;
        }

        @Override
        public String getName(Context context) {
            return groupName;
        }

        @Override
        public String getTitle(Context context) {
            // The title is read from resources through the context given at call time, not one
            // stored here.
            Resources resources = context.getResources();
            return resources.getString(R.string.im_chat_group_qrcode);
        }

        @Override
        public String getUriContent() {
            // The encoded text is the fixed prefix followed by the group id in decimal, so for
            // group 123 the digits 123 are appended with no separator.
            return String.format("%s%d", "http://im.app.example/s/group/", groupId);
        }
    }
}
