/*
 * Switch row for whether every member or only managers may invite others into the group. The
 * initial state comes from the extras. A toggle sends the new policy to the server through an Rx
 * request, and InvitePolicySubscriber then updates or reverts the switch with the reply. Pending
 * requests are kept in one subscription set that is cleared on destroy.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SettingSwitchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

public class InvitePolicyItem extends SettingSwitchItem {

    /**
     * Holds each in-flight policy request so that onDestroy can unsubscribe them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public InvitePolicyItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.im_chat_group_invite_policy);
        // The extra holds true when only managers may invite. It must be present, because unboxing
        // a missing value throws.
        boolean policy = (boolean) extras.get("invite_policy");
        updateSwitch(policy);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch means all members may invite; an unchecked switch means only managers
        // may.
        updatePolicy(switchView.isChecked() ? GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER);
    }

    void updatePolicy(GroupInvitePolicy policy) {
        showProgress(R.string.im_chat_dealing);
        rx.Observable<Map<String, Object>> obs = MyGroups.getInstance().getModificationObservable(groupId, "invite_policy", String.valueOf(policy.getValue()));
        // The request runs on an IO thread with a 10 second timeout. The result is delivered on
        // the main thread, where the views can be touched.
        subscriptions.add(obs.timeout(10, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new InvitePolicySubscriber(this)));

    }

    /**
     * Flips the switch back to the state it had before the user's change; used after a failed
     * request.
     */
    final void toggleSwitch() {
        switchView.setCheckedFromCode(!switchView.isChecked());
    }

    void updateSwitch(Boolean policy) {
        // The argument is the inverse of the switch: true (only managers) leaves it unchecked, and
        // false checks it.
        switchView.setCheckedFromCode(!policy);

        if (switchView.isChecked()) {
            EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—开到关");
        }
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
