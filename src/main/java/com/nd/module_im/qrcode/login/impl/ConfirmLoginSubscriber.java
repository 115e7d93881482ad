/*
 * Receives the result of the confirm-login request on the main thread and routes it to the
 * presenter's view. An emitted string of exactly "OK" closes the screen through onLoginConfirmed,
 * and any other string shows the generic failure. An exception becomes a display message, shown
 * both as the failure text and as a toast.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;

class ConfirmLoginSubscriber extends Subscriber {
    final LoginConfirmPresenterImpl presenter;

    ConfirmLoginSubscriber(LoginConfirmPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String errorMessage = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);

        presenter.view.showLoginError(errorMessage);
        presenter.view.showToast(errorMessage);
    }

    @Override
    public void onNext(Object o) {
        String resultMessage = (String) o;
        handleConfirm(resultMessage);
    }

    public void handleConfirm(String result){
        // The comparison is exact and case-sensitive, so a reply of "ok" counts as a failure.
        if (result.equals("OK")) {
            presenter.view.onLoginConfirmed();
        } else {
            presenter.view.showLoginError(null);
        }
    }
}
