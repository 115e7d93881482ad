/*
 * Holds one download task's URL, MD5, file path, state, byte counts and HTTP status as a mutable
 * record. It is read through IDownloadInfo and written through the setters. toJson() and
 * fromJson() use the same seven keys, so a record written and read back keeps its values. A
 * missing or unknown state comes back as WAITING.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plain download record, stored as JSON by the manager.
 */
public class BaseDownloadInfo implements IDownloadInfo {

    protected String url;
    protected String md5;
    protected String filePath;
    /**
     * A new record starts as WAITING; both sizes and httpState start at 0.
     */
    protected State state = State.WAITING;
    protected long currentSize;
    protected long totalSize;
    protected int httpState;

    public BaseDownloadInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseDownloadInfo(String url, String md5, String filePath) {
        this.url = url;
        this.md5 = md5;
        this.filePath = filePath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public int getHttpState() {
        return httpState;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setHttpState(int httpState) {
        this.httpState = httpState;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("md5", md5);
        json.put("filePath", filePath);
        // The state is stored by its enum name; state must be non-null here, or name() throws a
        // NullPointerException.
        json.put("state", state.name());
        json.put("currentSize", currentSize);
        json.put("totalSize", totalSize);
        json.put("httpState", httpState);
        return json;
    }

    /** Fills this record from {@link #toJson()} output. */
    public void fromJson(JSONObject json) {
        // An absent key yields null, which overwrites whatever this record held before rather than
        // keeping it.
        url = json.optString("url", null);
        md5 = json.optString("md5", null);
        filePath = json.optString("filePath", null);
        try {
            // An unrecognised name such as "RUNNING" makes valueOf throw, and the catch falls back
            // to WAITING instead of failing the whole load.
            state = State.valueOf(json.optString("state", State.WAITING.name()));
        } catch (IllegalArgumentException e) {
            state = State.WAITING;
        }
        // Absent numbers read back as 0 through optLong and optInt.
        currentSize = json.optLong("currentSize");
        totalSize = json.optLong("totalSize");
        httpState = json.optInt("httpState");
    }
}
