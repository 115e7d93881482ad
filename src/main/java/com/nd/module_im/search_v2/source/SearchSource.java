/*
 * Each implementation here returns a constant, from 0 to 3.
 */
package com.nd.module_im.search_v2.source;

/**
 * 搜索结果的来源：结果按来源的顺序排列
 */
public interface SearchSource {

    int getOrder();
}
