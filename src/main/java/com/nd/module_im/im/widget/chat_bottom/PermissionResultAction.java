/*
 * Handles a permission request result for the function panel. Without permission it shows a toast
 * and stops. With permission it records an IM_talk_input event, switches to keyboard mode and then
 * toggles state. An open quick-reply popup is closed through the back handling. A hidden function
 * pager is opened with the keyboard hidden. A visible pager is closed, and focus returns to the
 * input.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.RecentPictureHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PermissionResultAction implements Action1<Boolean> {

    final ChatBottomView view;

    final View triggerView;

    PermissionResultAction(ChatBottomView view, View triggerView) {
        this.view = view;
        this.triggerView = triggerView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean hasPermission) {
        onPermissionResult(hasPermission);
    }

    void onPermissionResult(Boolean hasPermission) {
        if (!hasPermission) {
            Toast.makeText(view.getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        EventAspect.triggerEvent("IM_talk_input", "更多");
        view.switchToKeyboardMode();
        if (view.quickReplyPopup.isShowing()) {
            view.handleBackPressed();
        } else {
            if (view.bottomFunctionPager.getVisibility() == View.GONE) {
                view.hideKeyboard();
                // The menu panel's show step runs only when the panel is hidden.
                if (view.menuLayout.getVisibility() == View.GONE) {
                    view.showMenuPanel();
                }
                view.bottomFunctionPager.setVisibility(View.VISIBLE);
                view.emotionView.setVisibility(View.GONE);
                // New recent pictures take priority: the popup anchored at triggerView shows
                // instead of quick replies. Otherwise quick replies appear only for conversations
                // that isSupportedConversation accepts, placed using recyclerView and
                // recyclerHeight.
                if (RecentPictureHelper.hasNewRecentPicture(view.getContext())) {
                    view.showAtPopup(triggerView);
                } else {
                    if (view.isSupportedConversation(view.conversation)) {
                        view.quickReplyPopup.show(
                                view.recyclerView,
                                view.recyclerHeight
                        );
                    }
                }
            } else {
                view.bottomFunctionPager.setVisibility(View.GONE);
                view.emotionView.setVisibility(View.GONE);
                view.hideMenuPanelAnimated();
                view.focusInput();
            }
        }
    }
}
