package com.nd.module_im.search_v2.engine;

/**
 * 搜索源给出的补充请求（本地结果之后再取的部分）
 */
public interface SearchRequest extends com.nd.module_im.search_v2.request.SearchRequest {
}
