package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * A page of a keyword search in the file list: the keyword, its items, whether it follows the
 * shown pages and whether more may follow.
 */
public class FileListPage<T> {
    private String keyword;
    private List<T> items;
    private boolean loadMore;
    private boolean hasMore;

    public FileListPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
