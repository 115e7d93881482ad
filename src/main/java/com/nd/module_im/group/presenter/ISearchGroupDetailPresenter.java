/*
 * Loads a found group's detail as a flag and map pair for the view, then joins directly or
 * applies.
 */
package com.nd.module_im.group.presenter;

import android.util.Pair;

import java.util.Map;

/**
 * 搜索到的群的详情与加入
 */
public interface ISearchGroupDetailPresenter {

    void getGroupDetail(long gid);

    void setDetailToView(Pair<Boolean, Map<String, Object>> detail);

    void release();

    void joinGroupDirect(long gid);

    void applyJoinGroup(long gid, String apply);
}
