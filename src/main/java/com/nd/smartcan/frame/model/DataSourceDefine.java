package com.nd.smartcan.frame.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where a cached DAO reads its data: the API template (with ${…} arguments, ${__start}/${__count} for
 * paging), the key and sort fields of the items, and how long (seconds) cached answers stay valid.
 */
public class DataSourceDefine {

    private String mApi;
    private String mKeyField;
    private String mSortField;
    private int mExpire;

    public DataSourceDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public DataSourceDefine withKeyField(String keyField) {
        mKeyField = keyField;
        return this;
    }

    public DataSourceDefine withSortField(String sortField) {
        mSortField = sortField;
        return this;
    }

    public DataSourceDefine withExpire(int seconds) {
        mExpire = seconds;
        return this;
    }

    public String getApi() { return mApi; }

    public String getKeyField() { return mKeyField; }

    public String getSortField() { return mSortField; }

    public int getExpire() { return mExpire; }
}
