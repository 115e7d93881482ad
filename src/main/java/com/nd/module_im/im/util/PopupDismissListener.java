package com.nd.module_im.im.util;

import android.view.View;
import android.widget.PopupWindow;
import com.nd.sdp.imapp.fix.Hack;

/**
 * When the recent-picture pop-up closes, the timer stops and the picture counts as shown, so it
 * is not offered again.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final View view;
    final AutoDismissTask task;
    final RecentPictureHelper.RecentPicture picture;

    PopupDismissListener(View view, AutoDismissTask task, RecentPictureHelper.RecentPicture picture) {
        this.view = view;
        this.task = task;
        this.picture = picture;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        view.removeCallbacks(task);
        RecentPictureHelper.saveLastShownPicture(picture);
    }
}
