/*
 * Fetches the share configuration of one course: execute passes courseId to
 * ShareManager.getShareConfig, returns the ShareConfig and lets a BizException propagate. The
 * no-argument constructor leaves courseId at 0, and 0 is then what gets sent.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.ShareManager;
import com.hy.up91.android.edu.service.model.ShareConfig;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchShareConfigAction implements Action {

    private int courseId;

    @Override
    public Serializable execute() throws Exception {
        return fetchShareConfig();
    }

    public FetchShareConfigAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchShareConfigAction(int courseId){
        this.courseId = courseId;
    }

    public ShareConfig fetchShareConfig() throws BizException {
        return ShareManager.getShareConfig(courseId);
    }
}
