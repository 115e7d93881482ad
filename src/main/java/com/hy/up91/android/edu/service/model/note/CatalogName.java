/*
 * Stores the note catalog names: a first-level list, a map from a key to its second-level items,
 * and the time they were last fetched. isNeedRequest compares that time with the clock, allowing
 * at most one refresh a day. Note type names are read from an Android string-array resource, not
 * from stored data. Because this class and its nested items are Serializable, the whole object can
 * be saved and restored.
 */
package com.hy.up91.android.edu.service.model.note;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CatalogName implements Serializable {
    private List<CatalogNameItem> firstCatalogNameList;
    private HashMap<String, List<CatalogNameItem>> secondCatalogNameMap;
    /**
     * Milliseconds since the epoch, on the same scale as System.currentTimeMillis. It stays 0
     * until set, so a fresh object always reports that a request is needed.
     */
    private long lastPostTime;

    public CatalogName() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    /**
     * True once more than 86,400,000 ms (24 hours) have passed since the last fetch. Example: a
     * fetch 25 hours ago gives 90,000,000 > 86,400,000, so the result is true.
     */
    public boolean isNeedRequest() {
        return System.currentTimeMillis() - lastPostTime > 1000 * 60 * 60 * 24; // 每天一次请求
    }

    /**
     * Takes a boxed Long that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setLastPostTime(Long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public List<CatalogNameItem> getFirstCatalogNameList() {
        return firstCatalogNameList;
    }

    /**
     * Read from resources on every call and never stored in this object, so it is not part of the
     * serialized state.
     */
    public String[] getNoteTypeList(Context context) {
        return context.getResources().getStringArray(R.array.noteTypeName);
    }

    public HashMap<String, List<CatalogNameItem>> getSecondCatalogNameMap() {
        return secondCatalogNameMap;
    }

    public void setSecondCatalogNameMap(HashMap<String, List<CatalogNameItem>> secondCatalogNameMap) {
        this.secondCatalogNameMap = secondCatalogNameMap;
    }

    public void setFirstCatalogNameList(List<CatalogNameItem> firstCatalogNameList) {
        this.firstCatalogNameList = firstCatalogNameList;
    }

    /**
     * One catalog entry, a name plus an id. The id stays 0 until setCatalogId is called.
     */
    public static class CatalogNameItem implements Serializable {
        private String catalogName;
        private int catalogId;

        public CatalogNameItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }
    }
}
