package com.nd.android.lesson.course.detail;

import java.io.Serializable;

/**
 * One row of the course detail lists: its view type and the data that type's holder binds.
 */
public class DetailItem implements Serializable {

    private final int type;
    private final Object data;

    public DetailItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
