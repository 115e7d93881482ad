package com.nd.module_im.group.presenter;

/**
 * 搜索群 (server search and recommended groups)
 */
public interface ISearchGroupPresenter {

    void searchGroupByKey(String key, int start, int size, boolean append);

    void getRecommendGroups(int start, int size, boolean append);

    void release();
}
