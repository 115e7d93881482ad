/*
 * Drives the two network steps of QR-code login for a LoginConfirmView. login shows the loading
 * dialog and collects the current user's display name and uid. It then runs LoginOnSubscribe on
 * the io scheduler, with LoginSubscriber observing on the main thread. confirmLogin does the same
 * with ConfirmLoginOnSubscribe and ConfirmLoginSubscriber. The background step stores appInfo and
 * loginParams on this presenter, and the subscribers read appInfo and call into view, so these
 * package-visible fields are the state shared between the threads. The activity shows its confirm
 * button in showAppInfo, after login has filled appInfo.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.android.mycontact.util.UserNames;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.login.LoginConfirmPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫码登录确认界面控制器实现
 */
public class LoginConfirmPresenterImpl implements LoginConfirmPresenter {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ" );
    protected final LoginConfirmView view;

    public LoginConfirmPresenterImpl(LoginConfirmView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void login(String loginToken) {
        view.showLoading();

        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        String nickname = UserNames.getDisplayName(currentUser.getUser());
        Long userId = currentUser.getUser().getUid();

        // These two entries are the body that LoginOnSubscribe posts to the channel once the app
        // lookup succeeds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nick_name", nickname);
        params.put("user_id", userId);

        // subscribeOn moves the HTTP calls off the main thread, and observeOn brings the results
        // back to it so the subscriber can update views.
        Observable.create(new LoginOnSubscribe(this, loginToken, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(this));
    }

    /**
     * Written by the login flow on a background thread; confirmLogin posts only when it is non-null
     * and non-empty.
     */
    Map<String, Object> loginParams;
    /**
     * Set by LoginOnSubscribe from the app lookup and read by LoginSubscriber to fill the prompt.
     */
    ResultGetApps appInfo;
    @Override
    public void confirmLogin(String loginToken) {

        // Uses the same token as login; ConfirmLoginSubscriber handles the reply on the main
        // thread.
        Observable.create(new ConfirmLoginOnSubscribe(this, loginToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfirmLoginSubscriber(this));
    }

}
