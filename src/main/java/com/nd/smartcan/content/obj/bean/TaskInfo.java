package com.nd.smartcan.content.obj.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;

/**
 * A transfer task as callers see it (copy of a TaskRecord, whose fields it holds).
 */
public class TaskInfo extends TaskRecord {

    public TaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
