/*
 * Submits one task record through the exercise client, which uses BizErrorHandler, and only checks
 * the response for an error; nothing is returned.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Submits a task record to the server.
 */
public class SubmitManager {

    public SubmitManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void submit(int taskId) throws BizException {
        AppClient.INSTANCE.getRxExerciseApi().submit(taskId).throwExceptionIfError();
    }
}
