package com.nd.smartcan.content.obj.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;

/**
 * A transfer task as callers see it (copy of a TaskRecord, whose fields it holds).
 */
public class TaskInfo extends TaskRecord {

    private int type;

    public TaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
