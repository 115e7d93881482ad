/*
 * Course module for the user's favourites, fixed on construction with type -1 and its display
 * title, so it needs no server data.
 */
package com.hy.up91.android.edu.service.model.module;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的收藏模块
 */
public class MyCollect extends CourseModule {

    private static final int TYPE_COLLECT = -1;

    public MyCollect() {
        setType(TYPE_COLLECT);
        setTitle("我的收藏");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
