package com.nd.module_im.group.dialog;

import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;

/**
 * Builds a forward confirmation dialog for one user or group contact, with a title and with cancel
 * and OK buttons that report false or true to the result listener. The constructor starts an Rx
 * lookup of the contact's display name. Its subscriber writes the formatted message into the
 * builder, and into the dialog once show() has created it, so the text can change after the dialog
 * appears. The lookup handle is kept in subscription until the subscriber clears it.
 */
public class ForwardDialog {

    Context context;
    private String contactId;
    private EntityGroupType groupType;

    final MaterialDialog.Builder builder;

    /** The shown dialog, which a name found after showing is written into */
    MaterialDialog dialog;

    /**
     * ForwardDialog
     *
     * @param c
     * @param bundle
     * @throws IllegalArgumentException 如果初始化参数有null
     */
    public ForwardDialog(Context c,
                         Bundle bundle,
                         String ctId,
                         String name,
                         EntityGroupType gpType,
                         ForwardResultListener l) throws IllegalArgumentException {
        // Only the context, contact id and group type are validated; a null in any of them throws.
        if (c == null || ctId == null || gpType == null) {
            throw new IllegalArgumentException();
        }

        contactId = ctId;
        context = c;
        groupType = gpType;
        builder = new MaterialDialog.Builder(c);

        // The builder must exist before this call, because a lookup that emits synchronously
        // writes into it at once.
        loadDisplayName();

        bindButtons(l);

        builder.title(R.string.im_chat_forward_msg)
                .dismissListener(new ForwardDismissListener(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void loadDisplayName() {
        // Ends any earlier lookup so only one subscriber writes the message. During construction
        // the field is still null.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Any group type other than GROUP is looked up in the user cache.
        ContactCacheType cacheType = groupType.equals(EntityGroupType.GROUP) ?
                ContactCacheType.GROUP : ContactCacheType.USER;
        String esId = contactId;
        subscription = ContactCacheManagerProxy.getInstance()
                .getDisplayName(cacheType, esId)
                .subscribe(new ForwardContentSubscriber(this, esId));
    }

    private void bindButtons(ForwardResultListener l) {
        builder.negativeText(R.string.im_chat_cancel)
                .onNegative(new ForwardCancelClickListener(this, l))
                .positiveText(R.string.im_chat_ok)
                .onPositive(new ForwardConfirmClickListener(this, l));
    }

    Subscription subscription;

    /**
     * Keeping the shown dialog lets a name that arrives later replace its text.
     */
    public MaterialDialog show() {
        dialog = builder.show();
        return dialog;
    }

    public static interface ForwardResultListener {
        public void onResult(boolean success);
    }
}
