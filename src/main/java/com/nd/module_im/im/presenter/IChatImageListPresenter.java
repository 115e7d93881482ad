package com.nd.module_im.im.presenter;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * Presenter of the pictures and videos of a conversation (the picture browser).
 */
public interface IChatImageListPresenter {

    void getPictureList();

    /** Follows new messages, so the list can be refreshed. */
    void initObserver();

    void quit();

    interface IView {
        void onGetListSuccess(ArrayList<Info> infos);

        void onGetListError(Throwable e);

        void onNeedRefreshList();
    }
}
