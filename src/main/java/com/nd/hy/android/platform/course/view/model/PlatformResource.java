/*
 * Serializable bean for one study resource with plain getters and setters. A new object starts
 * with type UNKNOWN, status UNDO, index and length 0, and an empty ExtendData.
 */
package com.nd.hy.android.platform.course.view.model;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A study resource as the platform shows it: id, title, subtitle, position, kind, state and
 * length, and the host's extra data.
 */
public class PlatformResource implements Serializable {

    private String resourceId;
    private String title;
    private String subTitle;
    private int index;
    /**
     * These defaults make a fresh resource read as unknown and not yet studied until the host sets
     * them. setType and setStatus accept null, which replaces the defaults.
     */
    private ResourceType type = ResourceType.UNKNOWN;
    private ResourceStatus status = ResourceStatus.UNDO;
    private long length;
    /**
     * Each object gets its own at first, but after setExData two resources can share one
     * ExtendData, and a put through one then shows in the other.
     */
    private ExtendData exData = new ExtendData();

    public PlatformResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public ExtendData getExData() {
        return exData;
    }

    /**
     * Unlike PlatformCourseInfo, the extra data can be replaced, even with null, so callers of
     * getExData cannot count on a value.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
