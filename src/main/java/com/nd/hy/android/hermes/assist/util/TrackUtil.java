package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContext2;

import cn.xiaoneng.e.j;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tracking of the purchase path: the pages visited (logged) and the courses opened (kept, so a
 * course opened once is known later).
 */
public final class TrackUtil {

    private static final String PREFS = "assist_track";

    private TrackUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void trackPage(j page) {
        Log.i("TrackUtil", "page " + page.a + " " + page.g + (page.c != null ? " order " + page.c + " amount " + page.d : ""));
    }

    public static void markCourseOpened(long courseId) {
        AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("opened_" + courseId, true).apply();
    }
}
