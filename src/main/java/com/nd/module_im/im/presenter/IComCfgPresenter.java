/*
 * Declares a presenter that reads and sets a group recommendation switch, and a view it drives
 * with toasts and a pending indicator.
 */
package com.nd.module_im.im.presenter;

public interface IComCfgPresenter {
    interface IView {
        void toast(String msg);

        void toast(int resId);

        void setGroupRecommendSwitch(boolean turnOn);

        void reverseGroupRecommendSwitch();

        void showPending(int resId);

        void dismissPending();
    }

	void destroy();

    void getGroupRecommendStatus();

    void setGroupRecommendStatus(boolean isRecommend);
}
