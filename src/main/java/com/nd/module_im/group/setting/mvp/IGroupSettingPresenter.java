package com.nd.module_im.group.setting.mvp;

import java.util.Map;

/**
 * 群设置的Presenter
 */
public interface IGroupSettingPresenter {

    void loadDetail(boolean showLoading);

    void release();

    interface IView {
        void showLoading();

        void hideLoading();

        /** Shows the group detail, with the current user's member and role entries added. */
        void showDetail(Map<String, Object> detail);

        /** The group is gone for this user. */
        void close();
    }
}
