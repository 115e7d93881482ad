/*
 * Handles the result of the first login step on the main thread. An emitted "OK" hides the loading
 * dialog and shows the app prompt from presenter.appInfo, which the background step set before
 * emitting. Any other string shows the generic failure, and an error becomes a display message
 * shown as both failure text and a toast.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;

class LoginSubscriber extends Subscriber {
    final LoginConfirmPresenterImpl presenter;

    LoginSubscriber(LoginConfirmPresenterImpl presenter) {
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
        handleLogin(resultMessage);
    }

    public void handleLogin(String result){
        if (result.equals("OK")) {
            // Hide the dialog first, because showAppInfo does not dismiss the loading dialog
            // itself.
            presenter.view.hideLoading();
            presenter.view.showAppInfo(presenter.appInfo);
        } else {
            presenter.view.showLoginError(null);
        }
    }
}
