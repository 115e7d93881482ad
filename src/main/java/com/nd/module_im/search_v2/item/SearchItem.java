/*
 * Contract for a search result row: each item binds its own avatar and subtitle, emits its display
 * name asynchronously, and exposes a key and a source.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.search_v2.source.SearchSource;

import java.io.Serializable;

import rx.Observable;

public interface SearchItem extends Serializable, Comparable<SearchItem> {
    void loadAvatar(ImageView avatar);

    Observable<CharSequence> loadDisplayName(Context context);

    void bindSubtitle(TextView textView);

    String getKey();

    SearchSource getSource();
}
