/*
 * Shows the display name of the group's owner in a TextView. The constructor registers a
 * GroupRoleObserver, built with this panel, on the user's group list. updateOwner stores the
 * owner's uri and looks up the display name in the contact cache, setting it on the main thread.
 * release removes the observer again.
 */
package com.nd.module_im.group.setting.action;

import android.widget.TextView;

import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shows who owns the group, and follows owner changes through {@link GroupRoleObserver}.
 */
class GroupOwnerPanel {

    private final TextView ownerView;
    private final GroupRoleObserver observer = new GroupRoleObserver(this);
    String ownerUri;

    GroupOwnerPanel(TextView ownerView) {
        this.ownerView = ownerView;
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(observer);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void updateOwner(final GroupOwnerPanel panel, String ownerUri) {
        // Stored before the lookup, so the current owner's uri is known even while the name is
        // still loading.
        panel.ownerUri = ownerUri;
        ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, ownerUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        panel.ownerView.setText(name);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup is only printed, and the text keeps its previous value.
                        throwable.printStackTrace();
                    }
                });
    }

    void release() {
        // Without this the observer stays registered with the group list after the screen is gone.
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(observer);
    }
}
