/*
 * Reads or modifies a group text such as the announcement or introduction, returning the text on
 * success.
 */
package com.nd.module_im.group.presenter;

/**
 * 群公告 / 群介绍的读取与修改
 */
public interface IGroupMessagePresenter {

    void modify(String message);

    void get();

    void cannelAll();

    interface View {
        void toast(String message);

        void onModifySuccess(String message);

        void onGetSuccess(String message);
    }
}
