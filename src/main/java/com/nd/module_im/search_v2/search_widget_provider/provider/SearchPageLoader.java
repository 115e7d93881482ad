/*
 * Runs one search request for a single page when subscribed and emits the items it returns.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.request.SearchRequest;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Search Page加载器
 * <p>
 * 根据搜索请求以及偏移量等参数，加载Page
 * </p>
 */
class SearchPageLoader implements Observable.OnSubscribe<List<? extends SearchItem>> {
    final SearchPageMapper task;
    final SearchRequest request;

    SearchPageLoader(SearchPageMapper task, SearchRequest request) {

        this.task = task;
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchItem>> subscriber) {
        loadResults(subscriber);
    }

    /**
     * A paged request searches from task.offset for task.limit items and advances the shared pager
     * offset by the number returned. For example, offset 0, limit 20 and 20 results leave the
     * pager at 20. An unpaged request asks for Integer.MAX_VALUE items and leaves the offset
     * alone.
     */
    public void loadResults(Subscriber<? super List<? extends SearchItem>> subscriber) {
        try {
            boolean paged = request.isPaged();
            List<? extends SearchItem> results = request.search(task.keyword, task.offset, paged ? task.limit : Integer.MAX_VALUE);
            if (paged) {
                task.state.offset += results.size();
            }
            subscriber.onNext(results);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        subscriber.onCompleted();
    }
}
