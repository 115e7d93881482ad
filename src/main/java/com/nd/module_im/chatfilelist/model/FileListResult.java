package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * A page of the file list: its items, whether it follows the shown pages (load more) and whether
 * more may follow.
 */
public class FileListResult {
    private List<FileItem> items;
    private boolean loadMore;
    private boolean hasMore;

    public FileListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<FileItem> getItems() {
        return items;
    }

    public void setItems(List<FileItem> items) {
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
