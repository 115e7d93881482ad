package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

/**
 * The official-account search screen: recommended accounts, then search results.
 */
public interface PspSearchView {

    Context getContext();

    /** A null result means the load failed. */
    void showRecommend(ResultGetRecommendPspList result, boolean refresh);

    /** A null result means the search failed. */
    void showSearchResult(String keyword, ResultGetPspInfoList result, boolean fromStart);
}
