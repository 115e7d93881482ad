/*
 * search declares throws Exception, so callers must handle failure. The base class's empty request
 * answers false to both paging queries.
 */
package com.nd.module_im.search_v2.request;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

/**
 * 一次可分页的搜索请求
 */
public interface SearchRequest {

    List<? extends SearchItem> search(String keyword, int offset, int count) throws Exception;

    /** 是否按 offset/count 分页取结果 */
    boolean isPaged();

    /** 同 {@link #isPaged()} */
    boolean isPageable();
}
