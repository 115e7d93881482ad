/*
 * Callback for a tapped search result, with the row's view, its item and an argument Bundle.
 */
package com.nd.module_im.search_v2.listener;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;

/**
 * 选择联系人界面中点击一条搜索结果
 */
public interface SearchResultClickListener {

    void onClick(View view, SearchItem item, Bundle args);
}
