package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

/**
 * Presenter of the user's other signed-in devices, which can be forced offline.
 */
public interface IMultiOnlinePresenter {

    void getData();

    void offline(LoginDetailInfo item);

    void onDestroy();

    interface IView {
        void getDataComplete(List<LoginDetailInfo> list);

        void toast(int resId);
    }
}
