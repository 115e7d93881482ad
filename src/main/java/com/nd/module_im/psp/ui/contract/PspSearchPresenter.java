package com.nd.module_im.psp.ui.contract;

/**
 * Searches official accounts on the server and loads the recommended ones.
 */
public interface PspSearchPresenter {

    void search(String key, int offset, int limit, boolean fromStart);

    void loadRecommend(int offset, int limit, boolean refresh);

    void release();
}
