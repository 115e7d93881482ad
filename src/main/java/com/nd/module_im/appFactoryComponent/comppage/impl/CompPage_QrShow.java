/*
 * Shows a user's QR code for the "qrcode_show" page, taking the user id from the "contactId"
 * parameter. gotoQrPage asks the contact cache proxy for the user's display name and opens
 * QrCodeShowActivity with it. If the name is empty or the lookup fails, the id itself is used as
 * the name, so the screen opens either way.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import rx.Subscriber;

/**
 * 显示QrCode
 */
public class CompPage_QrShow extends CompPage_Base {

    public final static String KEY_CONTACT_ID = "contactId";
    private static final String PAGE_QRCODE_SHOW = "qrcode_show";

    public CompPage_QrShow() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_QRCODE_SHOW;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Map<String, String> params = uri.getParam();
        if (params == null) {
            Logger.w("imComponent", "params is null");
            return;
        }
        // A missing "contactId" passes null on to gotoQrPage; no check is made here.
        gotoQrPage(context, params.get(KEY_CONTACT_ID));
    }

    public void gotoQrPage(final Context context, final String contactId) {
        // No subscribeOn or observeOn is applied, so the callbacks run on whatever thread the
        // returned Observable emits on.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, contactId)
                .subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the id is used as both id and display name; for example, contactId
                // "1001" is shown with the name "1001".
                QrCodeShowActivity.gotoShowQR(context, new QrCodeShowActivity.PersonalAction(contactId,contactId));
            }

            @Override
            public void onNext(CharSequence charSequence) {
                // The id is the default name, so an empty emitted name still opens the screen.
                // Each emission starts the activity once.
                String displayName = contactId;
                if (!TextUtils.isEmpty(charSequence)) {
                    displayName = charSequence.toString();
                }
                QrCodeShowActivity.gotoShowQR(context, new QrCodeShowActivity.PersonalAction(contactId,displayName));
            }
        });
    }

}
