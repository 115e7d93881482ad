package com.nd.module_im.im.chatlist.sort;

import com.nd.module_im.im.chatlist.ConversationItem;

/**
 * Key equals typePrefix times 2^50 plus the value. Prefix 3 with value 1000 gives 3*2^50+1000. The
 * value must stay below 2^50.
 */
public abstract class BaseSortKeyProvider implements SortKeyProvider {

    protected long typePrefix;

    @Override
    public long getSortKey(ConversationItem item) {
        long sortValue = computeSortValue(item);
        // The type prefix in the high bits ranks categories above the plain value
        return sortValue != 0 ? (typePrefix << 50) + sortValue : 0;
    }

    /**
     * Returning 0 means no sort data and yields key 0.
     */
    protected abstract long computeSortValue(ConversationItem item);
}
