/*
 * Links a contact's special-concern setting to its screen. The presenter is initialised with a uri
 * and loads the concern, adds or removes it, and toggles shake. It drives the view's progress,
 * toast and result callbacks.
 */
package com.nd.module_im.im.presenter;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * Presenter of the "special concern" setting of a contact (and its shake alert).
 */
public interface IConcernPresenter {

    void init(String uri);

    void initConcern();

    void addConcern();

    void removeConcern();

    void setShake(boolean bOpen);

    void quit();

    interface IView {
        void onInitComplete(Concern concern);

        void onAddConcernResult(boolean success);

        void onRemoveConcernResult(boolean success);

        void onAddConcern();

        void onRemoveConcern();

        void onSetShake(boolean open);

        void showProgress();

        void dismissProgress();

        void toast(int resId);
    }
}
