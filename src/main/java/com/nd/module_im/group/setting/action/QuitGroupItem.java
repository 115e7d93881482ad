/*
 * Button row that leaves the group after a confirmation dialog. A click shows the dialog, and its
 * positive button calls quitGroup. quitGroup shows progress and runs QuitGroupTask on an IO
 * thread. QuitGroupSubscriber then handles the reply on the main thread, either closing the
 * activity or showing an error.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SettingButtonItem;
import com.nd.sdp.imapp.fix.Hack;

public class QuitGroupItem extends SettingButtonItem {

    /**
     * Holds the pending quit request so that onDestroy can unsubscribe it and its reply is no
     * longer delivered.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public QuitGroupItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        buttonView.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "退出群");
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_quit_group)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .negativeText(android.R.string.cancel)
                .callback(new QuitGroupDialogCallback(this))
                .show();

    }

    final void quitGroup() {
        showProgress(R.string.im_chat_quiting_group_please_wait);
        // No timeout is applied here, so the progress stays until the SDK call returns.
        rx.Observable<Boolean> observable = rx.Observable.create(new QuitGroupTask(this));
        subscriptions.add(observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuitGroupSubscriber(this)));
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
