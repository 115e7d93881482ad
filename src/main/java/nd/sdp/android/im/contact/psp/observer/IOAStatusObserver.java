/*
 * Lists the callbacks that tell listeners about official accounts being followed, unfollowed,
 * changed, updated or closed. An implementer overrides only the callbacks it needs.
 */
package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/** Changes of official accounts. Every callback has an empty default. */
public interface IOAStatusObserver {
    default void onOfficialAccountSubed(OfficialAccountDetail detail) {
    }

    default void onOfficialAccountUnsubed(OfficialAccountDetail detail) {
    }

    default void onOfficialAccountUnCollect(OfficialAccountDetail detail) {
    }

    default void onOfficialAccountChanged(OfficialAccountDetail detail) {
    }

    default void onOfficialAccountLogoChanged(OfficialAccountDetail detail) {
    }

    default void onOfficialAccountMenuChanged(OfficialAccountDetail detail) {
    }

    /**
     * Receives only the id: on the canceled path SMPPspChanged deletes the account locally without
     * reading it first, so there is no detail to pass.
     */
    default void onOfficialAccountCanceled(long pspId) {
    }
}
