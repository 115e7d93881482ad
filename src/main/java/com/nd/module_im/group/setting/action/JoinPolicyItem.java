/*
 * Choice row that shows and changes how requests to join the group are handled. Depending on a
 * configuration flag, a click either opens a separate setting screen for a result or shows a
 * three-item list dialog. A pick in that dialog goes through JoinPolicyDialogCallback to
 * savePolicy. The save runs through Rx, and JoinPolicySubscriber shows the confirmed policy via
 * showPolicy, which also stores it in the policy field.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.setting.callback.ActivityResultHandler;
import com.nd.module_im.group.setting.item.SettingChoiceItem;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

public class JoinPolicyItem extends SettingChoiceItem implements ActivityResultHandler {

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Last known policy. It is set by showPolicy and by an OK result from the advanced setting
     * screen, and it is passed to that screen when the screen opens.
     */
    private GroupJoinRequestPolicy policy;


    public JoinPolicyItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.im_chat_group_join_policy);
        // The extra is cast to the enum and shown as the starting value.
        GroupJoinRequestPolicy policy = (GroupJoinRequestPolicy) extras.get("request_policy");
        showPolicy(policy);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "请求加入群策略");
        // With advanced verification on, the separate screen opens with request code 4099, which
        // onActivityResult matches; otherwise the simple dialog is used.
        if (IMComConfig.isUseAdvancedGroupVerification()) {
            GroupJoinSettingActivity.start(activity, groupId, policy, 4099);
        } else {
            // The row order here must match the index switch in JoinPolicyDialogCallback.
            String[] items = new String[] {
                    context.getString(R.string.im_chat_agree_to_join),
                    context.getString(R.string.im_chat_administrator_grant),
                    context.getString(R.string.im_chat_reject_request)};
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_group_join_policy)
                    .items(items)
                    .itemsCallback(new JoinPolicyDialogCallback(this))
                    .show();
        }
    }

    void savePolicy(GroupJoinRequestPolicy policy) {
        // The policy is sent as its numeric value, in string form, under the request_policy key.
        // The work runs on an IO thread and the reply arrives on the main thread. Unlike the
        // invite request, no timeout is applied.
        subscriptions.add(MyGroups.INSTANCE.getModificationObservable(groupId, "request_policy",
                String.valueOf(policy.getValue()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new JoinPolicySubscriber(this)));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code used in onClick is handled, and a result other than OK leaves the
        // policy unchanged.
        switch (requestCode) {
            // result of the advanced join setting screen
            case 4099: {
                if (resultCode == Activity.RESULT_OK) {
                    policy = GroupJoinRequestPolicy.NEW_POLICY_NEED;
                }
                break;
            }
        }
    }

    void showPolicy(GroupJoinRequestPolicy policy) {
        this.policy = policy;
        // In advanced mode the row shows no text; otherwise the policy is turned into its display
        // label.
        if (IMComConfig.isUseAdvancedGroupVerification()) {
            valueView.setText("");
        } else {
            String strPolicy = GroupUtils.getJoinPolicyText(policy, context);
            valueView.setText(strPolicy);
        }
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
