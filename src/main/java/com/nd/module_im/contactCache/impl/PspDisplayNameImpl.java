/*
 * Supplies the contact cache with the display name of an official account record, which is its psp
 * name, or null when no record is given.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class PspDisplayNameImpl implements DisplayNameProvider<OfficialAccountDetail> {

    public PspDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(OfficialAccountDetail pspInfo) {
        return pspInfo == null ? null : pspInfo.getPsp_name();
    }
}
