/*
 * Logger2 that writes to Android's Logcat under the tag "tag-subTag" and skips any sub-tag found
 * in filteredTags.
 */
package com.nd.ent;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;

class LogcatLogger implements Logger2 {

    /**
     * Sub-tags to suppress; each method checks this set before writing.
     */
    private final HashSet<String> filteredTags = new HashSet<>();
    private final String tag;

    /* package */ LogcatLogger(String tag) {
        this.tag = tag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void debug(String subTag, String msg) {
        if (!filteredTags.contains(subTag)) {
            // With tag "app" and sub-tag "net", the Logcat tag is "app-net".
            Log.d(LogManager.formatTag(tag, subTag), msg);
        }
    }

    @Override
    public void warn(String subTag, String msg) {
        if (!filteredTags.contains(subTag)) {
            Log.w(LogManager.formatTag(tag, subTag), msg);
        }
    }

    @Override
    public void warnWithThrowable(String subTag, String msg, Throwable tr) {
        if (!filteredTags.contains(subTag)) {
            // warnWithThrowable and error pass the throwable along, so its stack trace is logged
            // with the message.
            Log.w(LogManager.formatTag(tag, subTag), msg, tr);
        }
    }

    @Override
    public void error(String subTag, String msg, Throwable tr) {
        if (!filteredTags.contains(subTag)) {
            Log.e(LogManager.formatTag(tag, subTag), msg, tr);
        }
    }

}
