/*
 * Stand-in for ActiveAndroid's com.activeandroid.content.ContentProvider: the content Uri of a
 * model's table (content://<package>/<table>[/<id>]), which model saves notify.
 */
package com.activeandroid.content;

import android.net.Uri;

import com.activeandroid.ActiveAndroid;

public class ContentProvider {

    public static Uri createUri(Class<?> type, Long id) {
        String authority = ActiveAndroid.getContext() != null ? ActiveAndroid.getContext().getPackageName() : "activeandroid";
        StringBuilder uri = new StringBuilder("content://").append(authority).append('/')
                .append(type.getSimpleName().toLowerCase());
        if (id != null) {
            uri.append('/').append(id);
        }
        return Uri.parse(uri.toString());
    }
}
